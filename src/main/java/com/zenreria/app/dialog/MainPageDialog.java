/*
 * Shows the first home-page pop-up advertisement from the system info held by the application, if
 * there is one. With no system info or an empty list, the constructor returns early and mDialog
 * stays null. In that case show and cancel do nothing, so callers can call show unconditionally.
 * Tapping the image closes the dialog and hands the ad to the shared jump routine; the close icon
 * only dismisses it.
 */
package com.zenreria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hemaapp.hm_FrameWork.image.ImageWorker;
import com.zenreria.app.MyApplication;
import com.zenreria.app.adapter.MainRecyclerAdapter;
import com.zenreria.app.model.GetSysInfoModel;
import com.zenreria.app.model.IndexBannerModel;
import com.zenreria.miooo.R;

import java.util.List;

/**
 * 首页弹窗: 系统参数里的首页弹出广告(第一条), 点图片按广告类型跳转, 没有广告时不弹
 */
public class MainPageDialog {
    private Dialog mDialog;
    private Context mContext;
    /**
     * Stays null unless the pop-up list has at least one item, and only index 0 is used.
     */
    private IndexBannerModel model;

    public MainPageDialog(Context context) {
        mContext = context;
        GetSysInfoModel sysInfo = MyApplication.getInstance().getSysInitInfo();
        if (sysInfo != null) {
            List<IndexBannerModel> items = sysInfo.getIndexPopBannerItems();
            if (items != null && items.size() > 0) {
                model = items.get(0);
            }
        }
        if (model == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_main_page, null);
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(view);

        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView imageClose = view.findViewById(R.id.imageClose);
        new ImageWorker(context.getApplicationContext()).loadImageBitmapFromPath(model.getCover(), imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the dialog is gone before the jump opens another screen.
                cancel();
                MainRecyclerAdapter.jumpToActivity(model, mContext);
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }
}
