/*
 * Loads pages of the blog list and passes each page, or a failure, to CommunityInterface. blogList
 * sends the page number with no login token. A success hands over the parsed list, while both a
 * server failure and a network-level failure call getBlogListFailed. No dialogs are shown.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.BlogListModel;

import java.util.ArrayList;

public class CommunityFragmentPresenter extends MyPresenter{

    private CommunityInterface communityInterface;

    public CommunityFragmentPresenter(Context mContext, BaseView mImplView, CommunityInterface communityInterface) {
        super(mContext, mImplView);
        this.communityInterface = communityInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case BLOG_LIST:
                ArrayParse arrayParse = (ArrayParse) result;
                communityInterface.getBlogListSuccess(arrayParse.getObjects());
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        // Called for any failed request without showing the server message; the blog list is the
        // only request this presenter sends.
        communityInterface.getBlogListFailed();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int failedType) {
        // Network-level failures are reported the same way, whatever failedType is.
        communityInterface.getBlogListFailed();
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    public void blogList(int numpage) {
        // numpage is sent unchanged, and no paging state is kept here.
        getNetWorker().blogList(numpage);
    }

    public interface CommunityInterface {
        void getBlogListSuccess(ArrayList<BlogListModel> blogList);
        void getBlogListFailed();
    }
}
