/*
 * Loads a paged list of exchange goods for the services screen. getTopList sends
 * EXCHANGE_GOODS_LIST with type 1 and 20 items per page. The success handler forwards the parsed
 * list to getTopGoodsList only when the finished task's type parameter is 1. A server-side failure
 * calls getGoodsListFailed, while network failures go to an empty hook.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.GoodsListModel;

import java.util.ArrayList;

public class ServicesPresenter extends MyPresenter {
    private ServicesInterface servicesInterface;

    public ServicesPresenter(Context mContext, BaseView baseView, ServicesInterface servicesInterface) {
        super(mContext, baseView);
        this.servicesInterface = servicesInterface;
    }

    public interface ServicesInterface {
        void getTopGoodsList(ArrayList<GoodsListModel> goodsListModels);

        void getGoodsListFailed();
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        ArrayParse arrayParse;
        switch (information) {
            case EXCHANGE_GOODS_LIST:
                arrayParse = (ArrayParse) baseResult;
                // The type is read back from the task's parameters; since this presenter only
                // sends type 1, other values fall through with no callback.
                String type = netTask.getParams().get("type").toString();
                if ("1".equals(type)) {
                    servicesInterface.getTopGoodsList(arrayParse.getObjects());
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case EXCHANGE_GOODS_LIST:
                servicesInterface.getGoodsListFailed();
                break;
        }
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int errorCode) {

    }

    public void getTopList(int currentPage) {
        // The page size is fixed at 20, so page 0 sends "1", "0", "20".
        getNetWorker().exchangeGoodsList("1", String.valueOf(currentPage), String.valueOf(20));
    }
}
