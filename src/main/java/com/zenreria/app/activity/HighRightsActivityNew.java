/*
 * Shows the advanced-privilege screen: a header with the yearly VIP fee and the user's spendable
 * balance, a list of privilege rows with images, and a grid of the same privileges. onCreate asks
 * the presenter for the privilege list. getListSuccess fills both the grid and the list, and
 * getLevelSuccess picks which image the first row shows. openShareEarnSuccess marks the share-earn
 * request as submitted so that row's apply button hides on refresh. VIP users (getIsVip() == 1)
 * see their avatar, nickname and VIP end date instead of the purchase prompt. The `list` field is
 * shared with the list adapter and is handed to the activation screen when either activation area
 * is tapped.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyApplication;
import com.zenreria.app.adapter.HighRightAdapter;
import com.zenreria.app.dialog.OpenShareEarnDialog;
import com.zenreria.app.model.AdvancedPrivilegeModel;
import com.zenreria.app.model.LevelModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.HighRightsPresenter;
import com.zenreria.miooo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HighRightsActivityNew extends MyActivity<HighRightsPresenter> implements View.OnClickListener, HighRightsPresenter.HighRightsInterface {
    private ImageView imageClose;
    private TextView txtTitle;
    private ListView listView;
    private View layoutActive, layoutActiveBottom;//开通高级权限
    private TextView txtActivePrice;//开通价格
    private TextView txtCanUse;//可用余额
    private View layoutTop;//头部
    private ImageView imageTime;//闹钟
    private TextView txtRightsTop;//头部开头文案
    private TextView txtPriceDescription;//单价描述

    private View layoutUserInfo;//用户信息
    private TextView txtDate, txtName;//日期，vip用户名
    private ImageView imageHead;//VIP用户头像

    /**
     * Wraps the same ArrayList as the `list` field below, so updates to that field show up after
     * notifyDataSetChanged.
     */
    private ListAdapter listAdapter;
    private HighRightAdapter adapter;
    private GridView gridView;
    /**
     * This instance is handed to ListAdapter in findView, so it must be changed in place with
     * clear and addAll. Reassigning it would leave the adapter showing the old list.
     */
    private ArrayList<AdvancedPrivilegeModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_high_rights_new);
        super.onCreate(savedInstanceState);
        // The result comes back through getListSuccess; until then the list and the grid are
        // empty.
        mPresenter.advancedPrivilegeList();
    }

    @Override
    protected void findView() {
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("高级权益");

        listView = findViewById(R.id.listView);
        listAdapter = new ListAdapter(mContext, list);
        listView.setAdapter(listAdapter);
        // The header takes the first ListView slot. The position that ListAdapter.getView receives
        // is still its own index, so row 0 is the first privilege and not the header.
        listView.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.header_high_rights, listView, false));
        txtActivePrice = findViewById(R.id.txtActivePrice);
        txtCanUse = findViewById(R.id.txtCanUse);
        gridView = findViewById(R.id.gridView);
        imageClose = findViewById(R.id.imageClose);
        layoutActiveBottom = findViewById(R.id.layoutActiveBottom);
        layoutActive = findViewById(R.id.layoutActive);
        // The fee string is shown exactly as the system init info returns it, without formatting.
        txtActivePrice.setText(MyApplication.getInstance().getSysInitInfo().getCommonSetting().getVipYearFee());
        if (MyApplication.getInstance().getUserGetModel()!=null){
            // "#0.00" always gives two decimals and at least one integer digit: 5 becomes "5.00"
            // and 0.456 becomes "0.46".
            DecimalFormat df = new DecimalFormat("#0.00");
            if (MyApplication.getInstance().getUserGetModel().getIsVip()==1){
                // VIP users see getCutFee alone. Others see getVipCutFee plus getSumCouponFee, so
                // 12.5 and 3 display as "15.50元".
                txtCanUse.setText(df.format(MyApplication.getInstance().getUserGetModel().getCutFee()) + "元");
            }else {
                txtCanUse.setText(df.format(MyApplication.getInstance().getUserGetModel().getVipCutFee()+MyApplication.getInstance().getUserGetModel().getSumCouponFee()) + "元");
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

        UserGetModel userGetModel = MyApplication.getInstance().getUserGetModel();
        // For VIP users the header turns dark, the alarm icon and price are hidden, and the bottom
        // activation bar is removed. layoutActive stays visible with its price text changed to the
        // renewal label.
        if (userGetModel != null && userGetModel.getIsVip()==1) {//vip 用户
            layoutTop.setBackgroundColor(getResources().getColor(R.color.bg_title_dark));
            imageTime.setVisibility(View.GONE);
            txtActivePrice.setVisibility(View.GONE);
            txtPriceDescription.setText("续费");
            txtRightsTop.setText("截止今日，米窝窝已累计为您节省");
            imageWorker.loadImageCircleBitmapFromUrl(userGetModel.getAvatar(), R.mipmap.icon_head_default, imageHead);
            txtDate.setText(userGetModel.getVipEndDate());
            txtName.setText(userGetModel.getNickname());
            layoutActiveBottom.setVisibility(View.GONE);
            layoutUserInfo.setVisibility(View.VISIBLE);
        } else {
            layoutUserInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        layoutActive.setOnClickListener(this);
        layoutActiveBottom.setOnClickListener(this);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new HighRightsPresenter(HighRightsActivityNew.this, HighRightsActivityNew.this, this);
    }

    @Override
    public void getListSuccess(ArrayList<AdvancedPrivilegeModel> list) {
        // Only lists of one or two items change the column count; any other size keeps the count
        // set in the layout.
        if (list.size() == 1) {
            gridView.setNumColumns(1);
        }
        if (list.size() == 2) {
            gridView.setNumColumns(2);
        }
        // The grid gets a new adapter over the list that was passed in, while the ListView copies
        // the items into the shared field.
        adapter = new HighRightAdapter(mContext, list);
        gridView.setAdapter(adapter);

        this.list.clear();
        this.list.addAll(list);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLevelSuccess(LevelModel model) {
        // Levels come from the thresholds: below level2Experience is 0, below level3Experience is
        // 1, otherwise 2. For example, with 100 and 500, an experience of 300 gives 1. VIP
        // overrides this to 3. The level chooses the first row's image. Without a user it stays 0.
        if (MyApplication.getInstance().getUserGetModel() == null) {
            return;
        }
        int experience = MyApplication.getInstance().getUserGetModel().getExperience();
        int level = 0;
        if (experience < model.getLevel2Experience()) {
            level = 0;
        } else if (experience < model.getLevel3Experience()) {
            level = 1;
        } else {
            level = 2;
        }
        // Runs after the experience-based level has been set, so VIP status replaces whatever that
        // gave.
        if (MyApplication.getInstance().getUserGetModel().getIsVip() == 1) {//VIP用户
            level = 3;
        }
        // The level only affects row 0, but the whole list is refreshed so that row reloads its
        // image.
        listAdapter.setLevel(level);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void openShareEarnSuccess() {
        ToastUtil.showShortToast(mContext,"提交成功");
        // Setting the status to "1" makes the "0" check in getView fail, so the apply button is
        // gone after the refresh below.
        MyApplication.getInstance().getUserGetModel().setShareEarnStatus("1");
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                finish();
                break;
            case R.id.layoutActiveBottom:
            // Both activation areas open the same screen with the current privilege list as an
            // extra. This screen then finishes, so going back does not return to it.
            case R.id.layoutActive:
                if (list != null) {
                    Intent intent = new Intent(mContext, ActiveHighRightsActivity.class);
                    intent.putExtra("list", list);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    //列表显示
    private class ListAdapter extends MyAdapter {
        /**
         * Same object as the activity's `list` field, passed in through the constructor.
         */
        ArrayList<AdvancedPrivilegeModel> list;
        int height;
        int level = 0;
        private OpenShareEarnDialog dialog;

        public ListAdapter(Context mContext, ArrayList<AdvancedPrivilegeModel> list) {
            super(mContext);
            this.list = list;
            // Row image height scales with screen width at 290/750: a 1080-pixel-wide screen gives
            // 1080 * 290 / 750 = 417 after integer division.
            height = PoplarUtil.getScreenWidth(mContext) * 290 / 750;
        }

        //设置显示等级
        public void setLevel(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so each row
            // gets new views and a new click listener.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_high_rights, null, false);
            ImageView imageTag = convertView.findViewById(R.id.imageTag);
            ViewGroup.LayoutParams params = imageTag.getLayoutParams();
            // The params object is changed in place and takes effect when the new row is laid out.
            params.height = height;
            TextView txtTag = convertView.findViewById(R.id.txtTag);
            TextView txtApply = convertView.findViewById(R.id.txtApply);
            // Only the first row depends on the level. It uses the image at index `level` if that
            // many images exist, otherwise image 0; with three images, level 3 falls back to image
            // 0. All other rows always use image 0.
            if (position == 0 && (level < list.get(position).getMultiImageItems().size())) {
                getImageWorker().loadImageBitmapFromPath(list.get(position).getMultiImageItems().get(level).getUrl(), imageTag);
            } else {
                getImageWorker().loadImageBitmapFromPath(list.get(position).getMultiImageItems().get(0).getUrl(), imageTag);
            }
            // The apply button appears only on the share-earn row, and only for a VIP user whose
            // share-earn status is "0".
            if ("分享赚超高佣金".equals(list.get(position).getName())
                    && MyApplication.getInstance().getUserGetModel() != null
                    && MyApplication.getInstance().getUserGetModel().getIsVip() == 1
                    && MyApplication.getInstance().getUserGetModel().getShareEarnStatus().equals("0")) {
                txtApply.setVisibility(View.VISIBLE);
            } else {
                txtApply.setVisibility(View.GONE);
            }
            txtTag.setText(list.get(position).getName());
            // The listener is attached even when the button is hidden. Confirming the dialog calls
            // the presenter, and the success callback then hides the button.
            txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept in a field so the confirm listener can cancel this dialog and then drop
                    // the reference.
                    dialog = new OpenShareEarnDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.userOpenShareEarn();
                            dialog.cancel();
                            dialog = null;
                        }
                    }, "确定提交");
                    dialog.show();
                }
            });
            return convertView;
        }
    }

}
