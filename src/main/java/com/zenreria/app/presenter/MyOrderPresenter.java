/*
 * Loads pages of exchange orders for a status and passes them to MyOrderInterface.
 * exchangeOrderList sends the token, status, the lastId cursor and a page size of 20. An
 * EXCHANGE_ORDER_LIST success calls getOrderSuccess. Server and transport failures both call
 * getOrderFailed without a dialog.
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
import com.zenreria.app.model.OrderListModel;

import java.util.ArrayList;

public class MyOrderPresenter extends MyPresenter {
    private MyOrderInterface myOrderInterface;
    public MyOrderPresenter(Context context, BaseView baseView,MyOrderInterface myOrderInterface) {
        super(context, baseView);
        this.myOrderInterface = myOrderInterface;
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
            case EXCHANGE_ORDER_LIST:
                result = (ArrayParse)baseResult;
                myOrderInterface.getOrderSuccess(result.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        // No server message is shown, so the view alone decides how to report the failure.
        myOrderInterface.getOrderFailed();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {
        myOrderInterface.getOrderFailed();
    }

    public void exchangeOrderList(String status,String lastId){
        // The caller must ensure a user is logged in. A page size of 20 is sent as the text "20".
        getNetWorker().exchangeOrderList(MyApplication.getInstance().getLoginUser().getToken(), status, lastId, String.valueOf(20));
    }

    public interface MyOrderInterface{
        public void getOrderSuccess(ArrayList<OrderListModel> orderListModels);
        public void getOrderFailed();
    }
}
