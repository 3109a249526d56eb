/*
 * Lets the user pick one contact and returns it. onCreate starts a background thread that reads
 * contacts through PhoneUtil.getContacts. On the UI thread, each map entry is then copied into two
 * parallel lists, names and phones, and the adapter is refreshed. A tap puts the name and that
 * contact's number list in the result with RESULT_OK and finishes. The close icon finishes without
 * setting a result.
 */
package com.zenreria.app.sortlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.utils.PhoneUtil;
import com.zenreria.miooo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 选择联系人. 点一个联系人就返回RESULT_OK, 带上"name"和他的全部号码"phones"(ArrayList<String>)
 */
public class SelectContactsActivity extends MyActivity {

    private ImageView imageClose;
    private ListView listView;
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Index-aligned with names: phones.get(i) belongs to names.get(i), so both must always be
     * added together.
     */
    private ArrayList<ArrayList<String>> phones = new ArrayList<>();
    private ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // adapter must already be assigned when the posted block runs, because that block calls
        // notifyDataSetChanged on it.
        setContentView(R.layout.activity_contacts_pick);
        super.onCreate(savedInstanceState);
        // 通讯录在子线程读取, 读完回到主线程刷新列表
        new Thread() {
            @Override
            public void run() {
                // Map keys are unique, so each name appears once with all its numbers, in the
                // map's insertion order.
                final LinkedHashMap<String, ArrayList<String>> map = PhoneUtil.getContacts(mContext);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lists change only on the UI thread, where the adapter also reads
                        // them, so layout never sees a half-filled pair.
                        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
                            names.add(entry.getKey());
                            phones.add(entry.getValue());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        listView = findViewById(R.id.listView);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("name", names.get(position));
                // ArrayList is Serializable, so this picks the Serializable overload, and the
                // receiver reads it back with getSerializableExtra.
                data.putExtra("phones", phones.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since contacts carry no other key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Both texts are rewritten on every call, so a reused row shows no
            // stale contact. Numbers are joined with ", ", so two numbers A and B show as "A, B".
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_contact, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.txtName)).setText(names.get(position));
            ((TextView) convertView.findViewById(R.id.txtPhone)).setText(android.text.TextUtils.join(", ", phones.get(position)));
            return convertView;
        }
    }
}
