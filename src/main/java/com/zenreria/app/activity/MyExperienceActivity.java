/*
 * Shows the user's experience points against three level thresholds and draws a marker and a
 * filled bar on a track to mark the current tier, with sign-in, invite, home and membership
 * shortcuts. onCreate asks MyExperiencePresenter for the level settings. getLevelSuccess hands
 * them to setData, which reads the experience value from the user model held by MyApplication.
 * onResume re-reads that model on each return to refresh the sign-in button and the bar's
 * visibility. Tapping the experience area toggles a WebView showing the rules page.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.GetSysInfoModel;
import com.zenreria.app.model.LevelModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.MyExperiencePresenter;
import com.zenreria.miooo.R;

/**
 * @类名:我的经验值
 */
public class MyExperienceActivity extends MyActivity<MyExperiencePresenter> implements MyExperiencePresenter
        .MyExperienceInterface, View.OnClickListener {

    private ImageView imageClose;//关闭

    //布局
    private View layoutExperience;
    private WebView webView;
    private View layoutProgressBar;

    //等级
    private TextView txtExperience;
    private TextView txtProgress0;
    private TextView txtProgress1;
    private TextView txtProgress2;
    private TextView txtProgressContent0;
    private TextView txtProgressContent1;
    private TextView txtProgressContent2;
    private TextView txtProgressContent3;
    private ImageView imagePoint0;
    private ImageView imagePoint1;
    private ImageView imagePoint2;
    private ImageView imageSeek;
    private View progressLeft;

    private TextView txtSign;
    private TextView txtInvite;
    private TextView txtGoHome;

    private TextView txtTitle;//标题

    /**
     * Address of the rules page while it is shown; null means the web view is hidden, so onClick
     * uses it as the toggle state.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the views and mPresenter used just below
        // are only assigned in findView and initPresenter, which the base onCreate must already
        // have run.
        setContentView(R.layout.activity_my_experience);
        super.onCreate(savedInstanceState);

        mPresenter.systemLevelSetting();
        // Loads an empty HTML document so the web view starts blank; the same call blanks it again
        // when the rules are hidden.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        txtExperience = findViewById(R.id.txtExperience);
        txtProgress0 = findViewById(R.id.txtProgress0);
        txtProgress1 = findViewById(R.id.txtProgress1);
        txtProgress2 = findViewById(R.id.txtProgress2);
        txtProgressContent0 = findViewById(R.id.txtProgressContent0);
        txtProgressContent1 = findViewById(R.id.txtProgressContent1);
        txtProgressContent2 = findViewById(R.id.txtProgressContent2);
        txtProgressContent3 = findViewById(R.id.txtProgressContent3);
        imagePoint0 = findViewById(R.id.imagePoint0);
        // The first tier point is always lit; setData lights the second or third point as well
        // once the experience reaches those tiers.
        imagePoint0.setSelected(true);//显示亮点
        imagePoint1 = findViewById(R.id.imagePoint1);
        imagePoint2 = findViewById(R.id.imagePoint2);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("我的经验值");
        imageClose = findViewById(R.id.imageClose);
        imageSeek = findViewById(R.id.imageSeek);
        progressLeft = findViewById(R.id.progressLeft);
        layoutExperience = findViewById(R.id.layoutExperience);
        webView = findViewById(R.id.webView);
        txtSign = findViewById(R.id.txtSign);
        txtInvite = findViewById(R.id.txtInvite);
        txtGoHome = findViewById(R.id.txtGoHome);
        layoutProgressBar = findViewById(R.id.layoutProgressBar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //设置标签显示
        UserGetModel userGetModel = MyApplication.getInstance().getUserGetModel();
        // This runs on every return to the screen, so a sign-in made in SignActivity shows up
        // here. A todayHadSignIn of 1 dims the button to 60% and labels it 已签到; any other value
        // gives 去签到. VIP users (isVip 1) have the progress bar hidden.
        if (userGetModel != null) {
            txtSign.setAlpha(userGetModel.getTodayHadSignIn() == 1 ? 0.6f : 1f);
            txtSign.setText(userGetModel.getTodayHadSignIn() == 1 ? "已签到" : "去签到");

            //设置进度条显示
            layoutProgressBar.setVisibility(userGetModel.getIsVip() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        layoutExperience.setOnClickListener(this);
        txtSign.setOnClickListener(this);
        txtInvite.setOnClickListener(this);
        txtGoHome.setOnClickListener(this);
        txtProgressContent3.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyExperiencePresenter(this, this, this);
    }

    @Override
    public void getLevelSuccess(LevelModel levelModel) {
        setData(levelModel);
    }

    /**
     * 方法名:设置数据
     */
    private void setData(LevelModel levelModel) {
        UserGetModel userGetModel = MyApplication.getInstance().getUserGetModel();
        // Nothing is drawn without a user model, since the marker position depends on its
        // experience value.
        if (userGetModel == null) {
            return;
        }

        txtExperience.setText(userGetModel.getExperience() + "");
        txtProgress0.setText(String.valueOf(levelModel.getLevel1Experience()));
        txtProgress1.setText(" " + String.valueOf(levelModel.getLevel2Experience()));
        // The last threshold gets a ≥ prefix because the top tier has no upper bound.
        txtProgress2.setText("≥" + String.valueOf(levelModel.getLevel3Experience()));


        txtProgressContent0.setText("默认返利");
        // The first tier is always the default rebate. Tiers 2 to 4 show the multiples from the
        // level settings, and the tier 4 label also opens the membership screen in onClick.
        txtProgressContent1.setText(levelModel.getLevel2BackMultiple() + "倍返利");
        txtProgressContent2.setText(levelModel.getLevel3BackMultiple() + "倍返利");
        txtProgressContent3.setText(levelModel.getLevel4BackMultiple() + "倍返利");


        //根据经验值显示处在哪个等级
        int segmentWidth = (PoplarUtil.getScreenWidth(mContext) - PoplarUtil.dip2px(mContext, 20.0)) / 3;
        // The track is the screen width minus 20dp, split into three segments; e.g. 1080px with
        // 20dp = 60px gives (1080 - 60) / 3 = 340px per segment.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageSeek.getLayoutParams();
        int leftMargin = 0;
        // Below level 2 the marker moves through the first segment in proportion; e.g. 150 of 200
        // gives 340 * 150 / 200 = 255. Multiplying before dividing keeps integer precision.
        if (userGetModel.getExperience() < levelModel.getLevel2Experience()) {
            leftMargin = segmentWidth * userGetModel.getExperience() / levelModel.getLevel2Experience();
        } else if (userGetModel.getExperience() < levelModel.getLevel3Experience()) {
            // Between levels 2 and 3 it starts one segment in and advances by the share of that
            // range; e.g. 350 with thresholds 200 and 500 gives 340 + 340 * 150 / 300 = 510.
            leftMargin = segmentWidth + segmentWidth * (userGetModel.getExperience() - levelModel.getLevel2Experience()) / (levelModel
                    .getLevel3Experience() - levelModel.getLevel2Experience());
            imagePoint1.setSelected(true);
        } else {
            // At or above level 3 the marker is pinned to the end of the second segment.
            leftMargin = 2 * segmentWidth;
            imagePoint2.setSelected(true);
        }
        layoutParams.leftMargin = leftMargin;
        imageSeek.setLayoutParams(layoutParams);


        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressLeft.getLayoutParams();
        // The filled bar takes the marker's left margin as its width so that both end at the same
        // point.
        progressParams.width = leftMargin;
        progressLeft.setLayoutParams(progressParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageClose://关闭
                finish();
                break;
            case R.id.layoutExperience://经验值规则
                // With no page shown, the rules address is built from the web base URL, the
                // richText path and the experience description id in the protocol settings. With a
                // page shown, the address is cleared.
                if (isNull(url)) {
                    GetSysInfoModel getSysInfoModel = MyApplication.getInstance().getSysInitInfo();
                    url = getSysInfoModel.getWapBaseUrl() + "richText?id=" + getSysInfoModel.getProtocolSetting().getMyExperienceDesc();
                } else {
                    url = null;
                }

                // An empty address hides and blanks the web view; otherwise the view is shown and
                // loads the rules page.
                if (isNull(url)) {
                    webView.setVisibility(View.GONE);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(url);
                }
                break;

            case R.id.txtSign://签到
                startActivity(new Intent(mContext, SignActivity.class));
                break;

            case R.id.txtInvite://邀请好友

                startActivity(new Intent(mContext, InviteFriendsActivity.class));
                break;

            case R.id.txtGoHome://回首页

                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;

            case R.id.txtProgressContent3://会员中心
                startActivity(new Intent(mContext, HighRightsActivityNew.class));
                break;

        }
    }
}
