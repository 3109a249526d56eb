/*
 * Builds a fixed-width confirmation dialog from the dialog_open_share_earn layout. Its confirm
 * button runs a listener and shows a label, both supplied by the caller, and its cancel button
 * closes the dialog; callers construct it and then call show().
 */
package com.zenreria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.miooo.R;

public class OpenShareEarnDialog {
    private Dialog mDialog;
    private Context mContext;
    private TextView txtCancel;
    private TextView txtConfirm;

    public OpenShareEarnDialog(Context context, View.OnClickListener confirmListener, String confirmString) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_share_earn, null);
        mDialog = new Dialog(context, R.style.dialog);
        // Back press and outside taps cannot close it, so the two buttons are the only way out.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // 300 dp is converted to pixels for the current screen density; the height is left to the
        // layout.
        params.width = PoplarUtil.dip2px(mContext, 300);
        mDialog.onWindowAttributesChanged(params);

        txtCancel = view.findViewById(R.id.txtCancel);
        txtConfirm = view.findViewById(R.id.txtConfirm);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The dialog does not close itself on confirm; the listener must call cancel() if it
        // should disappear.
        txtConfirm.setOnClickListener(confirmListener);
        txtConfirm.setText(confirmString);
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }
}
