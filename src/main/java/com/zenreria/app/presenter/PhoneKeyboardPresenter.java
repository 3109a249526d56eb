/*
 * Requests a system call to a phone number and reports the result to the view. phoneSystemCall
 * sends the logged-in user's token with the number, and a PHONE_SYSTEM_CALL success reaches
 * callSuccess. A server-side failure shows the server's message in a dialog. No progress dialog
 * appears, because the before and after hooks are empty.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;

public class PhoneKeyboardPresenter extends MyPresenter {
    private PhoneKeyboardInterface phoneKeyboardInterface;

    public PhoneKeyboardPresenter(Context mContext, BaseView baseView, PhoneKeyboardInterface phoneKeyboardInterface) {
        super(mContext, baseView);
        this.phoneKeyboardInterface = phoneKeyboardInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case PHONE_SYSTEM_CALL:
                // Only PHONE_SYSTEM_CALL is handled here; any other request kind that finishes on
                // this presenter is ignored.
                phoneKeyboardInterface.callSuccess();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int errorCode) {

    }

    public void phoneSystemCall(String phone) {
        // The token comes from the current login user, so a user must be logged in before this is
        // called.
        getNetWorker().phoneSystemCall(MyApplication.getInstance().getLoginUser().getToken(), phone);
    }

    public interface PhoneKeyboardInterface {
        void callSuccess();
    }
}
