/*
 * Registration step where the user sets a password. On confirm, the two entries are checked. The
 * password is then sent to RegisterPresenter.register together with the username, code, codeId and
 * inviteCode extras from the launching intent. registerSuccess shows a success message.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.presenter.RegisterPresenter;
import com.zenreria.miooo.R;

public class SetPwdActivity extends MyActivity<RegisterPresenter> implements RegisterPresenter.SetPwdInterface {

    private ImageView imageClose;
    private TextView txtTitle;
    private EditText editPassword,editCheckPassword;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose= findViewById(R.id.imageClose);
        txtTitle= findViewById(R.id.txtTitle);
        txtTitle.setText("设置密码");
        editPassword= findViewById(R.id.editPassword);
        editCheckPassword= findViewById(R.id.editCheckPassword);
        btnConfirm= findViewById(R.id.btnConfirm);
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password=editPassword.getEditableText().toString();
                String checkPassword=editCheckPassword.getEditableText().toString();
                // Accepts 6 to 20 characters inclusive. An empty entry or "abc12" (5 characters)
                // gets the same prompt, and isNull is checked before length.
                if(isNull(password)|| password.length()<6||password.length()>20){
                    showTextDialog("请输入6-20位密码");
                    return;
                }
                // Compared exactly, with no trimming, so a trailing space counts as a mismatch.
                if(!password.equals(checkPassword)){
                    showTextDialog("密码输入不一致");
                    return;
                }
                // The extras are read at click time. Any extra missing from the launching intent
                // is passed as null.
                mPresenter.register(mIntent.getStringExtra("username"),
                        password,
                        mIntent.getStringExtra("code"),
                        mIntent.getStringExtra("codeId"),
                        mIntent.getStringExtra("inviteCode"));
            }
        });
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {
        mPresenter=new RegisterPresenter(this,this,this);
    }

    @Override
    public void registerSuccess() {
        showSuccess("注册成功");
    }
}
