/*
 * Resets the password with a verification code. The user requests a code for a phone number, then
 * submits the phone, new password and code through ChangePwdPresenter. When a user is logged in
 * and their profile is cached, the phone field is filled with the stored username and locked. The
 * presenter calls codeSendSuccess to start a resend countdown on the send button and
 * changePwdSuccess to show a success message.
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
import com.zenreria.app.presenter.ChangePwdPresenter;
import com.zenreria.miooo.R;

public class ChangePwdActivity extends MyActivity<ChangePwdPresenter> implements ChangePwdPresenter.ChangePwdInterface, View.OnClickListener {

    private ImageView imageClose;
    private TextView txtTitle, txtSend;
    private EditText editPhone, editCode, editPassword;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("重设密码");
        txtSend = findViewById(R.id.txtSend);
        editPhone = findViewById(R.id.editPhone);
        editCode = findViewById(R.id.editCode);
        editPassword = findViewById(R.id.editPassword);
        btnConfirm = findViewById(R.id.btnConfirm);

        // Both the login user and the user profile must be present. Otherwise the phone field
        // stays editable and empty.
        if (MyApplication.getInstance().getLoginUser() != null && MyApplication.getInstance().getUserGetModel() != null) {
            editPhone.setText(MyApplication.getInstance().getUserGetModel().getUsername());
            editPhone.setEnabled(false);
            editPhone.setClickable(false);
        }
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        txtSend.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ChangePwdPresenter(this, this, this);
    }

    @Override
    public void codeSendSuccess(String codeId) {
        // Counts down 61 seconds in one-second ticks, with txtSend passed for all three of the
        // timer's view arguments.
        new MyCountDownTimer(61 * 1000L, 1000L, txtSend, txtSend, txtSend, null).start();
    }

    @Override
    public void changePwdSuccess() {
        showSuccess("修改成功");
    }

    /**
     * One listener serves close, send and confirm, and the views are told apart by id.
     */
    @Override
    public void onClick(View v) {
        String phone;
        switch (v.getId()) {
            case R.id.txtSend:
                phone = editPhone.getEditableText().toString();
                // The phone is sent as typed, with no format or empty check made here.
                mPresenter.codeSend(phone);
                break;

            case R.id.btnConfirm:
                phone = editPhone.getEditableText().toString();
                String password = editPassword.getEditableText().toString();
                String code = editCode.getEditableText().toString();
                // The arguments go in the order phone, password, code, and all three are the raw
                // field text.
                mPresenter.userPasswordReset(phone, password, code);
                break;

            case R.id.imageClose:
                finish();
                break;
            default:
                break;
        }
    }
}
