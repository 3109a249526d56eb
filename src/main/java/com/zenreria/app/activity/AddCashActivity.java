/*
 * Withdrawal screen that shows the bound Alipay name and account with the remaining wallet
 * balance. It takes an amount of at least 20 and submits it through the nested AddCashPresenter.
 * The screen stays registered with EventBus for its whole lifetime and redraws the account line
 * and balance whenever a REFRESH_USER_INFO event arrives, such as the one AddAccountActivity posts
 * after saving the Alipay account. After a successful application, the presenter shows a success
 * message and requests the user info again.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.adapter.AddCashGridAdapter;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

public class AddCashActivity extends MyActivity<AddCashActivity.AddCashPresenter> implements View.OnClickListener {

    private ImageView imageClose;
    private TextView txtTitle;
    private Button btnConfirm;
    private EditText editAddCash;
    private GridView gridView;
    private TextView txtNamePhone;//支付宝姓名 账号
    private TextView txtRemainFee;//账户余额
    private TextView txtAddAll;//全部提现
    private View layoutAddress;
    private AddCashGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_add_cash);

        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that, the bus would keep referring to the
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新用户信息
     */
    public void onEventMainThread(EventBusModel event){
        switch (event.getType()){
            case REFRESH_USER_INFO:
                UserGetModel model = MyApplication.getInstance().getUserGetModel();
                if(model!=null){
                    txtNamePhone.setText(model.getAliUser()+" " + model.getAliAccount());
                    txtRemainFee.setText("剩余零钱¥" + model.getFeeaccount()+"，");
                }
                break;
        }
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("提现");
        btnConfirm = findViewById(R.id.btnConfirm);
        editAddCash = findViewById(R.id.editAddCash);
        gridView = findViewById(R.id.gridView);
        txtNamePhone = findViewById(R.id.txtNamePhone);
        txtRemainFee = findViewById(R.id.txtRemainFee);
        txtAddAll = findViewById(R.id.txtAddAll);
        layoutAddress = findViewById(R.id.layoutAddress);
        adapter = new AddCashGridAdapter(mContext){
            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }
        };
        gridView.setAdapter(adapter);

        // Without a cached user model, both labels keep their layout text.
        UserGetModel model = MyApplication.getInstance().getUserGetModel();
        if(model!=null){
            txtNamePhone.setText(model.getAliUser()+" " + model.getAliAccount());
            txtRemainFee.setText("剩余零钱¥" + model.getFeeaccount()+"，");
        }

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        txtAddAll.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AddCashPresenter(this,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageClose:
                finish();
                break;
            case R.id.btnConfirm:
                String value  = editAddCash.getEditableText().toString();

                try {
                    // Empty input or any value below 20 is rejected, and the negated comparison
                    // also rejects "NaN", which parses but compares false. For example, "19.5" is
                    // refused and "20" is sent as typed.
                    if(isNull(value)||!(Double.valueOf(value)>=20)){
                        showTextDialog("最低提现20元");
                        return;
                    }
                    mPresenter.feeAccountCashApply(String.valueOf(value));

                }catch (Exception e){
                    showTextDialog("最低提现20元");
                    return;
                }

                break;
            case R.id.layoutAddress://点击支付宝账号
                startActivity(new Intent(mContext,AddAccountActivity.class));
                break;
            case R.id.txtAddAll://全部提现
                // Fills in the whole balance but does not submit; the amount still goes through
                // the 20 check on confirm.
                UserGetModel model = MyApplication.getInstance().getUserGetModel();
                if(model!=null)
                editAddCash.setText(""+model.getFeeaccount());
                break;
        }
    }



    /**
     * Network presenter for withdrawals; each result comes back through the callbacks below, keyed
     * by its MyHttpInformation flag.
     */
    public static class AddCashPresenter extends MyPresenter {

        public AddCashPresenter(Context context, BaseView baseView) {
            super(context, baseView);
        }

        @Override
        protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation flag) {
            switch (flag) {//特殊任务结果处理
            case USER_FEE_ACCOUNT_CASH_APPLY:
                mBaseView.showSuccess("提交成功");
                // Requests the user info again so the balance can be refreshed; results for other
                // flags are ignored.
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                break;
            default:
                break;
            }

        }

        @Override
        protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation flag) {
            // Any server-side failure shows the message returned in the result.
            showTextDialog(baseResult.getMsg());
        }

        @Override
        public void callBackForGetDataFailed(BaseNetTask netTask, int failedCode) {

        }

        @Override
        public void callBeforeDataBack(BaseNetTask netTask) {
            // A progress dialog covers each request from before it is sent until callAfterDataBack
            // cancels it.
            showProgressDialog(R.string.loading);
        }

        @Override
        public void callAfterDataBack(BaseNetTask netTask) {
            cancelProgressDialog();
        }


        /**
         * 申请提现
         * @param fee 提现金额
         */
        public void feeAccountCashApply(String fee){
            // Sends the amount string as entered together with the logged-in user's token;
            // getLoginUser must return a user, since it is dereferenced here.
            getNetWorker().feeAccountCashApply(MyApplication.getInstance().getLoginUser().getToken(),fee);
        }

    }
}
