/*
 * Drives the goods detail screen: it loads one promoted item and then its related goods, fetches
 * the coupon link, and links a tb user id to the account, reporting each result to
 * GoodsDetailInterface. A successful item load chains straight into promotionGoodsList with that
 * item's id and page 0, so the view receives goodsGetSuccess before getGoodsListSuccess. Every
 * server failure and every transport failure ends in requestFailed; a server failure first shows a
 * dialog. Only the coupon link and tb link requests show a loading dialog, but callAfterDataBack
 * cancels after every request.
 */
package com.zenreria.app.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.CouponClickUrlModel;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.app.model.PromotionGoodsListModel;
import com.zenreria.app.model.User;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class GoodsDetailPresenter extends MyPresenter {
    private GoodsDetailInterface goodsDetailInterface;

    public interface GoodsDetailInterface {
        void goodsGetSuccess(PromotionGoodsGetModel goodsGetModel); // 获取商品单品详情
        void getCouponClickUrlSuccess(String url); // 获取领券链接
        void saveUserTbIdSuccess(); // 关联淘宝成功
        void requestFailed();
        void getGoodsListSuccess(ArrayList<PromotionGoodsListModel> promotionGoodsListModels); // 获取关联商品
    }
    public GoodsDetailPresenter(Context context, BaseView baseView, GoodsDetailInterface goodsDetailInterface) {
        super(context, baseView);
        this.goodsDetailInterface = goodsDetailInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case PROMOTION_GOODS_GET:
                ArrayParse<PromotionGoodsGetModel> getParse = (ArrayParse<PromotionGoodsGetModel>) baseResult;
                // Only the first parsed object is used, so the server must return at least one
                // item; get(0) on an empty list throws IndexOutOfBoundsException.
                goodsDetailInterface.goodsGetSuccess(getParse.getObjects().get(0));
                // Related goods are keyed by the id of the item the server returned, not by the id
                // the caller passed in.
                promotionGoodsList(getParse.getObjects().get(0).getId() + "", "", 0); // 获取关联商品
                break;
            case GOODS_GET_COUPON_CLICK_URL:
                ArrayParse<CouponClickUrlModel> urlParse = (ArrayParse<CouponClickUrlModel>) baseResult;
                goodsDetailInterface.getCouponClickUrlSuccess(urlParse.getObjects().get(0).getCouponClickUrl());
                break;
            case USER_SAVE_TB_USER_ID:
                // Refreshes the stored user after the link is saved. saveUserTbUserId sends that
                // request only when checkLoginStatus() passes, so a login user exists here.
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken()); // 获取用户信息
                goodsDetailInterface.saveUserTbIdSuccess();
                break;
            case PROMOTION_GOODS_LIST:
                ArrayParse<PromotionGoodsListModel> listParse = (ArrayParse<PromotionGoodsListModel>) baseResult;
                goodsDetailInterface.getGoodsListSuccess(listParse.getObjects());
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case PROMOTION_GOODS_GET:
                // A failed item load gets a non-cancelable dialog whose only button closes the
                // hosting screen. The cast assumes mContext is an Activity.
                new AlertDialog.Builder(mContext)
                        .setMessage("该商品未参与推广或已下架")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ((Activity) mContext).finish();
                            }
                        }).setCancelable(false).create().show();
                break;
            default:
                // Other request kinds show the server's own message.
                showTextDialog(baseResult.getMsg());
                break;
        }

        // Runs for every failed request kind, after whichever dialog was chosen.
        goodsDetailInterface.requestFailed();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int postWhat) {
        goodsDetailInterface.requestFailed();
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {
        MyHttpInformation information = (MyHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case GOODS_GET_COUPON_CLICK_URL:
            case USER_SAVE_TB_USER_ID:
                // Only these two requests, both started by the user, show a loading dialog. The
                // item and list loads run without one.
                showProgressDialog(R.string.loading);
                break;
        }
    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        // Cancels after every request, including those that never showed the dialog.
        cancelProgressDialog();
    }

    // 获得单个商品信息
    public void promotionGoodsGet(String goodsId) {
        getNetWorker().promotionGoodsGet(MyApplication.getInstance().getLoginUser() == null ? "" : MyApplication.getInstance().getLoginUser().getToken(), goodsId);
    }

    // 获取领取淘宝优惠券链接
    public void getCouponClickUrl(String goodsId, String activityId) {
        if (checkLoginStatus()) {
            getNetWorker().getCouponClickUrl(MyApplication.getInstance().getLoginUser().getToken(), goodsId, activityId);
        }
    }

    // 获取关联商品
    public void promotionGoodsList(String goodsId, String keyword, int pageIndex) {
        // With no goods id nothing is sent, so no related list and no callback follow.
        if (isNull(goodsId)) return;

        User user = MyApplication.getInstance().getLoginUser();
        // Related goods use a fixed page size of 10, e.g. pageIndex 0 sends "0" with "10". The
        // token is empty for guests.
        getNetWorker().promotionGoodsList(user == null ? "" : user.getToken(), "5", goodsId, keyword, "1", "0", "" + pageIndex, "10");
    }

    // 关联淘宝用户
    public void saveUserTbUserId(String tbUserId) {
        if (checkLoginStatus()) {
            getNetWorker().saveUserTbUserId(MyApplication.getInstance().getLoginUser().getToken(), tbUserId);
        }
    }
}
