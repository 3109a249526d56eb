/*
 * Binds an Alipay account to the logged-in user after SMS code verification. codeSend requests a
 * code, and its success both hands the code id to the view and stores it in codeId. userAliSave
 * refuses to run until that id exists, then sends the account, name, code and code id together. On
 * save success, the cached user model in MyApplication is updated. A progress dialog spans every
 * request, and server failures show the returned message.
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
import com.zenreria.app.model.SendCodeModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.miooo.R;

public class AddAccountPresenter extends MyPresenter{


    private AddAccountInterface addAccountInterface;
    /**
     * Id of the last code sent. Only a CODE_SEND success sets it; it stays null until then and is
     * sent along with the save request.
     */
    private String codeId;
    public AddAccountPresenter(Context mContext, BaseView mImplView, AddAccountInterface addAccountInterface) {
        super(mContext, mImplView);
        this.addAccountInterface = addAccountInterface;
    }

    public interface AddAccountInterface {
        void codeSendSuccess(String codeId);
        void setSuccess();
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case CODE_SEND:
                ArrayParse arrayParse = (ArrayParse) result;
                addAccountInterface.codeSendSuccess(((SendCodeModel) arrayParse.getObjects().get(0)).getCodeId());
                codeId = ((SendCodeModel) arrayParse.getObjects().get(0)).getCodeId();
                break;
            case USER_ALI_SAVE:
                UserGetModel userGetModel = MyApplication.getInstance().getUserGetModel();
                // The saved values are copied from the request parameters rather than the reply,
                // so the cached model matches what was submitted.
                userGetModel.setAliAccount(netTask.getParams().get("aliAccount"));
                userGetModel.setAliUser(netTask.getParams().get("aliUser"));
                addAccountInterface.setSuccess();
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        showTextDialog(result.getMsg());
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
    public void callBackForGetDataFailed(BaseNetTask netTask, int failedType) {

    }

    public void userAliSave(String aliAccount, String aliUser, String code) {
        // Checks run in this order and stop at the first failure with a prompt: code id, name,
        // account, code.
        if (isNull(codeId)) {
            showTextDialog("请先发送验证码");
            return;
        }
        if (isNull(aliUser)) {
            showTextDialog("请输入姓名");
            return;
        }
        if (isNull(aliAccount)) {
            showTextDialog("请输入支付宝账户");
            return;
        }
        if (isNull(code)) {
            showTextDialog("请输入验证码");
            return;
        }
        // Without a login user nothing is sent and no prompt is shown.
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userAliSave(MyApplication.getInstance().getLoginUser().getToken(), aliAccount, aliUser, code, codeId);
        }
    }


    /**
     * Sends the phone as given, with no emptiness or format check here.
     */
    public void codeSend(String phone) {
        getNetWorker().codeSend(phone);
    }

}
