/*
 * Edits the Alipay name and account bound to the user. It prefills the phone, account and name
 * from the cached user model, sends a verification code to that phone, and saves the account with
 * the entered code through AddAccountPresenter. A successful code send starts a countdown on the
 * send button. A successful save posts REFRESH_USER_INFO on EventBus, so screens such as
 * AddCashActivity redraw their account details.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.MyCountDownTimer;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.AddAccountPresenter;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

/**
 * 绑定支付宝
 */
public class AddAccountActivity extends MyActivity<AddAccountPresenter>
        implements View.OnClickListener,AddAccountPresenter.AddAccountInterface{

    private ImageView imageClose;
    private TextView txtTitle;
    private TextView txtPhone;//手机号
    private TextView txtSend;//获取验证码
    private EditText editName;//支付宝姓名
    private EditText editAccount;//支付宝账号
    private EditText editCode;//验证码
    private Button btnConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_add_account);

        super.onCreate(savedInstanceState);

        // Called after super.onCreate because it writes into views that findView assigns.
        initData();
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("支付宝信息");
        txtPhone = findViewById(R.id.txtPhone);
        txtSend = findViewById(R.id.txtSend);
        editName = findViewById(R.id.editName);
        editAccount = findViewById(R.id.editAccount);
        editCode = findViewById(R.id.editCode);
        btnConfirm = findViewById(R.id.btnConfirm);

    }

    @Override
    protected void getExras() {

    }

    /**
     * 点击事件的监听
     */
    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        txtSend.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AddAccountPresenter(this,this,this);
    }

    /**
     * 初始化支付宝信息
     */
    private void initData(){
        UserGetModel model = MyApplication.getInstance().getUserGetModel();
        // With no cached user model, the phone, account and name views keep their layout content.
        if(null == model){
            return;
        }
        txtPhone.setText(model.getUsername());
        editAccount.setText(model.getAliAccount());
        editName.setText(model.getAliUser());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageClose://取消
                finish();
                break;
            case R.id.txtSend://发送验证码
                // The phone comes from the label filled in initData from the cached username, not
                // from user input.
                String mobile = txtPhone.getText().toString();
                if(!isNull(mobile)){
                    mPresenter.codeSend(mobile);
                }else {
                    showTextDialog("手机号不能为空");
                }
                break;
            case R.id.btnConfirm:
                // Passes account, name and code in that order as raw text.
                mPresenter.userAliSave(editAccount.getEditableText().toString(),editName.getEditableText().toString(),editCode.getEditableText().toString());
                break;
        }
    }

    /**
     * 发送验证码成功
     */
    @Override
    public void codeSendSuccess(String data) {
        // Runs a countdown of 61 * 1000 ms with 1000 ms ticks, tied to txtSend.
        MyCountDownTimer timer = new MyCountDownTimer(61*1000,1000,txtSend,txtSend,txtSend,null);
        timer.start();
    }

    /**
     * 绑定支付宝成功
     */
    @Override
    public void setSuccess() {
        showSuccess("修改成功");
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER_INFO));
    }


}
