/*
 * Lists help topics by title and opens each topic's rich-text page in a web view when its row is
 * tapped. getView inflates a new row on every call and sets the title from the model at that
 * position. The page URL is built at tap time from the WAP base URL in the application's system
 * init info, a rich-text path and the topic's rich id.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyApplication;
import com.zenreria.app.activity.WebViewActivity;
import com.zenreria.app.model.HelpListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

public class HelpAdapter extends MyAdapter {
    ArrayList<HelpListModel> listModels;

    public HelpAdapter(Context context, ArrayList<HelpListModel> models) {
        super(context);
        listModels = models;
    }

    @Override
    public int getCount() {
        return listModels.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The convertView argument is replaced, so a new row is inflated on every call, including
        // scrolling.
        view = LayoutInflater.from(mContext).inflate(R.layout.listitem_help, null, false);

        TextView txtContent = view.findViewById(R.id.txtContent);
        View layoutItem = view.findViewById(R.id.layoutItem);
        txtContent.setText(listModels.get(position).getTitle());
        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The title extra is always an empty string.
                intent.putExtra("title", "");
                // For a base URL B and rich id 7, the URL is B followed by richText?id=7, with
                // nothing else inserted between them.
                intent.putExtra("url", MyApplication.getInstance().getSysInitInfo().getWapBaseUrl() + "richText?id=" +listModels.get(position).getRichId() );
                mContext.startActivity(intent);
            }
        });


        return view;
    }
}
