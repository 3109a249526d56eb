/*
 * Loads the user's fee account records, filtered by type and paged by a lastId cursor, for
 * MyRiceHouseInterface. userMiRecordList issues the net worker's userFeeAccountList request. A
 * USER_FEE_ACCOUNT_LIST success passes the records to getUserMiRecordListSuccess. A server failure
 * calls getUserMiRecordListFailed, and a transport failure produces no callback.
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
import com.zenreria.app.model.MiRecordListModel;

import java.util.ArrayList;

public class MyRiceHousePresenter extends MyPresenter {
    private MyRiceHouseInterface myRiceHouseInterface;
    public MyRiceHousePresenter(Context context, BaseView baseView,MyRiceHouseInterface myRiceHouseInterface) {
        super(context, baseView);
        this.myRiceHouseInterface = myRiceHouseInterface;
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
            case USER_FEE_ACCOUNT_LIST:
                result = (ArrayParse)baseResult;
                myRiceHouseInterface.getUserMiRecordListSuccess(result.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        // This runs for any server failure and shows no dialog.
        myRiceHouseInterface.getUserMiRecordListFailed();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {

    }

    /**
     * When no user is logged in, no request is sent and neither callback fires, so a view waiting
     * for a result gets none. No page size is passed from here.
     */
    public void userMiRecordList(String type,String lastId){
        if (MyApplication.getInstance().getLoginUser() != null)
            getNetWorker().userFeeAccountList(MyApplication.getInstance().getLoginUser().getToken(),type, lastId);
    }

    public interface MyRiceHouseInterface{
        public void getUserMiRecordListSuccess(ArrayList<MiRecordListModel> miRecordListModels);
        public void getUserMiRecordListFailed();
    }
}
