/*
 * Drives phone-number sign-up as a chain of requests, each started from the success of the one
 * before. sendCode checks the number locally and asks whether the account exists; only when it
 * does not does it request a verification code, whose id goes back to the view. register keeps the
 * credentials, then registration, login, saving the credentials and fetching the user profile
 * follow in turn before the view and the event bus are told. A progress dialog covers each
 * request, and any server failure shows its message.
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
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.SendCodeModel;
import com.zenreria.app.model.UserExistsModel;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

public class RegisterPresenter extends MyPresenter {
    private RegisterInterface registerInterface;
    private SetPwdInterface setPwdInterface;
    private String username;
    private String password;

    /**
     * Instances built this way get only a registerInterface, so they serve the code-sending steps
     * while setPwdInterface stays null.
     */
    public RegisterPresenter(Context mContext, BaseView baseView, RegisterInterface registerInterface) {
        super(mContext, baseView);
        this.registerInterface = registerInterface;
    }

    /**
     * Instances built this way get only a setPwdInterface, so they serve the steps from register
     * to registerSuccess while registerInterface stays null.
     */
    public RegisterPresenter(Context mContext, BaseView baseView, SetPwdInterface setPwdInterface) {
        super(mContext, baseView);
        this.setPwdInterface = setPwdInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case USER_EXISTS:
                ArrayParse userExistsResult = (ArrayParse) baseResult;
                UserExistsModel userExistsModel = (UserExistsModel) userExistsResult.getObjects().get(0);
                if (userExistsModel.getIsExists() == 0) {//账号不存在
                    // The phone number is read back from the finished USER_EXISTS task's
                    // parameters, so no field has to hold it between the two requests.
                    getNetWorker().codeSend(netTask.getParams().get("username"));
                } else {//账号存在
                    showTextDialog("账号已存在");
                }
                break;
            case CODE_SEND:
                ArrayParse codeSendResult = (ArrayParse) baseResult;
                SendCodeModel codeModel = (SendCodeModel) codeSendResult.getObjects().get(0);
                registerInterface.codeSendSuccess(codeModel.getCodeId());
                break;
            case REGISTER:
                // Logs in with the credentials stored by register, because the REGISTER result
                // itself is not read here.
                getNetWorker().clientLogin(username, password);
                break;
            case CLIENT_LOGIN:
                // The credentials are saved only after login succeeds, so a failed login leaves
                // any earlier stored values in place.
                SharedPreferencesUtil.save(mContext, "username", username);
                SharedPreferencesUtil.save(mContext, "password", password);
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                break;
            case USER_GET:
                setPwdInterface.registerSuccess();
                // REGISTER_SUCCESS is posted first and LOGIN_SUCCESS second, after the view has
                // already been told through registerSuccess.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.REGISTER_SUCCESS));
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOGIN_SUCCESS));
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        showTextDialog(baseResult.getMsg());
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

    public void sendCode(String phone) {
        // Each check shows a dialog and returns before any request is sent; for example, an empty
        // number never reaches userExists.
        if (isNull(phone)) {
            showTextDialog("请输入手机号");
            return;
        }
        if (!PoplarUtil.checkPhoneNumber(phone)) {
            showTextDialog("手机号格式不正确");
            return;
        }
        getNetWorker().userExists(phone);
    }

    public void register(String username, String password, String code, String codeId, String inviteCode) {
        // These values are kept so that the later REGISTER and CLIENT_LOGIN callbacks can log in
        // and save with the same credentials.
        this.username = username;
        this.password = password;
        getNetWorker().register(username, password, code, codeId, inviteCode);
    }

    public interface RegisterInterface {
        void codeSendSuccess(String codeId);
    }

    public interface SetPwdInterface {
        void registerSuccess();
    }
}
