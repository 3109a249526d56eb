/*
 * Loads the logged-in user's cash list page by page and hands each page, or a failure, to
 * CashHistoryInterface. A list success passes the parsed objects on. A server failure on the same
 * request calls getListFailed without showing any dialog. No progress dialog is shown, and
 * network-level failures are ignored.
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
import com.zenreria.app.model.CashListModel;

import java.util.ArrayList;

public class CashHistoryPresenter extends MyPresenter{

    private CashHistoryInterface cashHistoryInterface;

    public CashHistoryPresenter(Context mContext, BaseView mImplView, CashHistoryInterface cashHistoryInterface) {
        super(mContext, mImplView);
        this.cashHistoryInterface = cashHistoryInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case USER_FEE_ACCOUNT_CASH_LIST:
                ArrayParse arrayParse = (ArrayParse) result;
                cashHistoryInterface.getListSuccess(arrayParse.getObjects());
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case USER_FEE_ACCOUNT_CASH_LIST:
                cashHistoryInterface.getListFailed();
                break;
            default:
        }
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int failedType) {

    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    public void userFeeAccountCashList(String pagenum) {
        // pagenum is sent unchanged with a fixed page size of "20"; a login user must exist, since
        // its token is read directly.
        getNetWorker().userFeeAccountCashList(MyApplication.getInstance().getLoginUser().getToken(), pagenum, "20");
    }

    /**
     * getListFailed carries no message, because failures here show no dialog.
     */
    public interface CashHistoryInterface{
        void getListSuccess(ArrayList<CashListModel> list);
        void getListFailed();
    }
}
