/*
 * Daily sign-in screen. It reads the streak length and today's sign-in flag from the app-wide user
 * model, shows the streak in the grid and the text, and disables the button if the user has
 * already signed in. The button calls SignPresenter.userSignIn. signInSuccess then updates the
 * local streak, the adapter, the shared model and the button, without fetching from the server
 * again.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.adapter.SignGridAdapter;
import com.zenreria.app.presenter.SignPresenter;
import com.zenreria.miooo.R;

/**
 * 签到界面
 */

public class SignActivity extends MyActivity<SignPresenter> implements View.OnClickListener, SignPresenter.SignInterface {


    private ImageView imageClose;
    private TextView txtTitle, txtSignDay, txtInvite;
    private GridView gridView;
    private SignGridAdapter adapter;
    private Button btnSign;
    private int continueSignInDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("签到");
        txtSignDay = findViewById(R.id.txtSignDay);
        txtInvite = findViewById(R.id.txtInvite);
        gridView = findViewById(R.id.gridView);
        // A local copy of the shared streak. It is incremented locally and written back to the
        // shared model after sign-in.
        continueSignInDay = MyApplication.getInstance().getUserGetModel().getContinueSignInDay();
        adapter = new SignGridAdapter(mContext, continueSignInDay);
        gridView.setAdapter(adapter);
        btnSign = findViewById(R.id.btnSign);
        txtSignDay.setText(String.valueOf(continueSignInDay));
        // A value of 1 means already signed in today and disables the button. Any other value
        // leaves it enabled.
        btnSign.setEnabled(MyApplication.getInstance().getUserGetModel().getTodayHadSignIn() != 1);
        btnSign.setText(MyApplication.getInstance().getUserGetModel().getTodayHadSignIn() == 1 ? "今日已签到" : "签到");
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        txtInvite.setOnClickListener(this);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new SignPresenter(this, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                finish();
                break;
            case R.id.txtInvite:
                startActivity(new Intent(mContext, InviteFriendsActivity.class));
                break;
            case R.id.btnSign:
                mPresenter.userSignIn();
                break;
        }
    }

    @Override
    public void signInSuccess() {
        // The streak is advanced locally, so a streak of 4 becomes 5 in the grid, the text and the
        // shared model.
        continueSignInDay++;
        adapter.setContinueSignInDay(continueSignInDay);
        MyApplication.getInstance().getUserGetModel().setContinueSignInDay(continueSignInDay);
        // Updates the shared model so that other screens, and this screen when reopened, see today
        // as signed. The button lines that follow then disable and relabel it.
        MyApplication.getInstance().getUserGetModel().setTodayHadSignIn(1);
        btnSign.setEnabled(MyApplication.getInstance().getUserGetModel().getTodayHadSignIn() != 1);
        btnSign.setText(MyApplication.getInstance().getUserGetModel().getTodayHadSignIn() == 1 ? "今日已签到" : "签到");
        txtSignDay.setText(String.valueOf(continueSignInDay));
        adapter.notifyDataSetChanged();
    }
}
