/*
 * Shows a username and password login form, with the username field prefilled from the shared
 * preference stored under "username". The login button passes both field texts to
 * LoginPresenter.clientLogin, and the three text links each start another screen: quick login,
 * change password or register. The activity stays registered with the default EventBus while it is
 * alive and closes itself when a REFRESH_USER_INFO event arrives.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.presenter.LoginPresenter;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

public class LoginActivity extends MyActivity<LoginPresenter> implements LoginPresenter.LoginInterface, View.OnClickListener {
    private ImageView imageClose;
    private EditText editUserName;
    private EditText editPassword;
    private TextView txtUseMessage;
    private TextView txtForgetPwd;
    private TextView txtRegister;
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEventMainThread receives each
        // EventBusModel posted to the default bus only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        editUserName = findViewById(R.id.editUserName);
        editPassword = findViewById(R.id.editPassword);
        txtUseMessage = findViewById(R.id.txtUseMessage);
        txtForgetPwd = findViewById(R.id.txtForgetPwd);
        txtRegister = findViewById(R.id.txtRegister);
        // Html.fromHtml renders the u tag, so the register link shows as underlined text.
        txtRegister.setText(Html.fromHtml("<u>去注册></u>"));
        btnLogin = findViewById(R.id.btnLogin);
        // Restores the last stored username so a returning user only has to type the password; the
        // password field is not prefilled.
        editUserName.setText(SharedPreferencesUtil.get(mContext, "username"));
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtRegister.setOnClickListener(this);
        txtForgetPwd.setOnClickListener(this);
        txtUseMessage.setOnClickListener(this);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw texts go to the presenter here without trimming or any check for empty
                // input.
                String userName = editUserName.getEditableText().toString();
                String password = editPassword.getEditableText().toString();
                mPresenter.clientLogin(userName,password);
            }
        });

    }

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this,this,this);
    }

    @Override
    public void onClick(View v) {
        // Handles only the three text links that register this listener; the close icon and the
        // login button use their own anonymous listeners, so their ids never reach this switch.
        switch (v.getId()){
            case R.id.txtUseMessage:
                startActivity(new Intent(mContext, LoginQuickActivity.class));
                break;
            case R.id.txtForgetPwd:
                startActivity(new Intent(mContext,ChangePwdActivity.class));
                break;
            case R.id.txtRegister:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
        }
    }

    @Override
    public void loginSuccess() {

    }

    /**
     * 获取通知
     * @param model
     */
    public void onEventMainThread(EventBusModel model) {
    // Closes the login screen whenever any part of the app posts REFRESH_USER_INFO; every other
    // event type is ignored.
    switch (model.getType()) {
        case REFRESH_USER_INFO:
            finish();
            break;
    }

}
}
