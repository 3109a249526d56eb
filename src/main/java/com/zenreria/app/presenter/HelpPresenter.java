/*
 * Fetches one page of help entries and passes the parsed HelpListModel list to
 * HelpInterface.getSuccess. helpList sends the request without a token. The base presenter routes
 * a success into callBackForServerSuccess, and a server failure of any kind shows the server's
 * message in a text dialog. Transport failures and the before/after hooks do nothing, so no
 * callback and no progress dialog follow them.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.HelpListModel;

import java.util.ArrayList;

public class HelpPresenter extends MyPresenter {
    private HelpInterface helpInterface;

    public interface HelpInterface {
        void getSuccess(ArrayList<HelpListModel> models);
    }

    public HelpPresenter(Context context, BaseView baseView, HelpInterface helpInterface) {
        super(context, baseView);
        this.helpInterface = helpInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case HELP_LIST:
                // The cast assumes the net worker parses HELP_LIST as an ArrayParse of
                // HelpListModel.
                ArrayParse<HelpListModel> listParse = (ArrayParse<HelpListModel>) baseResult;
                helpInterface.getSuccess(listParse.getObjects());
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

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    public void helpList(int pageIndex) {
        getNetWorker().helpList(pageIndex);
    }
}
