/*
 * Opens paid membership for the logged-in user and reports the outcome to a view through
 * ActiveHighRightsInterface. userVipOpen sends the open request, and its success reply is routed
 * by the payType that was sent: one type hands an Alipay sign to the view, another chains a
 * userGet request whose success then calls UserGetSuccess. Server failures show the returned
 * message, and the other network hooks do nothing.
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
import com.zenreria.app.model.PayModel;

public class ActiveHighRightsPresenter extends MyPresenter {

    private ActiveHighRightsInterface activeHighRightsInterface;

    public ActiveHighRightsPresenter(Context mContext, BaseView mImplView, ActiveHighRightsInterface activeHighRightsInterface) {
        super(mContext, mImplView);
        this.activeHighRightsInterface = activeHighRightsInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case USER_VIP_OPEN:
                // The pay type is read back from the request's own parameters because the reply is
                // routed by what was sent; any value other than "1" or "3" produces no callback at
                // all.
                String payType = (String) netTask.getParams().get("payType");
                if ("1".equals(payType)) {
                    ArrayParse arrayParse = (ArrayParse) result;
                    // Only the first parsed PayModel is read, and its Alipay sign is passed to the
                    // view.
                    activeHighRightsInterface.getAlipaySuccess(((PayModel) arrayParse.getObjects().get(0)).getAlipaysign());
                } else if ("3".equals(payType)) {
                    // This reply carries nothing to use, so a fresh user fetch follows; its
                    // success reaches the view as UserGetSuccess.
                    userGet();
                }
                break;
            case USER_GET:
                activeHighRightsInterface.UserGetSuccess();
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

    public void userVipOpen(String payType) {
        if (!checkLoginStatus()) {
            return;
        }
        getNetWorker().userVipOpen(MyApplication.getInstance().getLoginUser().getToken(), payType);
    }

    public void userGet() {
        if (!checkLoginStatus()) {
            return;
        }
        getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
    }


    public interface ActiveHighRightsInterface {
        void getAlipaySuccess(String aliPaySign);

        void UserGetSuccess();
    }
}
