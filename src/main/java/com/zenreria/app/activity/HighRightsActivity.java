/*
 * Deprecated screen for advanced privileges. It requests the privilege list on create, shows up to
 * three of them as image tags and all of them in a grid, and keeps the list for the activation
 * buttons. The layout depends on the stored user model: VIP users get a dark header with avatar,
 * name, end date and a renewal label, and the activation entries are hidden. Others get the price
 * header, and the user block is hidden. Activating passes the loaded list to
 * ActiveHighRightsActivity and closes this screen.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.adapter.HighRightAdapter;
import com.zenreria.app.model.AdvancedPrivilegeModel;
import com.zenreria.app.model.LevelModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.HighRightsPresenter;
import com.zenreria.miooo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

@Deprecated
public class HighRightsActivity extends MyActivity<HighRightsPresenter> implements View.OnClickListener, HighRightsPresenter.HighRightsInterface {

    private ImageView imageClose;
    private TextView txtTitle;
    private GridView gridView;
    private ImageView imageTag0;
    private ImageView imageTag1;
    private ImageView imageTag2;
    private TextView txtTag0;
    private TextView txtTag1;
    private TextView txtTag2;
    private View layoutActive;
    private TextView txtActivePrice;
    private TextView txtCanUse;
    private HighRightAdapter adapter;
    private ImageView imageTime;
    private TextView txtRightsTop;
    private View layoutUserInfo;
    private ImageView imageHead;
    private TextView txtName;
    private TextView txtDate;
    private ArrayList<AdvancedPrivilegeModel> list;
    private TextView txtPriceDescription;
    private View layoutActiveBottom;
    private View layoutTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_high_rights);
        super.onCreate(savedInstanceState);
        mPresenter.advancedPrivilegeList();
    }

    @Override
    protected void findView() {
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("高级权益");

        txtActivePrice = findViewById(R.id.txtActivePrice);
        txtCanUse = findViewById(R.id.txtCanUse);
        gridView = findViewById(R.id.gridView);

        // Keeps a 750:290 ratio to screen width; for example, 1080px wide gives 1080*290/750 =
        // 417px after integer division.
        int height = PoplarUtil.getScreenWidth(mContext) * 290 / 750;

        imageClose = findViewById(R.id.imageClose);
        imageTag0 = findViewById(R.id.imageTag0);
        imageTag1 = findViewById(R.id.imageTag1);
        imageTag2 = findViewById(R.id.imageTag2);

        imageTag0.getLayoutParams().height = height;
        imageTag1.getLayoutParams().height = height;
        imageTag2.getLayoutParams().height = height;

        txtTag0 = findViewById(R.id.txtTag0);
        txtTag1 = findViewById(R.id.txtTag1);
        txtTag2 = findViewById(R.id.txtTag2);

        layoutActiveBottom = findViewById(R.id.layoutActiveBottom);

        layoutActive = findViewById(R.id.layoutActive);
        txtActivePrice.setText(MyApplication.getInstance().getSysInitInfo().getCommonSetting().getVipYearFee());
        if (MyApplication.getInstance().getUserGetModel() != null) {
            // The "#.00" pattern always gives two decimals but drops a zero integer part: 12.5
            // shows "12.50", 0.5 shows ".50" and 0 shows ".00".
            DecimalFormat df = new DecimalFormat("#.00");
            txtCanUse.setText(df.format(MyApplication.getInstance().getUserGetModel().getVipCutFee() + MyApplication.getInstance().getUserGetModel().getSumCouponFee()) + "元");

            // VIP users get no activation entry at the top.
            if (MyApplication.getInstance().getUserGetModel().getIsVip() == 1) {
                layoutActive.setVisibility(View.GONE);
            }
        }

        imageTime = findViewById(R.id.imageTime);
        txtRightsTop = findViewById(R.id.txtRightsTop);
        txtPriceDescription = findViewById(R.id.txtPriceDescription);
        layoutTop = findViewById(R.id.layoutTop);

        layoutUserInfo = findViewById(R.id.layoutUserInfo);
        imageHead = findViewById(R.id.imageHead);
        txtName = findViewById(R.id.txtName);
        txtDate = findViewById(R.id.txtDate);

        // 高级权益用户
        UserGetModel user = MyApplication.getInstance().getUserGetModel();
        // Without a user model, this branch is skipped and the non-VIP layout is used.
        if (user != null && user.getIsVip() == 1) {
            layoutTop.setBackgroundColor(getResources().getColor(R.color.bg_title_dark));
            imageTime.setVisibility(View.GONE);
            txtActivePrice.setVisibility(View.GONE);
            txtPriceDescription.setText("续费");
            txtRightsTop.setText("截止今日，米窝窝已累计为您节省");

            imageWorker.loadImageCircleBitmapFromUrl(user.getAvatar(), R.mipmap.icon_head_default,imageHead);
            txtDate.setText(user.getVipEndDate());
            txtName.setText(user.getNickname());
            layoutActiveBottom.setVisibility(View.GONE);
        } else {
            layoutUserInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        layoutActive.setOnClickListener(this);
        layoutActiveBottom.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HighRightsPresenter(this, this, this);
    }

    @Override
    public void getListSuccess(ArrayList<AdvancedPrivilegeModel> models) {
        // The grid has one column for a single privilege and two for two or more; each tag reads
        // the first image of its model, so every shown model needs at least one image item.
        if (models.size() >= 1) {
            imageWorker.loadImageBitmapFromPath(models.get(0).getMultiImageItems().get(0).getUrl(), imageTag0);
            txtTag0.setText(models.get(0).getName());
            gridView.setNumColumns(1);
        }
        if (models.size() >= 2) {
            imageWorker.loadImageBitmapFromPath(models.get(1).getMultiImageItems().get(0).getUrl(), imageTag1);
            txtTag1.setText(models.get(1).getName());
            gridView.setNumColumns(2);
        }
        if (models.size() >= 3) {
            imageWorker.loadImageBitmapFromPath(models.get(2).getMultiImageItems().get(0).getUrl(), imageTag2);
            txtTag2.setText(models.get(2).getName());
        }

        adapter = new HighRightAdapter(mContext, models);
        gridView.setAdapter(adapter);
        // Stored last. The activation buttons check it, so they do nothing until this result
        // arrives.
        this.list = models;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                finish();
                break;
            case R.id.layoutActive:
            // Both activation entries pass the loaded list on and close this screen, so going back
            // does not return here.
            case R.id.layoutActiveBottom:
                if (list != null) {
                    Intent intent = new Intent(mContext, ActiveHighRightsActivity.class);
                    intent.putExtra("list", list);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * The presenter interface requires these callbacks, but this screen does nothing with them.
     */
    @Override
    public void openShareEarnSuccess() {

    }

    @Override
    public void getLevelSuccess(LevelModel model) {

    }
}
