/*
 * Loads one exchange-goods item by id and hands it to the view. exchangeGoodsGet sends the id as
 * text, and an EXCHANGE_GOODS_GET success passes the first parsed GoodsGetModel to
 * getDetailSuccess. Both failure hooks and both progress hooks are empty, so on an error the view
 * gets no callback and no dialog is shown.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.GoodsGetModel;

public class RiceMarketDetailPresenter extends MyPresenter {
    private RiceMarketDetailInterface riceMarketDetailInterface;

    public RiceMarketDetailPresenter(Context mContext, BaseView baseView, RiceMarketDetailInterface riceMarketDetailInterface) {
        super(mContext, baseView);
        this.riceMarketDetailInterface = riceMarketDetailInterface;
    }


    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case EXCHANGE_GOODS_GET:
                ArrayParse arrayParse = (ArrayParse) baseResult;
                // Only the first parsed object is used, and the cast expects the parser to have
                // built a GoodsGetModel for this request.
                GoodsGetModel getModel = (GoodsGetModel) arrayParse.getObjects().get(0);
                riceMarketDetailInterface.getDetailSuccess(getModel);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {

    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int errorCode) {

    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {

    }

    public void exchangeGoodsGet(int id) {
        // The int id becomes its decimal string before it is passed on; for example, 42 is sent as
        // "42".
        getNetWorker().exchangeGoodsGet(String.valueOf(id));
    }

    public interface RiceMarketDetailInterface {
        void getDetailSuccess(GoodsGetModel goodsGetModel);
    }
}
