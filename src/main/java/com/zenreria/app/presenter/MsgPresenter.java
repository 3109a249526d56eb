/*
 * Fetches pages of the user's messages for one activity and passes them to MsgInterface.
 * userMsgList sends the token, activityId, the lastId cursor and a page size of "20". A
 * USER_MSG_LIST success delivers the parsed list to getMsgList. Every server failure calls
 * getMsgFailed without a dialog, and transport failures produce no callback.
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
import com.zenreria.app.model.MsgListModel;

import java.util.ArrayList;

public class MsgPresenter extends MyPresenter {
    private MsgInterface msgInterface;

    public MsgPresenter(Context context, BaseView baseView, MsgInterface msgInterface) {
        super(context, baseView);
        this.msgInterface = msgInterface;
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
            case USER_MSG_LIST:
                result = (ArrayParse) baseResult;
                msgInterface.getMsgList(result.getObjects());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        // This runs for any request kind and shows no message, so the view decides how to present
        // the failure.
        msgInterface.getMsgFailed();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {

    }

    /**
     * Paging uses lastId as a cursor rather than a page number. The caller must ensure a user is
     * logged in, because the token is read without a check.
     */
    public void userMsgList(String activityId,String lastId) {
        getNetWorker().userMsgList(MyApplication.getInstance().getLoginUser().getToken(), activityId,lastId,"20");
    }


    public interface MsgInterface {
        public void getMsgList(ArrayList<MsgListModel> msgListModels);

        public void getMsgFailed();
    }
}
