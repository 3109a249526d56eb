/*
 * Runs a paged goods search for the search-result screen. promotionGoodsList sends the keyword,
 * sort order and coupon filter with a fixed page size of 20. A PROMOTION_GOODS_LIST success hands
 * every parsed item to getGoodsList. The failure and progress hooks are empty, so an error reaches
 * the view through no callback.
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

public class SearchResultPresenter extends MyPresenter {
    SearchResultInterface searchResultInterface;

    public SearchResultPresenter(Context mContext, BaseView baseView, SearchResultInterface searchResultInterface) {
        super(mContext, baseView);
        this.searchResultInterface = searchResultInterface;
    }

    public interface SearchResultInterface {
        void getGoodsList(ArrayList<PromotionGoodsListModel> models);
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        ArrayParse arrayParse;
        switch (information) {
            case PROMOTION_GOODS_LIST:
                arrayParse = (ArrayParse) baseResult;
                searchResultInterface.getGoodsList(arrayParse.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {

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

    public void promotionGoodsList(String keyword, String sort, String hasCoupon, int currentPage) {
        // The logged-in user's token is sent when there is one; otherwise an empty token is sent
        // with otherwise identical arguments.
        if (MyApplication.getInstance().getLoginUser() != null) {
            // The page number is turned into text by concatenation, so 2 becomes "2"; the "4" and
            // "0" arguments are the same in both branches.
            getNetWorker().promotionGoodsList(MyApplication.getInstance().getLoginUser().getToken(), "4", "0", keyword, sort, hasCoupon, currentPage + "", String.valueOf(20));
        } else {
            getNetWorker().promotionGoodsList("", "4", "0", keyword, sort, hasCoupon, currentPage + "", String.valueOf(20));
        }
    }
}
