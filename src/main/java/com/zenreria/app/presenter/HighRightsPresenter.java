/*
 * Loads the advanced privilege list and then the level settings, and opens share-earn for the
 * logged-in user, reporting each result to HighRightsInterface. A successful privilege list
 * triggers systemLevelSetting, so getListSuccess always comes before getLevelSuccess and this
 * presenter never requests levels on its own. Any server failure shows the server's message, and
 * transport failures are ignored. Only the share-earn request shows a loading dialog, while
 * callAfterDataBack cancels after every request.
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
import com.zenreria.app.model.AdvancedPrivilegeModel;
import com.zenreria.app.model.LevelModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class HighRightsPresenter extends MyPresenter {
    private HighRightsInterface highRightsInterface;

    public interface HighRightsInterface {
        void getListSuccess(ArrayList<AdvancedPrivilegeModel> advancedPrivilegeModels);
        void openShareEarnSuccess();
        void getLevelSuccess(LevelModel levelModel);
    }

    public HighRightsPresenter(Context context, BaseView baseView, HighRightsInterface highRightsInterface) {
        super(context, baseView);
        this.highRightsInterface = highRightsInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case ADVANCED_PRIVILEGE_LIST:
                ArrayParse<AdvancedPrivilegeModel> listParse = (ArrayParse<AdvancedPrivilegeModel>) baseResult;
                highRightsInterface.getListSuccess(listParse.getObjects());
                // Chained here so the level settings load only after the privilege list has
                // arrived and been passed on.
                getNetWorker().systemLevelSetting(); // 获取等级设置
                break;
            case SYSTEM_LEVEL_SETTING:
                ArrayParse<LevelModel> levelParse = (ArrayParse<LevelModel>) baseResult;
                // Only the first level model is passed on; an empty list throws at get(0).
                highRightsInterface.getLevelSuccess(levelParse.getObjects().get(0));
                break;
            case USER_OPEN_SHARE_EARN:
                highRightsInterface.openShareEarnSuccess();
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
        MyHttpInformation information = (MyHttpInformation) netTask.getHttpInformation();
        switch (information) {
            // The list and level loads run without a dialog.
            case USER_OPEN_SHARE_EARN:
                showProgressDialog(R.string.loading);
                break;
        }
    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        cancelProgressDialog();
    }

    // 获取开通高级权限列表
    public void advancedPrivilegeList() {
        getNetWorker().advancedPrivilegeList();
    }

    // 用户开通分享赚钱
    public void userOpenShareEarn() {
        // Precondition: a user must be logged in, because getLoginUser() is dereferenced directly.
        getNetWorker().userOpenShareEarn(MyApplication.getInstance().getLoginUser().getToken());
    }
}
