/*
 * Serves two kinds of view: one that lists addresses, loads the user and exchanges goods, and one
 * that adds or edits an address. Each constructor sets only one of the two view interfaces and
 * leaves the other null, so every success branch checks its interface before calling it. Default
 * and delete changes reload the address list, and that reply reaches a view only when
 * CheckOrderInterface is set. Every request method sends nothing when no user is logged in. A
 * progress dialog spans each request, and server failures show the returned message.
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
import com.zenreria.app.model.AddressListModel;
import com.zenreria.app.model.GoodsExchangeModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class CheckOrderPresenter extends MyPresenter {

    /**
     * Null when built with the AddressControlInterface constructor.
     */
    private CheckOrderInterface checkOrderInterface;
    /**
     * Null when built with the CheckOrderInterface constructor.
     */
    private AddressControlInterface addressControlInterface;

    public CheckOrderPresenter(Context mContext, BaseView mImplView, CheckOrderInterface checkOrderInterface) {
        super(mContext, mImplView);
        this.checkOrderInterface = checkOrderInterface;
    }

    /**
     * Java picks between the two constructors by the static type of the third argument, so passing
     * a plain null there would be ambiguous.
     */
    public CheckOrderPresenter(Context mContext, BaseView mImplView, AddressControlInterface addressControlInterface) {
        super(mContext, mImplView);
        this.addressControlInterface = addressControlInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        switch (information) {
            case USER_ADDRESS_LIST:
                if (checkOrderInterface != null) {
                    ArrayParse arrayParse = (ArrayParse) result;
                    checkOrderInterface.getAddressListSuccess(arrayParse.getObjects());
                }
                break;
            // Both cases ignore the reply and refetch the full list, so the view sees the new
            // default or the removal through getAddressListSuccess.
            case USER_ADDRESS_DEFAULT:
            case USER_ADDRESS_DELETE:
                userAddressList();
                break;
            case USER_ADDRESS_EDIT:
                if (addressControlInterface != null) {
                    addressControlInterface.editSuccess();
                }
                break;
            case USER_ADDRESS_ADD:
                if (addressControlInterface != null) {
                    addressControlInterface.addSuccess();
                }
                break;
            case USER_GET:
                if (checkOrderInterface != null) {
                    ArrayParse arrayParse = (ArrayParse) result;
                    // The user model is cached in MyApplication before the view is told, and only
                    // when CheckOrderInterface is set.
                    MyApplication.getInstance().setUserGetModel((UserGetModel) arrayParse.getObjects().get(0));
                    checkOrderInterface.getUserSuccess((UserGetModel) arrayParse.getObjects().get(0));
                }
                break;
            case EXCHANGE_GOODS_EXCHANGE:
                if (checkOrderInterface != null) {
                    ArrayParse arrayParse = (ArrayParse) result;
                    // Only the new id from the first GoodsExchangeModel is passed on.
                    checkOrderInterface.goodsExchangeSuccess(((GoodsExchangeModel) arrayParse.getObjects().get(0)).getNewId());
                }
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult result, MyHttpInformation information) {
        showTextDialog(result.getMsg());
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int failedType) {

    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {
        // Shown for every request, including the list reload that follows a default or delete
        // change.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        cancelProgressDialog();
    }

    public void userAddressList() {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userAddressList(MyApplication.getInstance().getLoginUser().getToken());
        }
    }

    public void userAddressDefault(String addressId) {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userAddressDefault(MyApplication.getInstance().getLoginUser().getToken(), addressId);
        }
    }

    public void userAddressDelete(String addressId) {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userAddressDelete(MyApplication.getInstance().getLoginUser().getToken(), addressId);
        }
    }

    /**
     * isDefault is passed as an int unchanged, and every other field goes through as given, with
     * no validation here.
     */
    public void userAddressEdit(String addressId, String name, String phone, String province, String city, String band, String address, int isDefault) {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userAddressEdit(MyApplication.getInstance().getLoginUser().getToken(), addressId, name, phone, province, city, band, address, isDefault);
        }
    }

    public void userAddressAdd(String name, String phone, String province, String city, String band, String address, int isDefault) {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userAddressAdd(MyApplication.getInstance().getLoginUser().getToken(), name, phone, province, city, band, address, isDefault);
        }
    }

    public void userGet() {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
        }
    }

    /**
     * count is a string and task_id is forwarded as is; the result comes back as
     * goodsExchangeSuccess with the new id.
     */
    public void goodsExchange(String addressId, String goodsId, String count, String task_id) {
        if (MyApplication.getInstance().getLoginUser() != null) {
            getNetWorker().goodsExchange(MyApplication.getInstance().getLoginUser().getToken(), addressId, goodsId, count, task_id);
        }

    }

    /**
     * Receives the address list, the user model and the exchange result.
     */
    public interface CheckOrderInterface {
        void getAddressListSuccess(ArrayList<AddressListModel> addressList);

        void getUserSuccess(UserGetModel userGetModel);

        void goodsExchangeSuccess(String newId);
    }

    /**
     * Receives only the add and edit outcomes; list reloads after a default or delete change never
     * reach it.
     */
    public interface AddressControlInterface {
        void editSuccess();

        void addSuccess();
    }

}
