/*
 * Requests the community-picked promotion goods list page by page and passes the parsed list to
 * the CommunitySelectInterface given at construction. promotionGoodsOptimizationList sends the
 * request through the inherited net worker. The base presenter later routes the result into
 * callBackForServerSuccess, which matches only PROMOTION_GOODS_OPTIMIZATION_LIST. The failure
 * hooks and the before/after hooks are empty, so a failed request reaches the caller with no
 * callback and no dialog.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.OptimizationListModel;

import java.util.ArrayList;

public class CommunitySelectPresenter  extends MyPresenter {
    /**
     * Set once in the constructor and called on every successful list response.
     */
    private CommunitySelectInterface communitySelectInterface;

    public interface CommunitySelectInterface {
        void getOptimizationListSuccess(ArrayList<OptimizationListModel> models); // 获取社区优选列表
    }
    public CommunitySelectPresenter(Context context, BaseView baseView, CommunitySelectInterface communitySelectInterface) {
        super(context, baseView);
        this.communitySelectInterface = communitySelectInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case PROMOTION_GOODS_OPTIMIZATION_LIST:
                // The cast relies on the net worker parsing this request as an ArrayParse of
                // OptimizationListModel; any other result type throws ClassCastException here.
                ArrayParse<OptimizationListModel> listParse = (ArrayParse<OptimizationListModel>) baseResult;
                communitySelectInterface.getOptimizationListSuccess(listParse.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {

    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int postWhat) {

    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    // 精选推荐商品列表
    public void promotionGoodsOptimizationList(int pageIndex) {
        // Guests send an empty token and a logged-in user sends their own token; the page index is
        // passed through unchanged.
        if (MyApplication.getInstance().getLoginUser() == null) {
            getNetWorker().promotionGoodsOptimizationList("",pageIndex);
        } else {
            getNetWorker().promotionGoodsOptimizationList(MyApplication.getInstance().getLoginUser().getToken(),pageIndex);
        }
    }
}
