/*
 * Loads the message categories and then the user's activity list for the same screen. A
 * msgTypeList success passes the categories to getTypeSuccess and immediately requests activity
 * page 0. As a result, one msgTypeList call yields getTypeSuccess followed by
 * getActivityListSuccess. msgUnReadCount sends a request, but the success switch has no case for
 * its reply. Every server failure shows the server's message.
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
import com.zenreria.app.model.ActivityListModel;
import com.zenreria.app.model.MsgTypeListModel;

import java.util.ArrayList;

public class MsgTypeListPresenter extends MyPresenter {
    private MsgTypeListInterface msgTypeListInterface;
    public MsgTypeListPresenter(Context context, BaseView baseView,MsgTypeListInterface msgTypeListInterface) {
        super(context, baseView);
        this.msgTypeListInterface = msgTypeListInterface;
    }

    @Override
    public void callBeforeDataBack(BaseNetTask task) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask task) {
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        ArrayParse result;
        switch (what) {
            case MSG_TYPE_LIST:
                result = (ArrayParse)baseResult;
                msgTypeListInterface.getTypeSuccess(result.getObjects());
                // The first activity page is requested only after the categories arrive, which
                // fixes the order in which the view receives the two lists.
                userActivityList(0);
                break;
            case USER_ACTIVITY_LIST:
                result = (ArrayParse) baseResult;
                msgTypeListInterface.getActivityListSuccess(result.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        // This handles failures of both the category and activity requests the same way, and the
        // view gets no failure callback.
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {

    }

    /**
     * The caller must ensure a user is logged in, because the token is read without a check.
     */
    public void msgTypeList(){
        getNetWorker().msgTypeList(MyApplication.getInstance().getLoginUser().getToken());
    }

    /**
     * Paging uses a page number; the chained first load passes 0.
     */
    public void userActivityList(int pageIndex){
        getNetWorker().userActivityList(MyApplication.getInstance().getLoginUser().getToken(), pageIndex);
    }

    /**
     * When logged out, nothing is sent. Its reply kind is not matched in callBackForServerSuccess,
     * so the view gets no callback from it.
     */
    public void msgUnReadCount() {
        if (MyApplication.getInstance().getLoginUser()!=null)
            getNetWorker().msgUnReadCount(MyApplication.getInstance().getLoginUser().getToken());
    }

    public interface MsgTypeListInterface{
        public void getTypeSuccess(ArrayList<MsgTypeListModel> msgTypeListModels);
        public void getActivityListSuccess(ArrayList<ActivityListModel> activityListModels);
    }
}
