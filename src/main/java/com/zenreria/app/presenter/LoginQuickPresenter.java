/*
 * Logs in by SMS code. sendCode checks the phone, asks the server whether the number is
 * registered, and requests a code only for a registered number. The code id from that response is
 * kept in codeId, and login refuses to send until it is set, so sendCode must succeed before
 * login. After the login succeeds, the phone and generated password are saved to shared
 * preferences and userGet is sent; the USER_GET success then reports loginSuccess. Every request
 * shows a loading dialog, and server failures show their message.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.SendCodeModel;
import com.zenreria.app.model.UserExistsModel;
import com.zenreria.miooo.R;

import java.util.Date;

/**
 * 短信验证码快捷登录
 * 发送验证码
 */
public class LoginQuickPresenter extends MyPresenter {

    private LoginQuickInterface loginQuickInterface;
    private String username;
    private String password;
    /**
     * Null until a CODE_SEND success. Each later send replaces it, and login passes the latest
     * value.
     */
    private String codeId;

    public interface LoginQuickInterface{
        void codeSendSuccess(String codeId);
        void loginSuccess();
    }

    public LoginQuickPresenter(Context context, BaseView baseView, LoginQuickInterface loginQuickInterface) {
        super(context, baseView);
        this.loginQuickInterface = loginQuickInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information){
            case USER_EXISTS:
                ArrayParse<UserExistsModel> userExistsParse = (ArrayParse<UserExistsModel>) baseResult;
                UserExistsModel existsModel = userExistsParse.getObjects().get(0);
                int is_exists = existsModel.getIsExists();
                // An unregistered number stops the flow with a message, and no code is sent.
                if (is_exists == 0) { // 用户未注册
                    showTextDialog("手机号未注册");
                } else { // 用户已注册
                    // The phone is read back from the USER_EXISTS task's parameters under the
                    // "username" key, since this callback receives no other copy of it.
                    String phone = netTask.getParams().get("username");
                    getNetWorker().codeSend(phone);
                }
                break;
            case CODE_SEND:
                ArrayParse<SendCodeModel> parse = (ArrayParse<SendCodeModel>) baseResult;
                SendCodeModel model = parse.getObjects().get(0);
                // The view hears of the code before codeId is stored, so a login started from
                // inside codeSendSuccess would still see the previous value.
                loginQuickInterface.codeSendSuccess(model.getCodeId());
                this.codeId = model.getCodeId();
                break;
            case CLIENT_LOGIN:
                SharedPreferencesUtil.save(mContext, "username", username);
                SharedPreferencesUtil.save(mContext, "password", password);
                // The token comes from MyApplication's login user, which must be set by the time
                // this success arrives.
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                break;
            case USER_GET:
                loginQuickInterface.loginSuccess();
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

    // 发送短信验证码
    public void sendCode(String phone) {
        if (isNull(phone)) {
            showTextDialog("请输入手机号");
        } else if (!PoplarUtil.checkPhoneNumber(phone)) {
            showTextDialog("手机号格式不正确");
        } else {
            getNetWorker().userExists(phone);
        }
    }

    // 登录
    public void login(String phone, String code) {
        this.username = phone;
        // The password is the current time in milliseconds as text, e.g. a clock of 1234 ms gives
        // "1234". It is set before validation and is the value the CLIENT_LOGIN branch saves.
        this.password = String.valueOf(new Date().getTime());
        // Checks stop at the first problem, in this order: phone missing, phone format, code
        // missing, no code sent yet.
        if (isNull(phone)) {
            showTextDialog("请输入手机号");
        } else if (!PoplarUtil.checkPhoneNumber(phone)) {
            showTextDialog("手机号格式不正确");
        } else if (isNull(code)) {
            showTextDialog("请输入验证码");
        } else if (isNull(this.codeId)) {
            showTextDialog("请发送先验证码");
        } else {
            getNetWorker().clientLoginQuick(phone, password, code, codeId);
        }
    }
}
