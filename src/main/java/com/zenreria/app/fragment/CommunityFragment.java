/*
 * Shows a paged list of blog posts in a pull-to-refresh list. The presenter is asked for a page,
 * and its success callback replaces or appends the rows, advances the page counter and decides
 * whether load more stays enabled. The failure callback only ends both spinners.
 */
package com.zenreria.app.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.zenreria.app.MyFragment;
import com.zenreria.app.adapter.CommunityListAdapter;
import com.zenreria.app.model.BlogListModel;
import com.zenreria.app.presenter.CommunityFragmentPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

/**
 * 社区
 */
public class CommunityFragment extends MyFragment<CommunityFragmentPresenter> implements CommunityFragmentPresenter.CommunityInterface{

    private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
    private ListView listView;
    private ArrayList<BlogListModel> blogListModels=new ArrayList<>();
    private CommunityListAdapter adapter;
    /**
     * Next page to request; 0 means the next success replaces the list instead of appending to it.
     */
    private int page=0;

    public static CommunityFragment getInstance(){
        return new CommunityFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_community);
        super.onCreate(savedInstanceState);
        page=0;
        // mPresenter is assigned only in initPresenter, so this call relies on that having run
        // during super.onCreate.
        mPresenter.blogList(page);
    }

    @Override
    protected void findView() {
        refreshLoadmoreLayout=(MyRefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
        listView=(ListView) findViewById(R.id.listView);

        adapter=new CommunityListAdapter(activity,blogListModels);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(RefreshLoadmoreLayout layout) {
                page=0;
                mPresenter.blogList(page);
            }

            @Override
            public void onStartLoadmore(RefreshLoadmoreLayout layout) {
                // Load more reuses page as it is, because each success has already advanced it to
                // the next unfetched page.
                mPresenter.blogList(page);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter=new CommunityFragmentPresenter(activity,this,this);
    }

    @Override
    public void getBlogListSuccess(ArrayList<BlogListModel> data) {
        if(page==0){
            blogListModels.clear();
        }
        blogListModels.addAll(data);
        adapter.notifyDataSetChanged();

        page++;

        refreshLoadmoreLayout.loadmoreSuccess();
        refreshLoadmoreLayout.refreshSuccess();

        // A page of 20 or more rows leaves load more on; e.g. 20 rows on page 0 leave the counter
        // at 1 and the next pull asks for page 1, while 12 rows turn load more off.
        refreshLoadmoreLayout.setLoadmoreable(data.size()>=20);
    }

    @Override
    public void getBlogListFailed() {
        refreshLoadmoreLayout.refreshFailed();
        refreshLoadmoreLayout.loadmoreFailed();
    }
}
