/*
 * Supplies tag views to the FlowLayout library's TagAdapter for a list of strings. Each tag is
 * inflated from item_tag and colored orange when isHot is set, or dark when it is not. A tap
 * passes the tag's text to the optional OnClickItemListener.
 */
package com.zenreria.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenreria.miooo.R;
import com.luna.viewframework.FlowLayout.FlowLayout;
import com.luna.viewframework.FlowLayout.TagAdapter;

import java.util.List;

public class TagHotAdapter extends TagAdapter<String> {
    private OnClickItemListener onClickItemListener;
    private boolean isHot = true;

    public TagHotAdapter(List<String> datas, boolean isHot) {
        super(datas);
        this.isHot = isHot;
    }

    @Override
    public View getView(FlowLayout parent, int position, final String s) {
        // A new view is inflated for every tag, with no recycling.
        View tagView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_tag, null, false);
        TextView textView = tagView.findViewById(R.id.textView);
        textView.setText(s);
        if (isHot) {
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.orange_text));
        } else {
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.black_light));
        }
        // The listener field is read at click time, so a listener set after the tags were drawn
        // still gets the clicks. When no listener is set, a tap does nothing.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemListener != null) {
                    onClickItemListener.clickItem(s);
                }
            }
        });
        return tagView;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Receives the text of the tapped tag.
     */
    public interface OnClickItemListener {
        void clickItem(String text);
    }
}
