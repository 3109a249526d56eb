/*
 * Process-wide store for the signed-in user, profile, system settings, unread counts, last
 * clipboard text and contacts, reached through a static instance set in onCreate. Values live only
 * in memory and are read and replaced by other screens through plain getters and setters.
 */
package com.zenreria.app;

import android.app.Application;

import com.zenreria.app.model.ContactModel;
import com.zenreria.app.model.GetSysInfoModel;
import com.zenreria.app.model.UnReadCountModel;
import com.zenreria.app.model.User;
import com.zenreria.app.model.UserGetModel;

import java.util.ArrayList;

/**
 * 应用: 保存全局共享的数据(登录用户、用户信息、系统参数、未读消息数...)
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before the application is created.
     */
    private static MyApplication application;

    /**
     * 登录返回的用户(token), null表示未登录
     */
    private User user;
    /**
     * 用户信息
     */
    private UserGetModel userGetModel;
    /**
     * 未读消息数
     */
    private UnReadCountModel unReadCountModel;
    /**
     * 系统参数, 启动页获取
     */
    private GetSysInfoModel sysInitInfo;
    /**
     * 最近一次复制(或已处理过)的剪贴板内容
     */
    private String copyString;
    /**
     * 手机通讯录
     */
    private ArrayList<ContactModel> contactModels;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate so later calls from any component find this instance.
        application = this;
    }

    public static MyApplication getInstance() {
        return application;
    }

    public User getLoginUser() {
        return user;
    }

    public void setLoginUser(User user) {
        this.user = user;
        // Only a null user clears the unread count; setting a different user keeps the old count
        // until a new one is stored.
        if (user == null) {
            // 退出登录: 不再显示上一个账号的未读数
            unReadCountModel = null;
        }
    }

    public UserGetModel getUserGetModel() {
        return userGetModel;
    }

    public void setUserGetModel(UserGetModel userGetModel) {
        this.userGetModel = userGetModel;
    }

    public UnReadCountModel getUnReadCountModel() {
        return unReadCountModel;
    }

    public void setUnReadCountModel(UnReadCountModel unReadCountModel) {
        this.unReadCountModel = unReadCountModel;
    }

    public GetSysInfoModel getSysInitInfo() {
        return sysInitInfo;
    }

    public void setSysInitInfo(GetSysInfoModel sysInitInfo) {
        this.sysInitInfo = sysInitInfo;
    }

    public String getCopyString() {
        return copyString;
    }

    public void setCopyString(String copyString) {
        // Compared and replaced by MyActivity's clipboard check; any text, link or not, is kept as
        // given.
        this.copyString = copyString;
    }

    public void setContactModels(ArrayList<ContactModel> contactModels) {
        this.contactModels = contactModels;
    }
}
