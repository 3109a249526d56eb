/*
 * Shows the signed-in user's accumulated savings, read from the user model held by the application
 * singleton. findView binds the views and fills in the coupon total, the back-fee total, the cut
 * fee and a two-decimal sum of the VIP cut fee plus the coupon total. setListener wires a close
 * button and an entry view that opens HighRightsActivityNew. That entry is hidden when the user is
 * a VIP.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.miooo.R;

import java.text.DecimalFormat;

public class SaveAllMoneyActivity extends MyActivity {

    private ImageView imageClose;
    private TextView txtLeft;
    private TextView txtRight;
    private TextView txtTitle;
    private TextView txtSaveMoney;
    private TextView txtCanUse;
    private View layoutActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the findViewById calls in findView can find
        // their views.
        setContentView(R.layout.activity_save_all_money);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtLeft = findViewById(R.id.txtLeft);
        txtRight = findViewById(R.id.txtRight);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("累计省");
        txtSaveMoney = findViewById(R.id.txtSaveMoney);
        txtCanUse = findViewById(R.id.txtCanUse);
        layoutActive = findViewById(R.id.layoutActive);

        UserGetModel userGetModel = MyApplication.getInstance().getUserGetModel();
        // With no user model, the views are bound but stay unfilled, so the static title is the
        // only text set.
        if (userGetModel == null) {
            return;
        }

        // Appending "" turns each numeric value into its default string form, with no fixed number
        // of decimals, unlike txtCanUse below.
        txtLeft.setText(userGetModel.getSumCouponFee() + "");
        txtRight.setText(userGetModel.getSumBackFee() + "");
        txtSaveMoney.setText(userGetModel.getCutFee() + "");

        // Always two decimals, for example 12.3 + 4 gives "16.30" and 0.5 gives "0.50", then "元"
        // is appended.
        DecimalFormat df = new DecimalFormat("#0.00");
        txtCanUse.setText(df.format((userGetModel.getVipCutFee() + userGetModel.getSumCouponFee())) + "元");

        // Only an isVip value of exactly 1 hides the entry. Any other value leaves it visible and
        // clickable.
        if (userGetModel.getIsVip() == 1) {
            layoutActive.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This entry opens HighRightsActivityNew and leaves this screen on the back stack.
        layoutActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent( mContext,HighRightsActivityNew.class));
            }
        });
    }

    @Override
    protected void initPresenter() {

    }
}
