/*
 * Builds a 300×140 dp confirmation dialog that shows a message, with a cancel button that closes
 * it and a confirm button whose label and action come from the caller; callers construct it and
 * then call show().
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

public class TwoButtonDialog {
    private Dialog mDialog;
    private Context mContext;
    private TextView txtContent;
    private TextView txtCancel;
    private TextView txtConfirm;

    public TwoButtonDialog(Context context, View.OnClickListener confirmListener, String contentString, String confirmString) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_two_button, null);
        mDialog = new Dialog(context, R.style.dialog);
        // Back press and outside taps are disabled, leaving the two buttons as the only controls.
        mDialog.setCancelable(false);
        mDialog.setContentView(view);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = PoplarUtil.dip2px(mContext, 300);
        // Both sizes are converted from dp to pixels for the current screen density.
        params.height = PoplarUtil.dip2px(mContext, 140);
        mDialog.onWindowAttributesChanged(params);

        txtContent = view.findViewById(R.id.txtContent);
        txtCancel = view.findViewById(R.id.txtCancel);
        txtConfirm = view.findViewById(R.id.txtConfirm);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Confirm does not close the dialog by itself; the supplied listener must call cancel()
        // when the dialog should go.
        txtConfirm.setOnClickListener(confirmListener);
        txtContent.setText(contentString);
        txtConfirm.setText(confirmString);

    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }
}
