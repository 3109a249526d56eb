/*
 * Serves two screens, one that lists orders to sync and one that claims an order, and wraps every
 * request in a progress dialog. Each constructor stores only one listener, so an instance should
 * issue just the request matching its listener. That is promotionOrderList for OrderSyncInterface
 * and promotionOrderClaim for OrderClaimInterface. callBeforeDataBack shows the dialog and
 * callAfterDataBack cancels it. Server failures show the server's message.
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
import com.zenreria.app.model.PromotionOrderListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class OrderSyncPresenter extends MyPresenter {
    private OrderSyncInterface orderSyncInterface;
    private OrderClaimInterface orderClaimInterface;
    public OrderSyncPresenter(Context context, BaseView baseView,OrderSyncInterface orderSyncInterface) {
        super(context, baseView);
        this.orderSyncInterface = orderSyncInterface;
    }

    /**
     * This constructor leaves orderSyncInterface null, and the first leaves orderClaimInterface
     * null.
     */
    public OrderSyncPresenter(Context context, BaseView baseView,OrderClaimInterface orderClaimInterface) {
        super(context, baseView);
        this.orderClaimInterface = orderClaimInterface;
    }

    @Override
    public void callBeforeDataBack(BaseNetTask task) {
        // The dialog appears before each request's reply is processed and is removed in
        // callAfterDataBack.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void callAfterDataBack(BaseNetTask task) {
        cancelProgressDialog();
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        ArrayParse result;
        switch (what) {
            case PROMOTION_ORDER_LIST:
                result = (ArrayParse)baseResult;
                orderSyncInterface.getOrderList(result.getObjects());
                break;
            case PROMOTION_ORDER_CLAIM:
                // The claim reply's content is not read; only the fact that it succeeded is passed
                // on.
                orderClaimInterface.claimSuccess();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {

    }

    public void promotionOrderList(String lastId){
        // A fixed status string "5" and a final argument of 0 are always sent, with lastId as the
        // paging cursor. This is a different net-worker overload from the page-number version used
        // by MyOrderFragmentPresenter.
        getNetWorker().promotionOrderList(MyApplication.getInstance().getLoginUser().getToken(),"5",lastId,0);
    }
    public void promotionOrderClaim(String order_id){
        // The caller must ensure a user is logged in. order_id is passed through unchanged.
        getNetWorker().promotionOrderClaim(MyApplication.getInstance().getLoginUser().getToken(), order_id);
    }
    public interface OrderSyncInterface{
        public void getOrderList(ArrayList<PromotionOrderListModel> promotionOrderListModels);
    }
    public interface OrderClaimInterface{
        public void claimSuccess();
    }
}
