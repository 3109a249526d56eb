/*
 * Drives the main screen: unread message count, push device registration, and looking up a
 * promotion goods item from a pasted link. The link search is a two-step chain.
 * promotionGoodsGetIdByLink asks for an id, the success handler takes the first id and calls the
 * private promotionGoodsGet, and that reply reaches the view through searchGoodsSuccess. An empty
 * result or a server failure at either step ends in searchNoGoods. Transport failures produce no
 * callback at all.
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
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.GoodsGetIdByLinkModel;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.app.model.UnReadCountModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MainPresenter extends MyPresenter {
    private MainInterface mainInterface;

    public MainPresenter(Context context, BaseView baseView, MainInterface mainInterface) {
        super(context, baseView);
        this.mainInterface = mainInterface;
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
        ArrayList<UnReadCountModel> unReadCountModels;
        ArrayList<GoodsGetIdByLinkModel> goodsGetIdByLinkModels;
        ArrayList<PromotionGoodsGetModel> promotionGoodsGetModels;
        switch (what) {
            case MSG_UNREAD_COUNT:
                result = (ArrayParse) baseResult;
                unReadCountModels = result.getObjects();
                // The count is read from the first element only, so an MSG_UNREAD_COUNT reply must
                // contain at least one element.
                mainInterface.getUnReadCountSuccess(unReadCountModels.get(0).getUnReadCount());
                // The event carries only the MESSAGE_COUNT code and not the count value. Other
                // subscribers on the default bus learn that the count changed but must obtain the
                // number themselves.
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.MESSAGE_COUNT));
                break;
            case PROMOTION_GOODS_GET_ID_BY_LINK:
                result = (ArrayParse) baseResult;
                goodsGetIdByLinkModels = result.getObjects();
                // This is step one of the link search. Only the first matching id is used, and any
                // further ids are ignored. A null or empty list skips step two.
                if (goodsGetIdByLinkModels != null && goodsGetIdByLinkModels.size() > 0)
                    promotionGoodsGet(goodsGetIdByLinkModels.get(0).getId());
                else
                    //未搜索到该商品
                    mainInterface.searchNoGoods();
                break;
            case PROMOTION_GOODS_GET:
                result = (ArrayParse) baseResult;
                promotionGoodsGetModels = result.getObjects();
                // This is step two. The first model is handed to the view. This case is last in
                // the switch, so it needs no break.
                if (promotionGoodsGetModels != null && promotionGoodsGetModels.size() > 0)
                    mainInterface.searchGoodsSuccess(promotionGoodsGetModels.get(0));
                else
                    //未搜索到该商品
                    mainInterface.searchNoGoods();
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        switch (what) {
            // Both search steps turn a server failure into searchNoGoods without a dialog. For
            // other requests, such as the unread count or device registration, the server's
            // message is shown instead.
            case PROMOTION_GOODS_GET_ID_BY_LINK:
            case PROMOTION_GOODS_GET:
                //未搜索到该商品
                mainInterface.searchNoGoods();
                break;
            default:
                showTextDialog(baseResult.getMsg());
                break;
        }
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {

    }

    /**
     * Requires a logged-in user, because getLoginUser() is dereferenced without a check.
     */
    public void userDeviceSave(String deviceToken) {
        getNetWorker().userDeviceSave(MyApplication.getInstance().getLoginUser().getToken(), deviceToken);
    }

    /**
     * When no user is logged in, nothing is sent, so getUnReadCountSuccess is not called.
     */
    public void msgUnReadCount() {
        if (MyApplication.getInstance().getLoginUser() != null)
            getNetWorker().msgUnReadCount(MyApplication.getInstance().getLoginUser().getToken());
    }

    /**
     * No token is sent here, so this first step works whether or not a user is logged in.
     */
    public void promotionGoodsGetIdByLink(String promotionUrl) {
        getNetWorker().promotionGoodsGetIdByLink(promotionUrl);
    }

    /**
     * This method is private and is reached only from the id-by-link success branch. A logged-out
     * user sends an empty token.
     */
    private void promotionGoodsGet(String promotionGoodsId) {
        if (MyApplication.getInstance().getLoginUser() == null)
            getNetWorker().promotionGoodsGet("", promotionGoodsId);
        else
            getNetWorker().promotionGoodsGet(MyApplication.getInstance().getLoginUser().getToken(), promotionGoodsId);
    }

    public interface MainInterface {
        public void getUnReadCountSuccess(int count);

        public void searchGoodsSuccess(PromotionGoodsGetModel mainGoodsModel);

        public void searchNoGoods();
    }
}
