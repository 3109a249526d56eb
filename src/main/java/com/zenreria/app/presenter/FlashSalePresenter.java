/*
 * Loads paged promotion goods for one id and reports either the parsed list or a failure to the
 * FlashSaleInterface given at construction. promotionGoodsList builds the request. The base
 * presenter then calls callBackForServerSuccess with the list, or calls callBackForServerFailed or
 * callBackForGetDataFailed. Both failure hooks route PROMOTION_GOODS_LIST to getGoodsListFailed,
 * so the view hears of server errors and transport errors alike. The before/after hooks show no
 * progress dialog.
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
import com.zenreria.app.model.PromotionGoodsListModel;

import java.util.ArrayList;

public class FlashSalePresenter extends MyPresenter {
    private FlashSaleInterface flashSaleInterface;

    public interface FlashSaleInterface {
        void getGoodsList(ArrayList<PromotionGoodsListModel> models); // 获取商品列表
        void getGoodsListFailed(); // 获取商品列表失败
    }
    public FlashSalePresenter(Context context, BaseView baseView, FlashSaleInterface flashSaleInterface) {
        super(context, baseView);
        this.flashSaleInterface = flashSaleInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case PROMOTION_GOODS_LIST:
                ArrayParse<PromotionGoodsListModel> listParse = (ArrayParse<PromotionGoodsListModel>) baseResult;
                flashSaleInterface.getGoodsList(listParse.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case PROMOTION_GOODS_LIST:
                flashSaleInterface.getGoodsListFailed();
                break;
        }
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int postWhat) {
        // The transport-failure hook gets no information argument, so the request kind is read
        // back from the task. The cast assumes the task was created with a MyHttpInformation.
        MyHttpInformation information = (MyHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case PROMOTION_GOODS_LIST:
                flashSaleInterface.getGoodsListFailed();
                break;
        }
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    public void promotionGoodsList(String id, int pageIndex) {
        // The token is empty when nobody is logged in. The page index is sent as text with a fixed
        // page size of 20, e.g. page 2 sends "2" and "20". The other literal arguments are the
        // same on every call.
        getNetWorker().promotionGoodsList(MyApplication.getInstance().getLoginUser() == null ? "" : MyApplication.getInstance().getLoginUser().getToken(), "6", id, "", "1", "0", pageIndex + "", String.valueOf(20));
    }
}
