/*
 * Resets the password after SMS code verification and saves the new password locally on success.
 * codeSend checks the phone number and requests a code; its success gives the code id to the view
 * and stores it in codeId, which userPasswordReset requires. The reset also keeps the new password
 * in a field, so the success handler can write it to shared preferences under "password". A
 * progress dialog spans each request, and server failures show the returned message.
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
import com.zenreria.miooo.R;

public class ChangePwdPresenter extends MyPresenter {
    /**
     * Only a CODE_SEND success sets this, and it is sent with the reset; while it is null, the
     * reset is blocked.
     */
    private String codeId;
    private ChangePwdInterface changePwdInterface;
    private String password;        //密码

    public ChangePwdPresenter(Context mContext, BaseView mImplView, ChangePwdInterface changePwdInterface) {
        super(mContext, mImplView);
        this.changePwdInterface = changePwdInterface;
    }

    public interface ChangePwdInterface {
        void changePwdSuccess();


        void codeSendSuccess(String codeId);
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {

        switch (information) {
            case USER_PASSWORD_RESET:
                // Writes the value kept by the last userPasswordReset call, not a value taken from
                // the reply.
                SharedPreferencesUtil.save(mContext, "password", password);
                changePwdInterface.changePwdSuccess();
                break;
            case CODE_SEND:
                ArrayParse arrayParse = (ArrayParse) result;
                changePwdInterface.codeSendSuccess(((SendCodeModel) arrayParse.getObjects().get(0)).getCodeId());
                // The view gets the id first through codeSendSuccess, and the same id is then kept
                // for the reset request.
                codeId = ((SendCodeModel) arrayParse.getObjects().get(0)).getCodeId();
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
        showProgressDialog(R.string.loading);
    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        cancelProgressDialog();
    }


    public void codeSend(String phone) {
        if (isNull(phone)) {
            showTextDialog("请输入手机号");
            return;
        }
        if (!PoplarUtil.checkPhoneNumber(phone)) {
            showTextDialog("手机号格式不正确");
            return;
        }
        getNetWorker().codeSend(phone);
    }

    public void userPasswordReset(String phone, String newPassword, String code) {
        // Stored before any check, so the field holds the last value passed even when validation
        // stops the request.
        this.password = newPassword;
        if (isNull(codeId)) {
            showTextDialog("请先发送验证码");
            return;
        }
        if (isNull(phone)) {
            showTextDialog("请输入手机号");
            return;
        }

        if (!PoplarUtil.checkPhoneNumber(phone)) {
            showTextDialog("手机号格式不正确");
            return;
        }
        // Length must be 6 to 20 inclusive: a 5-character password is refused, while 6 and 20
        // pass. The code itself is not checked for emptiness.
        if (isNull(newPassword) || newPassword.length() < 6 || newPassword.length() > 20) {
            showTextDialog("请输入6-20位密码");
            return;
        }
        // With no login user an empty token is sent, so the reset can be requested while logged
        // out.
        String token = MyApplication.getInstance().getLoginUser() != null ? MyApplication.getInstance().getLoginUser().getToken() : "";
        getNetWorker().userPasswordReset(token, newPassword, code, codeId);
    }
}
