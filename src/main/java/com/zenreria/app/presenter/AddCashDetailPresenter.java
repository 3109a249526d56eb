/*
 * Fetches wallet details and one cash record by id for the logged-in user, and passes each to a
 * view through AddCashDetailInterface as a single model. Each success is matched by its
 * MyHttpInformation, and the first parsed object is cast to the matching model. Server failures
 * show the returned message, and no progress dialog is shown.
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
import com.zenreria.app.model.FeeAccountCashGetModel;
import com.zenreria.app.model.FeeAccountGetModel;

public class AddCashDetailPresenter extends MyPresenter {

    private AddCashDetailInterface addCashDetailInterface;
    public AddCashDetailPresenter(Context mContext, BaseView mImplView, AddCashDetailInterface addCashDetailInterface) {
        super(mContext, mImplView);
        this.addCashDetailInterface = addCashDetailInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case USER_FEE_ACCOUNT_GET:
                ArrayParse arrayParse = (ArrayParse) result;
                // Only the first parsed object is used; the reply is expected to hold at least one
                // FeeAccountGetModel.
                addCashDetailInterface.getWalletDetail((FeeAccountGetModel) arrayParse.getObjects().get(0));
                break;
            case USER_FEE_ACCOUNT_CASH_GET:
                arrayParse = (ArrayParse)result;
                // As above, only the first parsed object is read, here as a
                // FeeAccountCashGetModel.
                addCashDetailInterface.getAddCashDetail((FeeAccountCashGetModel) arrayParse.getObjects().get(0));
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        showTextDialog(result.getMsg());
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

    /**
     * Expects a logged-in user, since the token is read from getLoginUser() with no null check;
     * type is passed through unchanged.
     */
    public void userFeeAccountGet(String type) {
        getNetWorker().userFeeAccountGet(MyApplication.getInstance().getLoginUser().getToken(), type);
    }

    /**
     * Same precondition as userFeeAccountGet; id selects the record whose detail comes back
     * through getAddCashDetail.
     */
    public void userFeeAccountCashGet(String id) {
        getNetWorker().userFeeAccountCashGet(MyApplication.getInstance().getLoginUser().getToken(), id);
    }

    public interface AddCashDetailInterface {
        void getWalletDetail(FeeAccountGetModel feeAccountGetModel);
        void getAddCashDetail(FeeAccountCashGetModel feeAccountCashGetModel);
    }
}
