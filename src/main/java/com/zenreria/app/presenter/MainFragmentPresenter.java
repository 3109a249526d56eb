/*
 * Loads paged promotion goods for a key type and key id and passes either the list or a failure
 * notice to MainFragmentInterface. A server failure calls getGoodsFailed and then shows the
 * server's message; a transport failure only calls getGoodsFailed. Neither failure hook checks the
 * request kind, so both apply to any request this presenter sends. No progress dialog is shown.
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
import com.zenreria.app.model.User;

import java.util.ArrayList;

public class MainFragmentPresenter extends MyPresenter {
    private MainFragmentInterface mainFragmentInterface;

    public interface MainFragmentInterface {
        void getGoodsList(ArrayList<PromotionGoodsListModel> models);
        void getGoodsFailed();
    }
    public MainFragmentPresenter(Context context, BaseView baseView, MainFragmentInterface mainFragmentInterface) {
        super(context, baseView);
        this.mainFragmentInterface = mainFragmentInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case PROMOTION_GOODS_LIST:
                ArrayParse<PromotionGoodsListModel> listParse = (ArrayParse<PromotionGoodsListModel>) baseResult;
                // The cast assumes the net worker parses PROMOTION_GOODS_LIST as an ArrayParse of
                // PromotionGoodsListModel.
                mainFragmentInterface.getGoodsList(listParse.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        // The view is told first, and then the message dialog is shown.
        mainFragmentInterface.getGoodsFailed();
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int postWhat) {
        mainFragmentInterface.getGoodsFailed();
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    public void promotionGoodsList(String keytype, String keyid, String keyword, int pageIndex) {
        // An empty key id sends nothing and reports nothing, so the view gets neither a success
        // nor a failure callback.
        if (isNull(keyid)) return;

        User user = MyApplication.getInstance().getLoginUser();
        // Guests send an empty token. The page index goes as text with a fixed page size of 20,
        // e.g. page 3 sends "3" and "20".
        getNetWorker().promotionGoodsList(user == null ? "" : user.getToken(), keytype, keyid, keyword, "1", "0", "" + pageIndex, String.valueOf(20));
    }
}
