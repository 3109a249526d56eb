/*
 * Abstract drop-down of four sort options shown under a header view. Subclasses implement
 * clickListener to receive the chosen sort code and onDismiss to learn when the popup closes. A
 * tap marks only the tapped option as selected, reports "1" to "4" and dismisses the popup. The
 * overridden dismiss() makes every close, including touches outside, reach onDismiss.
 */
package com.zenreria.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarObject;
import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.miooo.R;

public abstract class SelectOrderWindow extends PoplarObject implements View.OnClickListener {
    PopupWindow window;
    private TextView textView1, textView2, textView3, textView4;
    private Context mContext;
    private View headView;

    public SelectOrderWindow(Context context, View headView) {
        mContext = context;
        this.headView = headView;
        if (window == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_order, null, false);
            textView1 = view.findViewById(R.id.textView1);
            textView2 = view.findViewById(R.id.textView2);
            textView3 = view.findViewById(R.id.textView3);
            textView4 = view.findViewById(R.id.textView4);
            textView1.setOnClickListener(this);
            textView2.setOnClickListener(this);
            textView3.setOnClickListener(this);
            textView4.setOnClickListener(this);
            // The popup spans the full screen width and is 182 dp tall; overriding dismiss() sends
            // every close through onDismiss after the window is gone.
            window = new PopupWindow(view, PoplarUtil.getScreenWidth(mContext), PoplarUtil.dip2px(mContext, 182)) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    onDismiss();
                }
            };
            window.setAnimationStyle(R.style.popup_window_anim);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#808080")));
            // Being focusable and outside-touchable lets a tap outside or the back key close the
            // popup, which also calls onDismiss.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.update();
        }
    }

    public void show() {
        int offset = PoplarUtil.dip2px(mContext, 150);
        // Anchored below headView, shifted 150 dp to the left and down by 2 pixels, since both
        // offsets are pixel values.
        window.showAsDropDown(headView, -offset, 2);
    }

    @Override
    public void onClick(View v) {
        // Selection state is set by hand so exactly one option stays highlighted; for textView3,
        // for example, only it is selected and clickListener gets "3".
        switch (v.getId()) {
            case R.id.textView1:
                textView1.setSelected(true);
                textView2.setSelected(false);
                textView3.setSelected(false);
                textView4.setSelected(false);
                clickListener("1");
                break;
            case R.id.textView2:
                textView1.setSelected(false);
                textView2.setSelected(true);
                textView3.setSelected(false);
                textView4.setSelected(false);
                clickListener("2");
                break;
            case R.id.textView3:
                textView1.setSelected(false);
                textView2.setSelected(false);
                textView3.setSelected(true);
                textView4.setSelected(false);
                clickListener("3");
                break;
            case R.id.textView4:
                textView1.setSelected(false);
                textView2.setSelected(false);
                textView3.setSelected(false);
                textView4.setSelected(true);
                clickListener("4");
                break;
        }
        // The popup closes after each choice, which also triggers onDismiss.
        window.dismiss();

    }

    public abstract void clickListener(String sort);

    public abstract void onDismiss();
}
