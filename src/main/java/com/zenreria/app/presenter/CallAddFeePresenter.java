/*
 * Recharges by card number and password, and pages through a record list for the logged-in user,
 * reporting to CallAddFeeInterface. A recharge success notifies the view and then requests a user
 * refresh; a record-list success passes the parsed list on. Only the recharge shows a progress
 * dialog, while every request cancels it on return. Server failures always show the returned
 * message, and also report a failed list load when the list was the request.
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
import com.zenreria.app.model.PhoneRecordListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class CallAddFeePresenter extends MyPresenter {

    private CallAddFeeInterface callAddFeeInterface;

    public CallAddFeePresenter(Context mContext, BaseView mImplView, CallAddFeeInterface callAddFeeInterface) {
        super(mContext, mImplView);
        this.callAddFeeInterface = callAddFeeInterface;
    }


    public interface CallAddFeeInterface {
        void phoneSystemRechargeSuccess(); //充值成功

        void getRecordListSuccess(ArrayList<PhoneRecordListModel> recordList);

        void getRecordListFailed();
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case PHONE_SYSTEM_RECHARGE:
                callAddFeeInterface.phoneSystemRechargeSuccess();
                // The user fetch is sent after the view is told; its USER_GET reply falls to the
                // default branch, so this presenter does nothing with it.
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                break;
            case PHONE_SYSTEM_FEEACCOUNT_RECORD_LIST:
                ArrayParse arrayParse = (ArrayParse) result;
                callAddFeeInterface.getRecordListSuccess(arrayParse.getObjects());
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        showTextDialog(result.getMsg());
        // Only the record-list request gets a failure callback; a failed recharge is reported
        // through the dialog alone.
        if (information == MyHttpInformation.PHONE_SYSTEM_FEEACCOUNT_RECORD_LIST)
            callAddFeeInterface.getRecordListFailed();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int failedType) {

    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {
        // Any other request type falls through without a dialog, so list paging runs with none.
        MyHttpInformation information = (MyHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case PHONE_SYSTEM_RECHARGE:
                showProgressDialog(R.string.loading);
                break;
        }

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        // Runs for every request, so it is also called for list loads, which never opened a
        // dialog.
        cancelProgressDialog();
    }

    public void phoneSystemRecharge(String cardNo, String cardPassword) {
        getNetWorker().phoneSystemRecharge(MyApplication.getInstance().getLoginUser().getToken(), cardNo, cardPassword);
    }

    /**
     * recordpagenum is sent unchanged; no paging state is kept here.
     */
    public void phoneRecordList(int recordpagenum) {
        getNetWorker().phoneRecordList(MyApplication.getInstance().getLoginUser().getToken(), recordpagenum);
    }
}
