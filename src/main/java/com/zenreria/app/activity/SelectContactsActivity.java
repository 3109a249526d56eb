/*
 * Reads the phone's contacts on a background thread when the activity is created. Each contact
 * entry becomes a ContactModel in listData. When reading ends, even after an exception, a message
 * goes to a Handler created with the activity, and that Handler stores the list in the application
 * singleton.
 */
package com.zenreria.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.ContactModel;
import com.zenreria.app.utils.PhoneUtil;
import com.zenreria.miooo.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class SelectContactsActivity extends MyActivity {

    private ArrayList<ContactModel> listData = new ArrayList<>();

    /**
     * This Handler is made during instance construction with the no-argument Handler constructor.
     * It therefore uses the Looper of the constructing thread, so handleMessage runs there.
     */
    private MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_contacts);
        super.onCreate(savedInstanceState);

        loadTelThread.start();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * The thread is started once from onCreate. A Thread object cannot be started again, so a
     * second start call on it would throw IllegalThreadStateException.
     */
    private Thread loadTelThread = new Thread() {
        @Override
        public void run() {
            super.run();
            getPhoneContacts();
        }
    };

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a destroyed activity in memory.
         */
        WeakReference<SelectContactsActivity> weakReference;

        public MyHandler(SelectContactsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectContactsActivity activity = weakReference.get();

            if (activity != null) {
                // The list is handed over only after the worker thread has finished filling it and
                // sent its message.
                MyApplication.getInstance().setContactModels(activity.listData);
            }

            log_e("ContactsCount:" + activity.listData.size());
        }
    }

    private void getPhoneContacts() {
        StringBuffer buffer=new StringBuffer();
        try {
            // 得到手机通讯录联系人信息
            for (Map.Entry<String, ArrayList<String>> entry : PhoneUtil.getContacts(mContext).entrySet()) {
                listData.add(new ContactModel(entry.getKey(), entry.getValue()));
            }
            log_e("ContactsCount:" + listData.size());
        }catch (Exception e){
            log_e(e.getMessage());
        } finally {
            Message msg = new Message();
            msg.obj = buffer.toString();
            handler.sendMessage(msg);
        }

    }
}
