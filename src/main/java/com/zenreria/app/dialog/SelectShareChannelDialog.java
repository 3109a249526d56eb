/*
 * Bottom-sheet dialog offering two share channels and a cancel button. The two channel images pass
 * clicks, together with the dialog itself, to an OnButtonListener set through setButtonListener,
 * and they do nothing while none is set. The dialog stays open after a channel click, so the
 * listener decides when to cancel it, while the cancel button closes it directly.
 */
package com.zenreria.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.miooo.R;

public class SelectShareChannelDialog {

    private Dialog mDialog;
    private Context context;
    private ImageView imageWechat, imageWechatFriends;
    private TextView txtCancel;
    private OnButtonListener buttonListener;

    public SelectShareChannelDialog(Context context) {
        this.context = context;
        mDialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_share, null);
        imageWechat = view.findViewById(R.id.imageWechat);
        imageWechatFriends = view.findViewById(R.id.imageWechatFriends);
        txtCancel = view.findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        // The dialog is passed along so the listener can cancel it once it has acted.
        imageWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.clickWeChat(SelectShareChannelDialog.this);
                }
            }
        });
        imageWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.clickWeChatFriends(SelectShareChannelDialog.this);
                }
            }
        });


        // Back press and outside taps may close it until setCancelable(false) is called.
        mDialog.setCancelable(true);
        mDialog.setContentView(view);


        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // Pinned to the bottom edge and stretched to the full screen width in pixels.
        params.gravity = Gravity.BOTTOM;
        params.width = PoplarUtil.getScreenWidth(context);
        mDialog.onWindowAttributesChanged(params);
    }

    public void setCancelable(boolean isCancelable) {
        mDialog.setCancelable(isCancelable);
    }

    public void show() {
        mDialog.show();
        // The context is cast to Activity here, so the dialog must be built with an Activity
        // context before show() is called.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        mDialog.getWindow().setAttributes(lp);
    }

    public void cancel() {
        mDialog.cancel();
    }

    public OnButtonListener getButtonListener() {
        return buttonListener;
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context's
     * resources.
     */
    public void setBottomTextColor(int color) {
        txtCancel.setTextColor(context.getResources().getColor(color));
    }

    /**
     * Callbacks for the two channel images; each receives the dialog that was clicked.
     */
    public interface OnButtonListener {
        void clickWeChat(SelectShareChannelDialog dialog);

        void clickWeChatFriends(SelectShareChannelDialog dialog);
    }

}
