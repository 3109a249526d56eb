/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a title and two action
 * buttons whose labels callers set. Top and middle clicks go only to the listener, which must
 * close the dialog itself if it wants it closed; with no listener those buttons do nothing. The
 * cancel button and the back key close the dialog without telling the listener.
 */
package com.zenreria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.miooo.R;

/**
 * 底部三按钮对话框：上、中两个按钮交给监听，取消只关闭。
 */
public class MyBottomThreeButtonDialog {

    private Dialog mDialog;
    private TextView txtTitle, txtTop, txtMiddle;
    /**
     * Null until setButtonListener is called; each click reads the current value, so the listener
     * can be swapped while the dialog is showing.
     */
    private OnButtonListener buttonListener;

    public MyBottomThreeButtonDialog(Context context) {
        mDialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_three_button, null);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtTop = view.findViewById(R.id.txtTop);
        txtMiddle = view.findViewById(R.id.txtMiddle);
        view.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        txtTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null)
                    buttonListener.onTopButtonClick(MyBottomThreeButtonDialog.this);
            }
        });
        txtMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null)
                    buttonListener.onMiddleButtonClick(MyBottomThreeButtonDialog.this);
            }
        });
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        // Gravity and width are set on the window after setContentView and applied through
        // onWindowAttributesChanged, so the dialog spans the screen width at the bottom edge.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = PoplarUtil.getScreenWidth(context);
        mDialog.onWindowAttributesChanged(params);
    }

    /**
     * These setters only change view texts and may be called before or after show.
     */
    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    public void setTopButtonText(String text) {
        txtTop.setText(text);
    }

    public void setMiddleButtonText(String text) {
        txtMiddle.setText(text);
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public interface OnButtonListener {
        void onTopButtonClick(MyBottomThreeButtonDialog dialog);

        void onMiddleButtonClick(MyBottomThreeButtonDialog dialog);
    }
}
