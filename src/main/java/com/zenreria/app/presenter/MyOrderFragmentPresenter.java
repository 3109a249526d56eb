/*
 * Loads pages of promotion orders filtered by status for an order-list fragment, paging by page
 * number. promotionOrderList sends the request, and a PROMOTION_ORDER_LIST success goes to
 * promotionOrderListSuccess. A server failure calls promotionOrderListFailed and then shows the
 * server's message. A transport failure calls promotionOrderListFailed only. The view therefore
 * always hears about a failure and can end its refresh state.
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

import java.util.ArrayList;

public class MyOrderFragmentPresenter extends MyPresenter {
    private MyOrderFragmentInterface myOrderFragmentInterface;
    public MyOrderFragmentPresenter(Context context, BaseView baseView,MyOrderFragmentInterface myOrderFragmentInterface) {
        super(context, baseView);
        this.myOrderFragmentInterface = myOrderFragmentInterface;
    }

    @Override
    public void callBeforeDataBack(BaseNetTask task) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask task) {
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        ArrayParse result;
        switch (what) {
            case PROMOTION_ORDER_LIST:
                result = (ArrayParse)baseResult;
                myOrderFragmentInterface.promotionOrderListSuccess(result.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        // The listener is notified before the dialog, and this applies to every request kind this
        // presenter sends.
        myOrderFragmentInterface.promotionOrderListFailed();
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {
        myOrderFragmentInterface.promotionOrderListFailed();
    }

    /**
     * The caller must ensure a user is logged in. The status value is passed through unchanged,
     * and pageIndex selects the page.
     */
    public void promotionOrderList(String status,int pageIndex){
        getNetWorker().promotionOrderList(MyApplication.getInstance().getLoginUser().getToken(),status,pageIndex);
    }

    public interface MyOrderFragmentInterface{
        public void promotionOrderListSuccess(ArrayList<PromotionOrderListModel> promotionOrderListModels);
        public void promotionOrderListFailed();
    }
}
