/*
 * Internet-calling screen that hosts one dial-pad fragment in a ViewPager. On creation a
 * background thread looks through the phone contacts for the dedicated-line entry and, if it is
 * missing, creates it with numbers read from assets/phone.txt. The right-hand text button opens a
 * contact picker once READ_CONTACTS is granted. The picker returns a name and a list of numbers in
 * onActivityResult. Each number is stripped of other characters and passed to the fragment's call:
 * directly for one number, or through a choice dialog for several.
 */
package com.zenreria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyUtil;
import com.zenreria.app.fragment.PhoneKeyboardFragment;
import com.zenreria.app.sortlist.SelectContactsActivity;
import com.zenreria.miooo.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网络电话
 */
public class InternetPhoneActivity extends MyActivity {

    private ImageView imageClose;
    private TextView txtRight;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Used both as the permission request code and as the startActivityForResult code.
     * onActivityResult does not check the request code, only resultCode.
     */
    private final int REQUEST_READ_CONTACTS = 101;

    /**
     * Created when the field is initialised and started once from onCreate; a Thread object can
     * only be started once.
     */
    private Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            try {
                // It writes only when no contact row has the dedicated-line display name, so
                // reopening the screen does not add a duplicate entry.
                if (!queryContactPhoneNumber()) {
                    String phoneNumber = MyUtil.readAssetsContent(mContext, "phone.txt");
                    // The asset holds comma-separated numbers, and all of them go into one
                    // contact: "a,b" gives two numbers.
                    String[] phones = phoneNumber.split(",");
                    MyUtil.addContact(mContext, "米窝窝专线电话", phones);
                    log_i("通讯录写入成功");
                }
            } catch (SecurityException e) {
                // 没有通讯录读写权限: 这次不写入, 下次打开时再试
                log_e(e.getMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_internet_phone);
        super.onCreate(savedInstanceState);
        thread.start();
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        viewPager = findViewById(R.id.viewPager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        txtRight = findViewById(R.id.txtRight);
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is missing, the request's outcome arrives in
                // onRequestPermissionsResult, which opens the picker only when it is granted.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
                }else {
                    gotoContacts();
                }
            }
        });
    }

    private void gotoContacts() {
        startActivityForResult(new Intent(mContext, SelectContactsActivity.class), REQUEST_READ_CONTACTS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so checking the first result is enough.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_READ_CONTACTS) {
            gotoContacts();
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void getExras() {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public PhoneKeyboardFragment fragment;

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The FragmentManager calls this only when page 0 is not already present, and the
            // returned instance is remembered for onActivityResult.
            fragment = PhoneKeyboardFragment.getInstance();
            return fragment;
        }

        @Override
        public int getCount() {
            // Always exactly one page, the dial pad.
            return 1;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重建后的页面由FragmentManager恢复, 不经过getItem
        if (adapter.fragment == null)
            adapter.fragment = (PhoneKeyboardFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        if (resultCode == RESULT_OK) {
            if (data != null) {
                final String name = data.getStringExtra("name");
                final ArrayList<String> phones = (ArrayList<String>) data.getSerializableExtra("phones");
                // Removes every character other than digits and parentheses: "(010) 1234-5678"
                // becomes "(010)12345678".
                Pattern p = Pattern.compile("[^(0-9)]");
                if (phones != null && phones.size() > 0) {
                    if (phones.size() == 1) {//只有一个号码，直接拨打
                        Matcher m = p.matcher(phones.get(0));
                        String phone = m.replaceAll("").trim();
                        adapter.fragment.call(phone, name);
                    } else {//有多个号码弹框选择拨打
                        // The cleaned numbers keep the picker's order, so the dialog's `which`
                        // index points back into this array.
                        String[] numbers = new String[phones.size()];
                        for (int i = 0; i < numbers.length; i++) {
                            Matcher m = p.matcher(phones.get(i));
                            String phone = m.replaceAll("").trim();
                            numbers[i] = phone;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("请选择联系人电话");
                        builder.setItems(numbers, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Dismisses the chooser first, then dials the chosen cleaned
                                // number under the picked contact's name.
                                adapter.fragment.call(numbers[which], name);
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        }
    }

    /**
     * Runs on the background thread. It scans every phone row and returns true at the first row
     * whose display name equals the dedicated-line name. The cursor is closed after the loop in
     * both outcomes.
     */
    private boolean queryContactPhoneNumber() {
        boolean isExist = false;
        String[] PHONES_PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        ContentResolver resolver = getContentResolver();
        // Queries all phone rows with no filter, asking only for the display name and number
        // columns.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION,
                null, null, null);
        log_i("通讯录数量" + cursor.getCount());
        for (int pos = 0; pos < cursor.getCount(); pos++) {
            cursor.moveToPosition(pos);
            String name = cursor.getString(cursor.getColumnIndex(PHONES_PROJECTION[0]));
            cursor.getColumnIndex(PHONES_PROJECTION[1]);
            if ("米窝窝专线电话".equals(name)) {
                isExist = true;
                break;
            }
        }
        cursor.close();
        return isExist;
    }

}
