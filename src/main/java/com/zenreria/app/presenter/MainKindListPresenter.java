/*
 * Loads pages of promotion goods for a list screen and reports them to the view through
 * MainKindListInterface. A caller invokes promotionGoodsList, the net worker sends the request,
 * and the framework then calls back into one of the result methods. A PROMOTION_GOODS_LIST success
 * hands the parsed list to getGoodsList. A server failure and a transport failure both end in
 * getGoodsFailed, so the view hears about every failure; only the server case also shows a message
 * dialog.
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

public class MainKindListPresenter extends MyPresenter {
    private MainKindListInterface mainKindListInterface;

    public MainKindListPresenter(Context context, BaseView baseView, MainKindListInterface mainKindListInterface) {
        super(context, baseView);
        this.mainKindListInterface = mainKindListInterface;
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
        // Only PROMOTION_GOODS_LIST replies are forwarded; a reply for any other request kind
        // reaching this presenter is dropped without a callback.
        switch (what) {
            case PROMOTION_GOODS_LIST:
                result = (ArrayParse) baseResult;
                mainKindListInterface.getGoodsList(result.getObjects());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        // The listener is told first and the server's message is shown afterwards, so the view can
        // reset its loading state before the dialog appears.
        mainKindListInterface.getGoodsFailed();
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {
        mainKindListInterface.getGoodsFailed();
    }

    /**
     * The page size is fixed at 20, and pageIndex is sent as text, so 3 becomes "3". A logged-out
     * user sends an empty token, the fourth argument is always empty, and sort is passed after
     * keyid even though it comes first in this method's parameters.
     */
    public void promotionGoodsList(String sort,String keytype,String keyid,int pageIndex,String hasCoupon) {
        if (MyApplication.getInstance().getLoginUser() == null)
            getNetWorker().promotionGoodsList("",keytype,keyid,"",sort,hasCoupon,pageIndex+"", String.valueOf(20));
        else
            getNetWorker().promotionGoodsList(MyApplication.getInstance().getLoginUser().getToken(), keytype,keyid, "",sort,hasCoupon,pageIndex+"", String.valueOf(20));
    }


    public interface MainKindListInterface {
        public void getGoodsList(ArrayList<PromotionGoodsListModel> promotionGoodsListModels);

        public void getGoodsFailed();

    }
}
