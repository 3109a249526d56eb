/*
 * Feeds the exchange-goods market screen with two product lists and the user's profile. getTopList
 * and getMainList both send EXCHANGE_GOODS_LIST and differ by a type parameter of 1 or 2. The
 * success handler reads that parameter back from the finished task to route the list to
 * getTopGoodsList or getGoodsList. Server and network failures of those list requests both end in
 * getGoodsListFailed, and userGet sends nothing when no one is logged in.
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
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.app.model.UserGetModel;

import java.util.ArrayList;

public class RiceMarketPresenter extends MyPresenter {
    private RiceMarketInterface riceMarketInterface;

    public RiceMarketPresenter(Context mContext, BaseView baseView, RiceMarketInterface riceMarketInterface) {
        super(mContext, baseView);
        this.riceMarketInterface = riceMarketInterface;
    }

    public interface RiceMarketInterface {
        void getTopGoodsList(ArrayList<GoodsListModel> goodsListModels);

        void getGoodsList(ArrayList<GoodsListModel> goodsListModels);

        void userGetSuccess(UserGetModel userGetModel);

        void getGoodsListFailed();
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        ArrayParse exchangeGoodsListResult;
        switch (information) {
            case EXCHANGE_GOODS_LIST:
                exchangeGoodsListResult = (ArrayParse) baseResult;
                // Because the type comes from the task's own parameters, a top request and a main
                // request can be in flight at once and still reach the right callback. A type
                // other than 1 or 2 is dropped.
                String type = netTask.getParams().get("type").toString();
                if ("1".equals(type)) {
                    riceMarketInterface.getTopGoodsList(exchangeGoodsListResult.getObjects());
                } else if ("2".equals(type)) {
                    riceMarketInterface.getGoodsList(exchangeGoodsListResult.getObjects());
                }
                break;
            case USER_GET:
                ArrayParse userGetResult = (ArrayParse) baseResult;
                riceMarketInterface.userGetSuccess((UserGetModel) userGetResult.getObjects().get(0));
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case EXCHANGE_GOODS_LIST:
                riceMarketInterface.getGoodsListFailed();
                break;
        }
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    public void getTopList() {
        // The top list is requested with type 1, page 0 and a page size of 4.
        getNetWorker().exchangeGoodsList("1", "0", "4");
    }

    public void getMainList(int currentPage) {
        // The main list uses type 2, the given page and 20 items per page; for example, page 3
        // sends "2", "3", "20".
        getNetWorker().exchangeGoodsList("2", String.valueOf(currentPage), String.valueOf(20));
    }

    public void userGet() {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
        }
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int errorCode) {
        // This hook receives only an error code, so the request kind is cast back from the task
        // itself.
        MyHttpInformation information = (MyHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case EXCHANGE_GOODS_LIST:
                riceMarketInterface.getGoodsListFailed();
                break;
        }
    }
}
