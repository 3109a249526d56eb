/*
 * Logs in with a phone number and password, then loads the user's profile before reporting success
 * to LoginInterface. clientLogin validates input and keeps the entered values in fields. On
 * CLIENT_LOGIN success those fields are saved to shared preferences and userGet is sent with the
 * token; only the USER_GET success calls loginSuccess. Any server failure shows the server's
 * message. Every request shows a loading dialog that callAfterDataBack cancels.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.miooo.R;

public class LoginPresenter extends MyPresenter{

    private LoginInterface loginInterface;
    /**
     * Filled by clientLogin so the success callback can save them. They are stored even when
     * validation then fails.
     */
    private String username;
    private String password;

    public interface LoginInterface{
        void loginSuccess();
    }

    public LoginPresenter(Context context, BaseView baseView, LoginInterface loginInterface) {
        super(context, baseView);
        this.loginInterface = loginInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information){
            case CLIENT_LOGIN:
                SharedPreferencesUtil.save(mContext, "username", username);
                SharedPreferencesUtil.save(mContext, "password", password);
                // The token is read from MyApplication's login user, so that user must already be
                // set when this login success arrives.
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                break;
            case USER_GET:
                // Success is reported only after the profile load, not after the login itself.
                loginInterface.loginSuccess();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int postWhat) {

    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        cancelProgressDialog();
    }

    // 用户使用手机号登录
    public void clientLogin(String username, String password) {
        this.username = username;
        this.password = password;

        // Checks run in order and stop at the first problem: empty phone, then empty password,
        // then phone format. For example, a blank phone with a blank password reports only the
        // phone.
        if (isNull(username)) {
            showTextDialog("请输入手机号");
        } else if (isNull(password)) {
            showTextDialog("请输入密码");
        } else if (!PoplarUtil.checkPhoneNumber(username)) {
            showTextDialog("手机号格式不正确");
        } else {
            getNetWorker().clientLogin(username, password);
        }
    }
}
