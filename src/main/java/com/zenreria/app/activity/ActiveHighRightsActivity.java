/*
 * Screen for buying the yearly advanced privileges. It shows the privilege list passed in the
 * intent, the old and current yearly prices and the wallet balance. After the user agrees to the
 * protocol, they pick wallet or Alipay payment. Tapping the activate area asks the presenter to
 * open VIP with the chosen method. For Alipay, the presenter calls back getAlipaySuccess with
 * order info, which AlipayThread hands to the Alipay SDK off the main thread. AlipayHandler brings
 * the result back and, on success, asks the presenter to reload the user; that success callback,
 * UserGetSuccess, opens the success screen and closes this one.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.adapter.HighRightAdapter;
import com.zenreria.app.alipay.PayResult;
import com.zenreria.app.model.AdvancedPrivilegeModel;
import com.zenreria.app.presenter.ActiveHighRightsPresenter;
import com.zenreria.miooo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActiveHighRightsActivity extends MyActivity<ActiveHighRightsPresenter>
        implements View.OnClickListener,ActiveHighRightsPresenter.ActiveHighRightsInterface{

    private ImageView imageClose;
    private TextView txtTitle;
    private GridView gridView;
    private HighRightAdapter adapter;
    private ArrayList<AdvancedPrivilegeModel> list;
    private View layoutAlipay;//选择支付宝布局
    private View layoutWallet;//选择零钱布局
    private View layoutActive;//激活按钮
    private ImageView imageWallet;//零钱选择器
    private ImageView imageAlipay;//选择支付宝
    private TextView txtAgree;//同意使用协议
    private TextView txtProtocol;//使用协议
    private TextView txtOldPrice;//原价
    private TextView txtActivePrice;//特价
    private TextView txtActivePriceBottom;//激活
    private TextView txtFeeAccount;//零钱





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activtiy_active_high_rights);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = (ImageView) findViewById(R.id.imageClose);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("激活高级权益");
        gridView = (GridView) findViewById(R.id.gridView);
        // The adapter receives list, which getExras fills from the intent; if getExras has not run
        // before findView, the adapter is built with null.
        adapter = new HighRightAdapter(mContext,list);
        gridView.setAdapter(adapter);
        layoutAlipay = findViewById(R.id.layoutAlipay);
        layoutWallet = findViewById(R.id.layoutWallet);
        layoutActive = findViewById(R.id.layoutActive);
        imageWallet = (ImageView) findViewById(R.id.imageWallet);
        // Wallet starts selected, and both click cases below always flip the two selectors
        // together, so exactly one payment method stays selected.
        imageWallet.setSelected(true);
        imageAlipay = (ImageView) findViewById(R.id.imageAlipay);
        txtAgree = (TextView) findViewById(R.id.txtAgree);
        txtProtocol = (TextView) findViewById(R.id.txtProtocol);
        txtOldPrice = (TextView) findViewById(R.id.txtOldPrice);
        // The del tag renders the original price struck through, shown beside the current yearly
        // fee.
        txtOldPrice.setText(Html.fromHtml("<del>原价"+ MyApplication.getInstance().getSysInitInfo().getCommonSetting().getVipYearOldFee()+"RMB/年</del>"));
        txtActivePrice = (TextView) findViewById(R.id.txtActivePrice);
        txtActivePrice.setText(MyApplication.getInstance().getSysInitInfo().getCommonSetting().getVipYearFee());
        txtActivePriceBottom = (TextView) findViewById(R.id.txtActivePriceBottom);
        txtActivePriceBottom.setText(MyApplication.getInstance().getSysInitInfo().getCommonSetting().getVipYearFee());
        txtFeeAccount = (TextView) findViewById(R.id.txtFeeAccount);
        // Concatenating with an empty string turns the balance into text before it is set on the
        // view.
        txtFeeAccount.setText(""+MyApplication.getInstance().getUserGetModel().getFeeaccount());


    }

    @Override
    protected void getExras() {
        // The extra stored under "list" must be a serialized ArrayList of AdvancedPrivilegeModel,
        // since it is cast unchecked.
        list = (ArrayList<AdvancedPrivilegeModel>) mIntent.getSerializableExtra("list");

    }

    /**
     * 所有点击事件的监听
     */
    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        layoutWallet.setOnClickListener(this);
        layoutAlipay.setOnClickListener(this);
        layoutActive.setOnClickListener(this);
        txtAgree.setOnClickListener(this);
        txtProtocol.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ActiveHighRightsPresenter(this,this,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageClose://返回
                finish();
                break;
            case R.id.layoutWallet://零钱
                imageWallet.setSelected(true);
                imageAlipay.setSelected(false);
                break;
            case R.id.layoutAlipay://支付宝
                imageWallet.setSelected(false);
                imageAlipay.setSelected(true);
                break;
            case R.id.layoutActive:
                // The selected state of txtAgree is the agreement flag, toggled in the txtAgree
                // case; while it is unset no request is sent.
                if(!txtAgree.isSelected()){
                    showTextDialog("请阅读并同意使用协议");
                    return;
                }
                // Wallet is checked first and returns, so if both selectors were ever set, the
                // wallet request would be the one sent.
                if(imageWallet.isSelected()){//零钱支付
                    mPresenter.userVipOpen("3");
                    return;
                }
                if(imageAlipay.isSelected()){//支付宝
                    mPresenter.userVipOpen("1");
                }
                break;
            case R.id.txtAgree://同意协议
                txtAgree.setSelected(!txtAgree.isSelected());
                break;
            case R.id.txtProtocol://使用协议
                Intent intent = new Intent(mContext,WebViewActivity.class);
                intent.putExtra("title","高级用户使用协议");
                // The page address is the configured wap base URL plus richText?id= and the
                // advanced user protocol id from the init info.
                intent.putExtra("url", MyApplication.getInstance().getSysInitInfo().getWapBaseUrl()+"richText?id="+MyApplication.getInstance().getSysInitInfo().getProtocolSetting().getAdvancedUserProtocol());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void UserGetSuccess() {
        // Finishing here keeps Back from returning to the purchase screen after activation.
        startActivity(new Intent(mContext,ActiveSuccessActivity.class));
        finish();
    }

    @Override
    public void getAlipaySuccess(String data) {
        new AlipayThread(data).start();
    }

    protected class AlipayThread extends Thread {
        String orderInfo;
        AlipayHandler alipayHandler;

        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
            // The handler is created here, on the thread that calls getAlipaySuccess, so it binds
            // to that thread's looper; a no-argument Handler built inside run would fail, because
            // this worker thread has no looper.
            alipayHandler = new AlipayHandler(ActiveHighRightsActivity.this);
        }

        /**
         * PayTask.pay blocks until the payment flow returns a result string, which is why it runs
         * on this worker thread; the raw result is then passed to the handler for parsing.
         */
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(mContext);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo, true);
            log_i("result = " + result);

            // 将文字转移到Handler中发送出去，以此通知UI更新显示
            Message message = new Message();
            message.obj = result;
            alipayHandler.sendMessage(message);
        }

    }

    public static class AlipayHandler extends Handler {

        /**
         * The activity is held weakly, so a payment that finishes after the screen is gone neither
         * keeps it alive nor updates it.
         */
        private WeakReference<ActiveHighRightsActivity> weakReference;

        public AlipayHandler(ActiveHighRightsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if(weakReference==null||weakReference.get()==null){
                return;
            }
            // Only the status string "9000" triggers the user reload that leads to UserGetSuccess;
            // any other status shows a failure dialog.
            switch (resultStatus){
                case "9000":
                    // 支付成功
                    weakReference.get().mPresenter.userGet();
                    break;
                default:
                    weakReference.get().showTextDialog("支付失败");
                    break;
            }
        }

    }

}
