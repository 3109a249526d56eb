/*
 * Settings screen. On create it measures the app's cache directory and shows the size in B, K, M
 * or G. onClick dispatches by view id: log out, clear the caches, or open the address, password,
 * help and about-us pages. Clearing deletes the cache directory, Glide's disk and memory caches
 * and the files in an "apps" folder, then shows 0B.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hemaapp.hm_FrameWork.util.FileUtil;
import com.hemaapp.hm_FrameWork.util.SharedPreferencesUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.miooo.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置界面
 */

public class SettingActivity extends MyActivity implements View.OnClickListener {


    private ImageView imageClose;
    private TextView txtTitle;
    private TextView txtAddress, txtChangePwd, txtHelp, txtAboutUs, txtCache;
    private View layoutClear;
    private Button btnConfirm;
    private String cachePath;
    private TextView txtBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        // Cache directory path built from the package name under /data/data. Both the size display
        // and the clear action use it.
        cachePath = "/data/data/" + getPackageName() + "/cache";
        double size = FileUtil.getFolderSize(new File(cachePath));
        log_e("cacheSize:" + size);
        DecimalFormat df = new DecimalFormat("0");
        DecimalFormat dfDouble = new DecimalFormat("0.00");
        String sizeStr = "";
        // Each else-if divides size by 1024 inside its condition, so size keeps the value of the
        // unit that matched. For example, 3,500,000 bytes becomes 3417.97, still at least 1024,
        // then 3.34, shown as "3.34M". Bytes are shown with no decimals and larger units with two.
        if (size < 1024d) {
            sizeStr = df.format(size) + "B";
        } else if ((size = size / 1024d) < 1024d) {
            sizeStr = dfDouble.format(size) + "K";
        } else if ((size = size / 1024d) < 1024d) {
            sizeStr = dfDouble.format(size) + "M";
        } else {
            // size is already in megabytes at this point, so one more division gives gigabytes.
            sizeStr = dfDouble.format(size / 1024d) + "G";
        }
        txtCache.setText(sizeStr);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("设置");
        txtAddress = findViewById(R.id.txtAddress);
        btnConfirm = findViewById(R.id.btnConfirm);
        layoutClear = findViewById(R.id.layoutClear);
        txtCache = findViewById(R.id.txtCache);
        txtChangePwd = findViewById(R.id.txtChangePwd);
        txtAboutUs = findViewById(R.id.txtAboutUs);
        txtHelp = findViewById(R.id.txtHelp);
        txtBusiness = findViewById(R.id.txtBusiness);
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        layoutClear.setOnClickListener(this);
        txtAddress.setOnClickListener(this);
        txtAboutUs.setOnClickListener(this);
        txtChangePwd.setOnClickListener(this);
        txtHelp.setOnClickListener(this);
        txtBusiness.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Logging out clears the saved password and the login user, then reopens
                // MainActivity and closes this screen.
                SharedPreferencesUtil.save(mContext, "password", "");
                MyApplication.getInstance().setLoginUser(null);
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.imageClose:
                finish();
                break;
            case R.id.layoutClear:
                FileUtil.deleteFile(new File(cachePath));
                // Glide's disk cache must be cleared off the main thread, so it runs on a new
                // thread. clearMemory must run on the main thread, so it stays here.
                new Thread() {
                    public void run() {
                        super.run();
                        Glide.get(mContext).clearDiskCache();
                    }
                }.start();
                Glide.get(mContext).clearMemory();
                try {
                    // If the apps folder does not exist, listFiles returns null and the loop's
                    // exception is caught. The finally block still sets 0B and shows the success
                    // message.
                    File file = new File(FileUtil.getFileDir(mContext) + "/apps");
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    txtCache.setText("0B");
                    showTextDialog("清理成功");
                }
                break;
            case R.id.txtAddress:
                startActivity(new Intent(mContext, AddressControlActivity.class));
                break;
            case R.id.txtChangePwd:
                startActivity(new Intent(mContext, ChangePwdActivity.class));
                break;
            case R.id.txtHelp:
                startActivity(new Intent(mContext, HelpActivity.class));
                break;
            case R.id.txtAboutUs:
                Intent intent=new Intent(mContext,WebViewActivity.class);
                intent.putExtra("title","关于我们");
                // URL is wapBaseUrl + "richText?id=" + the about-us id + "&title=关于我们", using
                // values from the app's init info.
                intent.putExtra("url",MyApplication.getInstance().getSysInitInfo().getWapBaseUrl()+"richText?id="
                        +MyApplication.getInstance().getSysInitInfo().getProtocolSetting().getAboutUs()
                        +"&title"
                        +"=关于我们");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {

    }

}
