/*
 * Base presenter for the app's screens: it supplies a MyNetWorker, handles a few shared server
 * responses itself, then passes each response to the subclass through the abstract three-argument
 * callbacks. On success, login, user-info and unread-count results are stored on MyApplication
 * before the subclass callback runs, and the first two also post an EventBus event. On failure,
 * the subclass callback runs first, and a failed login whose task carries isLoginActivity set to
 * "false" then opens LoginActivity. checkLoginStatus lets subclasses make an action depend on a
 * stored login user.
 */
package com.zenreria.app;

import android.content.Context;
import android.content.Intent;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.net.BaseNetWorker;
import com.hemaapp.hm_FrameWork.presenter.BasePresenter;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.activity.LoginActivity;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.UnReadCountModel;
import com.zenreria.app.model.User;
import com.zenreria.app.model.UserGetModel;

import de.greenrobot.event.EventBus;

public abstract class MyPresenter extends BasePresenter {

    public MyPresenter(Context context, BaseView baseView) {
        super(context, baseView);
    }

    /**
     * Returns a MyNetWorker, the type that getNetWorker below casts to.
     */
    @Override
    public MyNetWorker initNetWorker() {
        return new MyNetWorker(mContext);
    }

    /**
     * When automatic login fails, this shows a toast asking the user to log in again, opens
     * LoginActivity from mContext, and returns false to the base class.
     */
    @Override
    public boolean onAutoLoginFailedPresenter(BaseNetWorker netWorker, BaseNetTask netTask, int errorType, BaseResult model) {
        ToastUtil.showShortToast(mContext,"登录失败，请重新登录");
        Intent intent = new Intent(mContext,LoginActivity.class);
        mContext.startActivity(intent);
        return false;
    }

    /**
     * 此方法的实现只为了方便不用在写强转了
     *
     * @return netWorker
     */
    @Override
    public MyNetWorker getNetWorker() {
        return (MyNetWorker) super.getNetWorker();
    }


    /**
     * 网络请求成功，服务器返回成功的时候
     *
     * @param netTask   返回的NetTask
     * @param baseParse 返回的BaseParse
     */
    @SuppressWarnings("unchecked")
    @Override
    public void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseParse) {
        // The task's HttpInformation is cast to the MyHttpInformation enum, which selects the
        // shared handling below and is also passed on to the subclass callback.
        MyHttpInformation information = (MyHttpInformation) netTask.getHttpInformation();
        User user;
        UserGetModel userGetModel;
        UnReadCountModel unReadCountModel;
        switch (information) {
            case CLIENT_LOGIN:
                // Each case keeps only the first parsed object, so the response must contain at
                // least one.
                user = ((ArrayParse<User>) baseParse).getObjects().get(0);
                MyApplication.getInstance().setLoginUser(user);
                // The event is posted after the user is stored, so subscribers that read
                // MyApplication see the new login user.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.LOGIN_SUCCESS));
                break;
            case USER_GET:
                userGetModel = ((ArrayParse<UserGetModel>) baseParse).getObjects().get(0);
                MyApplication.getInstance().setUserGetModel(userGetModel);
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER_INFO));
                break;
            case MSG_UNREAD_COUNT:
                // The unread count is only stored; unlike the two cases above, no event is posted.
                // Any other request type gets no shared handling.
                unReadCountModel = ((ArrayParse<UnReadCountModel>) baseParse).getObjects().get(0);
                MyApplication.getInstance().setUnReadCountModel(unReadCountModel);
                break;
        }
        // The shared handling runs before the subclass callback, so the subclass already sees the
        // updated MyApplication state.
        callBackForServerSuccess(netTask, baseParse, information);
    }

    /**
     * 网络请求失败，服务器返回失败的时候
     *
     * @param netTask   返回的NetTask
     * @param baseParse 返回的BaseParse
     */
    @Override
    public void callBackForServerFailed(BaseNetTask netTask, BaseResult baseParse) {
        MyHttpInformation information = (MyHttpInformation) netTask.getHttpInformation();
        // The order here is the reverse of the success path: the subclass callback runs before the
        // login redirect below.
        callBackForServerFailed(netTask, baseParse, information);
        switch (information) {
            case CLIENT_LOGIN:
                // Only the exact string "false" opens LoginActivity. A missing parameter or any
                // other value does nothing.
                String isLoginActivity = netTask.getParams().get("isLoginActivity");
                if ("false".equals(isLoginActivity)) {
                    ToastUtil.showShortToast(mContext, "登录失败，请重新登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 服务器访问成功时的回调
     */
    protected abstract void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseParse, MyHttpInformation information);

    /**
     * 服务器访问失败时的回调
     */
    protected abstract void callBackForServerFailed(BaseNetTask netTask, BaseResult baseParse, MyHttpInformation information);

    /**
     * Returns true when MyApplication holds a login user. Otherwise it opens LoginActivity and
     * returns false, so callers should stop the action they were about to take.
     */
    protected boolean checkLoginStatus() {
        User user = MyApplication.getInstance().getLoginUser();
        if (user == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return false;
        }
        return true;
    }
}
