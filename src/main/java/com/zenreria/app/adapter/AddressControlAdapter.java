/*
 * Shows a list of saved addresses. Each row has the contact name and phone, the address and a
 * default marker. Taps on a row's set-default, delete, edit and whole-row views go to one listener
 * as that row's AddressListModel. The adapter keeps the list it was given rather than a copy of
 * its own, so the caller edits that list and then calls notifyDataSetChanged. Rows are recycled
 * through a ViewHolder stored on the row view's tag, and taps do nothing until a listener is set.
 */
package com.zenreria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreria.app.MyAdapter;
import com.zenreria.app.model.AddressListModel;
import com.zenreria.miooo.R;

import java.util.ArrayList;

/**
 * 地址管理适配器
 */
public class AddressControlAdapter extends MyAdapter {
    private ArrayList<AddressListModel> addressListModels;
    /**
     * Receiver of row actions. While it is null, every click handler in getView returns without
     * doing anything.
     */
    private AddressControlAdapterListener listener;

    public AddressControlAdapter(Context context, ArrayList<AddressListModel> addressListModels) {
        super(context);
        this.addressListModels = addressListModels;
    }

    @Override
    public int getCount() {
        return addressListModels.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_address, null, false);
            viewHolder = new ViewHolder(convertView);
            // Keeps the looked-up child views on the row, so later binds of a recycled row skip
            // the findViewById calls.
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        AddressListModel addressListModel = addressListModels.get(position);
        // Name and phone share one line with a single space between them: linkman "A" and phone
        // "123" show as "A 123".
        viewHolder.txtNamePhone.setText(addressListModel.getLinkman() + " " + addressListModel.getPhone());
        viewHolder.txtAddress.setText(addressListModel.getAddress());
        // Only an isDefault value of exactly 1 marks the row as default. Any other value shows it
        // unselected.
        viewHolder.txtSetDefault.setSelected(addressListModel.getIsDefault() == 1);

        // Each clickable view carries its row position, refreshed on every bind. A recycled row's
        // listeners therefore fetch the model now at that position, not the one the row was first
        // created for.
        viewHolder.txtSetDefault.setTag(R.id.TAG, position);
        viewHolder.txtDelete.setTag(R.id.TAG, position);
        viewHolder.txtEdit.setTag(R.id.TAG, position);
        viewHolder.layoutFather.setTag(R.id.TAG, position);

        viewHolder.txtSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens and used to fetch the model from the
                // current list.
                int i = (int) v.getTag(R.id.TAG);
                AddressListModel addressListModel = addressListModels.get(i);
                if (listener != null) {
                    listener.requestSetDefault(addressListModel);
                }
            }
        });

        viewHolder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) v.getTag(R.id.TAG);
                AddressListModel addressListModel = addressListModels.get(i);
                if (listener != null) {
                    listener.requestDelete(addressListModel);
                }
            }
        });

        viewHolder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) v.getTag(R.id.TAG);
                AddressListModel addressListModel = addressListModels.get(i);
                if (listener != null) {
                    listener.clickEdit(addressListModel);
                }
            }
        });

        viewHolder.layoutFather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) v.getTag(R.id.TAG);
                AddressListModel addressListModel = addressListModels.get(i);
                if (listener != null) {
                    listener.clickFather(addressListModel);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView txtNamePhone;
        private TextView txtAddress;
        private TextView txtSetDefault;
        private TextView txtEdit;
        private TextView txtDelete;
        private View layoutFather;

        public ViewHolder(View view) {
            this.txtNamePhone = view.findViewById(R.id.txtNamePhone);
            this.txtAddress = view.findViewById(R.id.txtAddress);
            this.txtSetDefault = view.findViewById(R.id.txtSetDefault);
            this.txtEdit = view.findViewById(R.id.txtEdit);
            this.txtDelete = view.findViewById(R.id.txtDelete);
            this.layoutFather = view.findViewById(R.id.layoutFather);
        }
    }

    /**
     * Each callback receives the tapped row's model. The adapter changes no data itself, so
     * deleting, changing the default or editing is up to the implementer, who then refreshes the
     * list.
     */
    public interface AddressControlAdapterListener {
        void requestDelete(AddressListModel addressListModel);

        void requestSetDefault(AddressListModel addressListModel);

        void clickEdit(AddressListModel addressListModel);

        void clickFather(AddressListModel addressListModel);
    }

    /**
     * Replaces any earlier listener. Passing null switches all row actions off.
     */
    public void setAddressControlAdapterListener(AddressControlAdapterListener listener) {
        this.listener = listener;
    }
}
