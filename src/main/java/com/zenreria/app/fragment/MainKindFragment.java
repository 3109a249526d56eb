/*
 * Shows a two-pane category browser: a vertical list of types on the left and a three-column grid
 * of the selected type's children on the right. The left adapter reports a tap through clickItem,
 * which refills the list behind the right adapter. Before any tap, the grid shows the children of
 * the first type.
 */
package com.zenreria.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyFragment;
import com.zenreria.app.adapter.MainKindLeftAdapter;
import com.zenreria.app.adapter.MainKindRightAdapter;
import com.zenreria.app.model.PromotionGoodsTypeModel;
import com.zenreria.app.utils.GridSpacingItemDecoration;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class MainKindFragment extends MyFragment implements MainKindLeftAdapter.MainKindLeftListener {

    private View statusBar;
    private RecyclerView recyclerType;
    private RecyclerView recyclerGoods;

    private MainKindLeftAdapter leftAdapter;
    /**
     * The list handed to MainKindRightAdapter; it is refilled in place rather than replaced, so
     * the adapter keeps working on the same instance.
     */
    private ArrayList<PromotionGoodsTypeModel.ChildrenBean> typeChildrenModels = new ArrayList<>();
    private MainKindRightAdapter rightAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_main_kind);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        statusBar = findViewById(R.id.statusBar);
        setTitleBarViewHeight(statusBar);

        recyclerType = (RecyclerView) findViewById(R.id.recyclerType);
        recyclerGoods = (RecyclerView) findViewById(R.id.recyclerGoods);

        recyclerType.setLayoutManager(new LinearLayoutManager(activity));
        // Passing this makes clickItem the callback for taps in the type list.
        leftAdapter = new MainKindLeftAdapter(activity, this);
        recyclerType.setAdapter(leftAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerGoods.setLayoutManager(gridLayoutManager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, PoplarUtil.dip2px(activity, 10), false);
        recyclerGoods.addItemDecoration(itemDecoration);

        typeChildrenModels.clear();
        // Reads the types from the application's sys init info and takes entry 0, so that list
        // must hold at least one type; an empty one makes get(0) throw IndexOutOfBoundsException.
        typeChildrenModels.addAll(MyApplication.getInstance().getSysInitInfo().getPromotionGoodsTypeItems().get(0).getChildren());
        rightAdapter = new MainKindRightAdapter(activity, typeChildrenModels);
        recyclerGoods.setAdapter(rightAdapter);

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void clickItem(ArrayList<PromotionGoodsTypeModel.ChildrenBean> childrens) {
        // Clears and refills the shared list, then notifies, so the grid redraws with the tapped
        // type's children.
        this.typeChildrenModels.clear();
        typeChildrenModels.addAll(childrens);

        rightAdapter.notifyDataSetChanged();
    }

}
