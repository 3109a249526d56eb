/*
 * Issues two user-center requests and routes their answers to UserCenterInterface. userGet sends
 * USER_GET with the stored login token. systemLevelSetting fetches level settings, and the first
 * parsed object is passed on as a LevelModel. Failures are reported only for USER_GET; a failed
 * level request produces no callback at all.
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
import com.zenreria.app.model.LevelModel;

/**
 * 个人中心: 用户信息和等级设置. USER_GET 的结果已由 MyPresenter 存入 MyApplication.
 */
public class UserCenterPresenter extends MyPresenter {
    private UserCenterInterface userCenterInterface;

    public UserCenterPresenter(Context context, BaseView baseView, UserCenterInterface userCenterInterface) {
        super(context, baseView);
        this.userCenterInterface = userCenterInterface;
    }

    @Override
    public void callBeforeDataBack(BaseNetTask task) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask task) {

    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        switch (what) {
            case USER_GET:
                userCenterInterface.getUserSuccess();
                break;
            case SYSTEM_LEVEL_SETTING:
                // The raw cast expects at least one parsed object, and the first must be a
                // LevelModel, or this throws.
                userCenterInterface.getLevelSuccess((LevelModel) ((ArrayParse) baseResult).getObjects().get(0));
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        if (what == MyHttpInformation.USER_GET) {
            userCenterInterface.getUserFailed();
        }
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {
        // Compares the enum constant by identity, which holds because each enum constant is a
        // single instance.
        if (task.getHttpInformation() == MyHttpInformation.USER_GET) {
            userCenterInterface.getUserFailed();
        }
    }

    public void userGet() {
        // Precondition: a login user must be present on MyApplication, since its token is read
        // without a check.
        getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
    }

    public void systemLevelSetting() {
        getNetWorker().systemLevelSetting();
    }

    public interface UserCenterInterface {
        void getUserSuccess();

        void getUserFailed();

        void getLevelSuccess(LevelModel model);

        void getUnReadCountSuccess(int count);
    }
}
