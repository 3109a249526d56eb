/*
 * Lists the flash sale goods for one time slot, given as a string like "10:00", with
 * pull-to-refresh and load more. The slot is sent to FlashSalePresenter with ":00" removed and
 * also handed to the adapter as an integer. The success callback replaces or appends rows and
 * advances the page counter, and the failure callback ends both spinners.
 */
package com.zenreria.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zenreria.app.MyFragment;
import com.zenreria.app.adapter.FlashSaleAdapter;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.presenter.FlashSalePresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

public class FlashSaleFragment extends MyFragment<FlashSalePresenter> implements FlashSalePresenter.FlashSaleInterface{

    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private RecyclerView recyclerView;
    /**
     * Slot label from getInstance; removing every ":00" must leave digits only, e.g. "10:00"
     * becomes "10", otherwise the Integer.valueOf in findView throws NumberFormatException, as
     * "10:30" would.
     */
    private String time;
    private int page=0;
    private ArrayList<PromotionGoodsListModel> models=new ArrayList<>();
    private FlashSaleAdapter adapter;
    private int hour;

    public static FlashSaleFragment getInstance(String time,int hour){
        FlashSaleFragment fragment=new FlashSaleFragment();
        fragment.time=time;
        fragment.hour=hour;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_refresh_recyclerview);
        super.onCreate(savedInstanceState);
        page=0;
        // The same stripped slot is sent on create, refresh and load more, so every page comes
        // from one slot.
        mPresenter.promotionGoodsList(time.replace(":00",""),page);
    }

    @Override
    protected void findView() {
        refreshLoadmoreLayout=(MyRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerView);

        adapter=new FlashSaleAdapter(activity,models,Integer.valueOf(time.replace(":00","")));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                page=0;
                mPresenter.promotionGoodsList(time.replace(":00",""),page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
                // No reset here: page was advanced by the last success, so this asks for the next
                // unfetched page.
                mPresenter.promotionGoodsList(time.replace(":00",""),page);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter=new FlashSalePresenter(activity,this,this);
    }

    @Override
    public void getGoodsList(ArrayList<PromotionGoodsListModel> data) {
        if(page==0){
            models.clear();
        }
        models.addAll(data);
        adapter.notifyDataSetChanged();

        refreshLoadmoreLayout.refreshSuccess();
        refreshLoadmoreLayout.loadmoreSuccess();
        // Load more stays enabled only when this page held 20 or more rows; e.g. 20 rows on page 0
        // keep it on and then set page to 1, while 7 rows turn it off.
        refreshLoadmoreLayout.setLoadmoreable(data.size()>=20);

        page++;
    }

    @Override
    public void getGoodsListFailed() {
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }
}
