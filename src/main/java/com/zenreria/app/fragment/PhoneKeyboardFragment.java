/*
 * Provides a dial pad that builds a number of up to 12 digits in txtPhone and places a call
 * through PhoneKeyboardPresenter.phoneSystemCall, opening CallSuccessActivity when callSuccess is
 * reported. It also shows the call account balance and end date from the application's user model.
 * These are redrawn in onCreate and whenever a REFRESH_USER_INFO event arrives, and onResume asks
 * the network worker for the user again with the login token.
 */
package com.zenreria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenreria.app.MyApplication;
import com.zenreria.app.MyFragment;
import com.zenreria.app.activity.CallAddFeeActivity;
import com.zenreria.app.activity.CallSuccessActivity;
import com.zenreria.app.adapter.KeyboardGridAdapter;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.presenter.PhoneKeyboardPresenter;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class PhoneKeyboardFragment extends MyFragment<PhoneKeyboardPresenter> implements PhoneKeyboardPresenter.PhoneKeyboardInterface {

    private TextView txtPhone;
    private TextView txtInvest;
    private TextView txtAction;
    private TextView txtEndDate;
    private TextView txtPhoneAccount;
    private GridView gridView;

    private KeyboardGridAdapter adapter;

    /**
     * Name and number of the last call request, kept so that callSuccess can pass them on.
     */
    private String name = "";
    private String phone = "";

    public static PhoneKeyboardFragment getInstance() {
        return new PhoneKeyboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_phone_keyboard);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Uses the text views, so findView must already have assigned them during super.onCreate.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread; only REFRESH_USER_INFO is handled.
     */
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case REFRESH_USER_INFO:
                refreshData();
                break;
        }
    }

    private void refreshData() {
        try {
            // The balance text is parsed as a double; if anything here throws, the empty catch
            // leaves the balance and action views as they were.
            double balance = Double.valueOf(MyApplication.getInstance().getUserGetModel().getPhoneSystemFeeaccount());
            // The action view appears only when the balance is exactly zero.
            txtAction.setVisibility(balance == 0 ? View.VISIBLE : View.GONE);
            // Formats to two decimals, e.g. 12.5 shows as "12.50" and 3 as "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            txtPhoneAccount.setText(df.format(balance));
        } catch(Exception e) {

        }

        // An empty end date clears the label; otherwise the date is shown after a fixed prefix.
        if (isNull(MyApplication.getInstance().getUserGetModel().getPhoneSystemEndDate())) {
            txtEndDate.setText("");
        } else {
            txtEndDate.setText("有效期截止 " + MyApplication.getInstance().getUserGetModel().getPhoneSystemEndDate());
        }
    }

    @Override
    protected void findView() {
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        txtInvest = (TextView) findViewById(R.id.txtInvest);
        txtEndDate = (TextView) findViewById(R.id.txtEndDate);
        txtPhoneAccount = (TextView) findViewById(R.id.txtPhoneAccount);
        gridView = (GridView) findViewById(R.id.gridView);
        txtAction = (TextView) findViewById(R.id.txtAction);

        adapter = new KeyboardGridAdapter(activity);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new KeyboardGridAdapter.OnItemClickListener() {
            @Override
            public void clickNumber(int number) {
                addNumber(number);
            }

            @Override
            public void clickBackspace() {
                String phoneNumber = txtPhone.getText().toString();
                if (!isNull(phoneNumber)) {
                    // Drops the last character and trims surrounding spaces; an empty field is
                    // left as it is.
                    phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1).trim();
                    txtPhone.setText(phoneNumber);
                }
            }

            @Override
            public void clickConfirm() {
                String phoneNumber = txtPhone.getText().toString();
                // An empty number shows a prompt dialog and no call is made.
                if (isNull(phoneNumber)) {
                    showTextDialog("请输入电话");
                    return;
                }
                // The keypad supplies no contact name, so an empty one is passed.
                call(phoneNumber, "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the user data is requested again whenever the
        // screen comes back.
        mPresenter.getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
    }

    @Override
    protected void setListener() {
        txtInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CallAddFeeActivity.class));
            }
        });

    }

    @Override
    protected void initPresenter() {
        mPresenter = new PhoneKeyboardPresenter(activity, this, this);
    }

    private void addNumber(int number) {
        String phoneNumber = txtPhone.getText().toString();
        // Digits are appended only while the text is shorter than 12 characters, so a 13th tap is
        // ignored.
        if (phoneNumber.length() < 12) {
            phoneNumber += number;
        }
        txtPhone.setText(phoneNumber);
    }

    @Override
    public void callSuccess() {
        Intent intent = new Intent(activity, CallSuccessActivity.class);
        // Uses the values stored by the most recent call, not the current keypad text.
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Stores the number and name before asking the presenter, so callSuccess can report them.
     */
    public void call(String phoneNumber, String name) {
        this.name = name;
        phone = phoneNumber;
        mPresenter.phoneSystemCall(phoneNumber);
    }

}
