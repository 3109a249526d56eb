/*
 * Performs sign-in for the logged-in user. userSignIn sends the user's token, and on success the
 * presenter requests a fresh user profile and tells the view immediately. Only USER_SIGN_IN
 * failures show the server's message. Each request, including the profile refresh, shows a
 * progress dialog until its data comes back.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.miooo.R;

public class SignPresenter extends MyPresenter {
    private SignInterface signInterface;

    public SignPresenter(Context mContext, BaseView baseView, SignInterface signInterface) {
        super(mContext, baseView);
        this.signInterface = signInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case USER_SIGN_IN:
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                // signInSuccess runs without waiting for the userGet reply, and USER_GET has no
                // case here, so that reply produces no callback.
                signInterface.signInSuccess();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case USER_SIGN_IN:
                showTextDialog(baseResult.getMsg());
                break;
        }
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        cancelProgressDialog();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int errorCode) {

    }

    public void userSignIn() {
        // Reads the current login user's token, so a user must be logged in before this is called.
        getNetWorker().userSignIn(MyApplication.getInstance().getLoginUser().getToken());
    }

    public interface SignInterface {
        void signInSuccess();
    }
}
