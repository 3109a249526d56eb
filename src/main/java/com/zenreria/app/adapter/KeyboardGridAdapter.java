/*
 * Supplies the twelve keys of a numeric keypad grid: digits 1 to 9, a backspace key, the digit 0,
 * and a confirm key. getView chooses each key's look from its position and stores that position in
 * the key image's tag. The click handler reads the tag back and maps it to one call on the
 * registered listener. Taps do nothing until setOnItemClickListener has supplied a listener.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.miooo.R;

public class KeyboardGridAdapter extends MyAdapter {

    private OnItemClickListener onItemClickListener;

    public KeyboardGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The key count is fixed at 12, covering positions 0 to 11 as mapped in getView.
        return 12;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(mContext).inflate(R.layout.griditem_keyboard, null, false);
        TextView txtNumber = view.findViewById(R.id.txtNumber);
        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView imageBackspace = view.findViewById(R.id.imageBackspace);

        // The position is boxed into an Integer tag so the click handler can recover the key from
        // the tapped view.
        imageView.setTag(R.id.TAG, i);

        // Positions 0 to 8 show the digit one higher; for example, position 4 shows 5.
        if (i >= 0 && i <= 8) {
            txtNumber.setText(String.valueOf(i + 1));
            imageView.setImageResource(R.mipmap.icon_keyboard_black);
            imageBackspace.setVisibility(View.GONE);
            txtNumber.setVisibility(View.VISIBLE);
        } else if (i == 9) {
            imageView.setImageResource(R.mipmap.icon_backspace);
            imageBackspace.setVisibility(View.VISIBLE);
            txtNumber.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.icon_keyboard_black);
        } else if (i == 10){
            txtNumber.setText(String.valueOf(0));
            imageView.setImageResource(R.mipmap.icon_keyboard_black);
            imageBackspace.setVisibility(View.GONE);
            txtNumber.setVisibility(View.VISIBLE);
        } else {
            txtNumber.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.icon_keyboard_phone);
            imageBackspace.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    // The cast unboxes the Integer stored by getView back into the key position.
                    int i = (int) view.getTag(R.id.TAG);
                    if (i >= 0 && i <= 8) {
                        onItemClickListener.clickNumber(i + 1);
                    } else if (i == 9) {
                        onItemClickListener.clickBackspace();
                    } else if (i == 10) {
                        onItemClickListener.clickNumber(0);
                    } else {
                        // Only position 11 reaches this branch, and it reports confirm.
                        onItemClickListener.clickConfirm();
                    }
                }
            }
        });

        return view;
    }

    public interface OnItemClickListener {
        void clickNumber(int number);

        void clickBackspace();

        void clickConfirm();
    }

    /**
     * Passing null turns every key tap back into a no-op.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
