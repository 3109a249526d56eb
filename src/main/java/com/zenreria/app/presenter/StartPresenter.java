/*
 * Drives launch through chained network callbacks. First, init requests system info. When that
 * succeeds, the info is stored on MyApplication and either the upgrade check or autoLogin runs.
 * autoLogin sends CLIENT_LOGIN with the saved credentials, and its success triggers USER_GET. Only
 * a USER_GET success reports loginSuccess. Missing credentials and CLIENT_LOGIN or USER_GET
 * failures report loginFailed, and a USER_GET failure also clears the login user. A failed
 * system-info request only shows a dialog, so neither callback fires in that case.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.MyUpGrade;
import com.zenreria.app.model.AppVersionItemsModel;
import com.zenreria.app.model.GetSysInfoModel;

import java.util.List;

/**
 * 启动页: 获取系统参数, 检查升级, 有保存的账号密码时自动登录
 */
public class StartPresenter extends MyPresenter {
    private StartInterface startInterface;
    /**
     * Stays null until system info has arrived, so install does nothing before that.
     */
    private MyUpGrade upGrade;

    public interface StartInterface {
        void loginSuccess();

        void loginFailed();
    }

    public StartPresenter(Context context, BaseView baseView, StartInterface startInterface) {
        super(context, baseView);
        this.startInterface = startInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case GET_SYS_INFO:
                // Relies on the parse result holding at least one object; an empty list would
                // throw here.
                GetSysInfoModel sysInfo = ((ArrayParse<GetSysInfoModel>) baseResult).getObjects().get(0);
                // Stored before the upgrade check starts, so it is already set by the time login
                // runs.
                MyApplication.getInstance().setSysInitInfo(sysInfo);
                checkUpGrade(sysInfo);
                break;
            case CLIENT_LOGIN:
                // 用户已由MyPresenter保存, 再取用户信息
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                break;
            case USER_GET:
                startInterface.loginSuccess();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case GET_SYS_INFO:
                showTextDialog(baseResult.getMsg());
                break;
            case USER_GET:
                // Clears the login user so none remains after the user's data could not be loaded.
                MyApplication.getInstance().setLoginUser(null);
                startInterface.loginFailed();
                break;
            case CLIENT_LOGIN:
                startInterface.loginFailed();
                break;
        }
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int failedType) {
        // The cast assumes every task of this presenter carries a MyHttpInformation; cases not
        // listed are ignored.
        switch ((MyHttpInformation) netTask.getHttpInformation()) {
            case GET_SYS_INFO:
                showTextDialog("网络连接失败，请稍后重试");
                break;
            case USER_GET:
                MyApplication.getInstance().setLoginUser(null);
                startInterface.loginFailed();
                break;
            case CLIENT_LOGIN:
                startInterface.loginFailed();
                break;
        }
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    /**
     * 获取系统参数, 之后检查升级和自动登录
     */
    public void init() {
        getNetWorker().getSysInfo();
    }

    /**
     * 没有新版本(或不升级)时继续自动登录
     */
    private void checkUpGrade(GetSysInfoModel sysInfo) {
        // Only the no-upgrade outcome is overridden here, so that outcome alone leads on to
        // autoLogin from this class.
        upGrade = new MyUpGrade(mContext) {
            @Override
            public void needNotUpgrade() {
                autoLogin();
            }
        };
        List<AppVersionItemsModel> versions = sysInfo.getAppVersionItems();
        // 没有版本信息时check()什么也不做
        if (versions == null || versions.size() == 0) {
            // Calling autoLogin directly keeps launch moving, since needNotUpgrade is the only
            // other route to it.
            autoLogin();
        } else {
            upGrade.check();
        }
    }

    /**
     * 用保存的账号密码登录, 没有保存时直接算登录失败
     */
    private void autoLogin() {
        String username = SharedPreferencesUtil.get(mContext, "username");
        String password = SharedPreferencesUtil.get(mContext, "password");
        // Both values must be non-empty; if either is missing, the result is loginFailed with no
        // request sent.
        if (isNull(username) || isNull(password)) {
            startInterface.loginFailed();
            return;
        }
        // isLoginActivity为"false": 自动登录失败时MyPresenter打开登录页
        getNetWorker().clientLogin(username, password, "false");
    }

    /**
     * 允许安装未知来源应用之后安装下载好的apk
     */
    public void install() {
        // Guards against install being called before checkUpGrade has created the checker.
        if (upGrade != null) {
            upGrade.install();
        }
    }
}
