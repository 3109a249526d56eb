/*
 * Logs in with a phone number and a verification code. The send link passes the phone text to
 * LoginQuickPresenter.sendCode, and when the send succeeds codeSendSuccess starts a countdown on
 * that link. The confirm button passes the phone and code texts to LoginQuickPresenter.login, and
 * the loginSuccess callback closes the screen.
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
import com.zenreria.app.presenter.LoginQuickPresenter;
import com.zenreria.miooo.R;

public class LoginQuickActivity extends MyActivity<LoginQuickPresenter> implements View.OnClickListener, LoginQuickPresenter.LoginQuickInterface {
    private ImageView imageClose;
    private TextView txtTitle;
    private TextView txtSend;
    private EditText editPhone;
    private EditText editCode;
    private Button btnConfirm;
    private MyCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_quick);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not go on ticking against a destroyed view; timer is
        // still null if no code was ever sent.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("快捷登录");
        txtSend = findViewById(R.id.txtSend);
        editPhone = findViewById(R.id.editPhone);
        editCode = findViewById(R.id.editCode);
        btnConfirm = findViewById(R.id.btnConfirm);
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        txtSend.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginQuickPresenter(this,this, this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the close icon, the send link and the confirm button, and the view
        // id tells them apart.
        switch (v.getId()) {
            case R.id.imageClose:
                finish();
                break;
            case R.id.txtSend:
                mPresenter.sendCode(editPhone.getEditableText().toString());
                break;
            case R.id.btnConfirm:
                mPresenter.login(editPhone.getEditableText().toString(), editCode.getEditableText().toString());
                break;
        }
    }

    @Override
    public void codeSendSuccess(String code) {
        // A total of 61000 ms with a tick every 1000 ms drives the txtSend view for about a
        // minute; the code passed in is not used here.
        timer = new MyCountDownTimer(61000L, 1000L, txtSend, txtSend, txtSend, null);
        timer.start();
    }

    @Override
    public void loginSuccess() {
        finish();
    }
}
