/*
 * Confirms the exchange of one goods item, passed in as the "model" extra, and shows the user's
 * remaining mi. Goods of type 1 ask for an account and hide the address section. Type 2 shows a
 * delivery address: the first address from the presenter is preselected, and
 * AddressControlActivity can replace it. The quantity is kept only in txtBuyCount's text, stepped
 * between 1 and 999, and the total is redrawn on each step. clickConfirm checks the input each
 * type requires before calling goodsExchange, and a successful exchange opens the order detail and
 * closes this screen.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.AddressListModel;
import com.zenreria.app.model.GoodsListModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.CheckOrderPresenter;
import com.zenreria.miooo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CheckOrderActivity extends MyActivity<CheckOrderPresenter> implements View.OnClickListener, CheckOrderPresenter.CheckOrderInterface {


    /**
     * Request code that ties the address picker's result back to this screen in onActivityResult.
     */
    private final int SELECT_ADDRESS = 100;
    /**
     * Upper bound on the quantity, enforced by the add button.
     */
    private final int BUY_MAX = 999;
    private ImageView imageClose, imageView;
    private TextView txtTitle, txtRice, txtBuyCount, txtPriceSum, txtName, txtRiceRemain, txtNamePhone, txtAddress, txtAccountTitle;
    private Button btnConfirm;
    private GoodsListModel model;
    private ImageView imageReduce, imageAdd;
    private View layoutAccount, layoutAddress, lineTop;
    private EditText editAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        imageView = findViewById(R.id.imageView);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("确认订单");
        txtNamePhone = findViewById(R.id.txtNamePhone);
        txtName = findViewById(R.id.txtName);
        txtAddress = findViewById(R.id.txtAddress);
        btnConfirm = findViewById(R.id.btnConfirm);
        layoutAccount = findViewById(R.id.layoutAccount);
        layoutAddress = findViewById(R.id.layoutAddress);
        lineTop = findViewById(R.id.lineTop);


        txtRice = findViewById(R.id.txtRice);
        txtBuyCount = findViewById(R.id.txtBuyCount);
        txtPriceSum = findViewById(R.id.txtPriceSum);
        txtRiceRemain = findViewById(R.id.txtRiceRemain);
        imageReduce = findViewById(R.id.imageReduce);
        imageAdd = findViewById(R.id.imageAdd);
        editAccount = findViewById(R.id.editAccount);
        txtAccountTitle = findViewById(R.id.txtAccountTitle);

        // The tag holds the chosen address id as a string. Starting it empty lets clickConfirm
        // tell that no address has been chosen yet.
        txtAddress.setTag(R.id.TAG, "");

        // initData reads model, so getExras must already have run by the time findView is called.
        initData();

        // The remaining balance comes from the cached profile when there is one; otherwise it is
        // fetched and filled in by getUserSuccess.
        if (MyApplication.getInstance().getUserGetModel() == null) {
            mPresenter.userGet();
        } else {
            txtRiceRemain.setText(String.valueOf(MyApplication.getInstance().getUserGetModel().getMi()));
        }
    }

    @Override
    protected void getExras() {
        model = (GoodsListModel) mIntent.getSerializableExtra("model");
    }

    @Override
    protected void setListener() {
        btnConfirm.setOnClickListener(this);
        imageReduce.setOnClickListener(this);
        imageAdd.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        imageClose.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CheckOrderPresenter(this, this, this);
    }

    @Override
    public void onClick(View v) {
        int buyCount;
        DecimalFormat df;
        switch (v.getId()) {
            case R.id.btnConfirm:
                clickConfirm();
                break;

            case R.id.imageReduce:
                // The current quantity is parsed back from the label, which is the only place it
                // is kept.
                buyCount = Integer.valueOf(txtBuyCount.getText().toString());
                // The count never drops below 1, so pressing reduce at 1 leaves it at 1.
                if (buyCount > 1) {
                    buyCount--;
                } else {
                    buyCount = 1;
                }
                txtBuyCount.setText(String.valueOf(buyCount));
                // The "0" pattern shows no decimals and rounds half-even by default, so a total of
                // 37.5 shows as 38 and 12.5 shows as 12.
                df = new DecimalFormat("0");
                txtPriceSum.setText(df.format(model.getPrice() * buyCount));
                break;

            case R.id.imageClose:
                finish();
                break;

            case R.id.imageAdd:
                buyCount = Integer.valueOf(txtBuyCount.getText().toString());
                // The count stops at BUY_MAX, so pressing add at 999 keeps it at 999.
                if (buyCount < BUY_MAX) {
                    buyCount++;
                } else {
                    buyCount = BUY_MAX;
                }
                txtBuyCount.setText(String.valueOf(buyCount));
                df = new DecimalFormat("0");
                txtPriceSum.setText(df.format(model.getPrice() * buyCount));
                break;

            case R.id.layoutAddress:
                startActivityForResult(new Intent(mContext, AddressControlActivity.class), SELECT_ADDRESS);
                break;
        }
    }

    @Override
    public void getAddressListSuccess(ArrayList<AddressListModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // Only the first returned address is preselected. An empty or null list leaves the address
        // blank and its tag empty.
        changeAddress(list.get(0));
    }

    @Override
    public void getUserSuccess(UserGetModel model) {
        txtRiceRemain.setText(String.valueOf(model.getMi()));
    }

    @Override
    public void goodsExchangeSuccess(String orderId) {
        // The new order's id opens its detail page. finish removes this screen, so back does not
        // return to a completed order.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        startActivity(intent);
        ToastUtil.showShortToast(mContext, "兑换成功");
        finish();
    }

    private void changeAddress(AddressListModel model) {
        txtNamePhone.setText(model.getLinkman() + " " + model.getPhone());
        txtAddress.setText(model.getAddress());
        // The id goes into the tag as text because clickConfirm sends it as a string parameter.
        txtAddress.setTag(R.id.TAG, String.valueOf(model.getId()));
    }

    private void initData() {
        imageWorker.loadImageBitmapFromPath(model.getCover(), imageView);
        DecimalFormat df = new DecimalFormat("0");
        txtRice.setText(df.format(model.getPrice()));
        txtPriceSum.setText(df.format(model.getPrice()));
        txtBuyCount.setText("1");
        txtName.setText(model.getName());

        switch (model.getType()) {
            case 1:
                layoutAddress.setVisibility(View.GONE);
                lineTop.setVisibility(View.GONE);
                layoutAccount.setVisibility(View.VISIBLE);
                // Type 1 uses the first four characters of the goods name as the account field's
                // title and hint.
                txtAccountTitle.setText(model.getName().substring(0, 4));
                editAccount.setHint("输入" + model.getName().substring(0, 4));
                break;

            case 2:
                layoutAddress.setVisibility(View.VISIBLE);
                lineTop.setVisibility(View.VISIBLE);
                layoutAccount.setVisibility(View.GONE);
                // Type 2 fetches the address list, which arrives in getAddressListSuccess. Other
                // types leave each section's visibility as inflated.
                mPresenter.userAddressList();
                break;


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker replaces the address; a cancelled pick
        // keeps the current one.
        if (resultCode == RESULT_OK && requestCode == SELECT_ADDRESS) {
            changeAddress((AddressListModel) data.getSerializableExtra("model"));
        }
    }

    private void clickConfirm() {
        // Without goods there is nothing to exchange, so the tap is ignored.
        if (model == null) return;

        String account, address;
        switch (model.getType()) {
            case 1:
                account = editAccount.getEditableText().toString();
                if (isNull(account)) {
                    showTextDialog("请输入充值账号");
                    return;
                }
                // For account goods the address argument is "0", and for address goods the account
                // argument is empty. Any other type sends nothing.
                mPresenter.goodsExchange(model.getId() + "", txtBuyCount.getText().toString(), account, "0");
                break;

            case 2:
                address = (String) txtAddress.getTag(R.id.TAG);
                if (isNull(address)) {
                    showTextDialog("请收货选择地址");
                    return;
                }
                mPresenter.goodsExchange(model.getId() + "", txtBuyCount.getText().toString(), "", address);
                break;
        }
    }
}
