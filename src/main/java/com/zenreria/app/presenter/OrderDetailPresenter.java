/*
 * Fetches one exchange order by id and hands it to OrderDetailInterface. exchangeOrderGet sends
 * the token and id. An EXCHANGE_ORDER_GET success delivers the first parsed element as an
 * OrderGetModel. A server failure only shows the server's message, and a transport failure does
 * nothing, so the view's only callback is success.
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
import com.zenreria.app.model.OrderGetModel;

public class OrderDetailPresenter extends MyPresenter {
    private OrderDetailInterface orderDetailInterface;

    public OrderDetailPresenter(Context context, BaseView baseView,OrderDetailInterface orderDetailInterface) {
        super(context, baseView);
        this.orderDetailInterface = orderDetailInterface;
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
            case EXCHANGE_ORDER_GET:
                result = (ArrayParse)baseResult;
                // The reply must contain at least one element, because only index 0 is read and
                // cast to OrderGetModel.
                orderDetailInterface.getOrderSuccess((OrderGetModel) result.getObjects().get(0));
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

    public void exchangeOrderGet(String id){
        // The caller must ensure a user is logged in, because the token is read without a check.
        getNetWorker().exchangeOrderGet(MyApplication.getInstance().getLoginUser().getToken(),id);
    }

    public interface OrderDetailInterface{
        public void getOrderSuccess(OrderGetModel orderGetModel);
    }
}
