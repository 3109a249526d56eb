/*
 * Hosts the app's five bottom tabs, switching fragments in one container by hiding and showing
 * them, and receives app-wide EventBus events. A login event starts the storage and phone-state
 * permission check and the push SDK setup. Push client ids, new-message notices and copied links
 * go to MainPresenter, whose callbacks update the unread badge or hand goods search results to the
 * activity on top. It also shows a teaching overlay until it is tapped, opens a dialog at startup
 * and needs two back presses to exit.
 */
package com.zenreria.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hemaapp.PoplarActivityManager;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.dialog.MainPageDialog;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.fragment.CommunityOutFragment;
import com.zenreria.app.fragment.MainFragment;
import com.zenreria.app.fragment.MainKindFragment;
import com.zenreria.app.fragment.RiceMarketFragment;
import com.zenreria.app.fragment.UserCenterFragment;
import com.zenreria.app.getui.GeTuiIntentService;
import com.zenreria.app.model.PromotionGoodsGetModel;
import com.zenreria.app.presenter.MainPresenter;
import com.zenreria.app.utils.SPUtils;
import com.zenreria.miooo.R;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MainActivity extends MyActivity<MainPresenter> implements MainPresenter.MainInterface {

    private RadioGroup radioGroup;
    private TextView txtMsgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 取消标题栏.
        hideTitle();
        // 设置根布局view.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        checkClipboard = true;
        // Reads the IMEI at startup with REQUEST_PHONE_STATE, the request code that
        // onRequestPermissionsResult also accepts, where imei is read again once phone state is
        // granted.
        imei = MyUtil.getIMEI(mContext,REQUEST_PHONE_STATE);
        EventBus.getDefault().register(this);
        // Shows MainFragment, the fragment that radio1 selects, before any tab has been tapped.
        ChangeFragment(MainFragment.class);
        //登录之后
        if(MyApplication.getInstance().getLoginUser()!=null){
            // A user who is not logged in yet gets this check later, when a LOGIN_SUCCESS event
            // arrives.
            checkPermission();
        }
        String teach = SPUtils.getString(mContext,"ShowTeach","");
        // The overlay shows while isNull holds for the stored ShowTeach value; its click listener
        // stores a value, so it appears on each launch until it is tapped once.
        layoutTeach.setVisibility(isNull(teach) ? View.VISIBLE:View.GONE);

        //程序启动弹出首页对话框
        new MainPageDialog(mContext).show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class teardown, so events stop reaching this activity while
        // it is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void getExras() {
    }

    /**
     * 接收EventBus事件
     *
     * @param eventModel
     */
    public void onEventMainThread(EventBusModel eventModel) {
        // By greenrobot EventBus naming, onEventMainThread runs on the main thread, so presenter
        // calls and view updates can be made directly here; event types not listed are ignored.
        switch (eventModel.getType()) {
            case LOGIN_SUCCESS:
                checkPermission();
                break;
            case CLIENT_ID:
                //推送ClientId
                String clientid = (String) eventModel.getObject();
                mPresenter.userDeviceSave(clientid);
                break;
            case NEW_MESSAGE:
                //新的消息,请求未读消息数
                mPresenter.msgUnReadCount();
                break;
            case COPY_LINK:
                //拿到复制内容,解析链接请求服务器商品id
                String link = (String) eventModel.getObject();
                log_e("收到链接:"+link);
                // The copied link text is handed to the presenter to look up a goods id.
                mPresenter.promotionGoodsGetIdByLink(link);
                break;
        }
    }

    /**
     * Each tab fragment is tagged with its class name, so it is created and added to frameLayout
     * only the first time and found by its tag after that; hiding and showing it, instead of
     * replacing it, keeps each fragment's state and views.
     */
    private void ChangeFragment(Class<? extends Fragment> clazz) {
        FragmentManager fm = getSupportFragmentManager();
        String name = clazz.getName();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(name);
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
                try {
                    ft.add(R.id.frameLayout, fragment, name);
                } catch (Exception e) {
                }
            } catch (Exception e1) {
            }
        }
        // Every other fragment is hidden, except those whose tag contains android:switcher:, the
        // tag FragmentPagerAdapter gives to pages inside a ViewPager, which are left to their
        // pager.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fra : fragments) {
                String tagName = fra.getTag();
                if (!fra.equals(fragment)
                        && tagName.indexOf("android:switcher:") == -1) {
                    ft.hide(fra);
                }
            }
        }
        ft.show(fragment);
        // The add, the hides and the show go in one transaction, which takes effect once commit
        // has run.
        ft.commit();
    }

    @Override
    protected void findView() {
        radioGroup = findViewById(R.id.radioGroup);
        txtMsgCount = findViewById(R.id.txtMsgCount);
        layoutTeach = findViewById(R.id.layoutTeach);
        // The teaching image is pushed below the status bar by using the status bar height as its
        // top margin; getTitleBarViewHeight returns 0 or -1 in its special cases.
        imageTeach = findViewById(R.id.imageTeach);
        ((FrameLayout.LayoutParams) imageTeach.getLayoutParams()).topMargin = getTitleBarViewHeight();
    }

    @Override
    protected void setListener() {
        // Maps each of the five radio ids to its tab fragment; any other id changes nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.radio1:
                        ChangeFragment(MainFragment.class);
                        break;
                    case R.id.radio2:
                        ChangeFragment(MainKindFragment.class);
                        break;
                    case R.id.radio3:
                        ChangeFragment(CommunityOutFragment.class);
                        break;
                    case R.id.radio4:
                        ChangeFragment(RiceMarketFragment.class);
                        break;
                    case R.id.radio5:
                        ChangeFragment(UserCenterFragment.class);
                        break;
                }
            }
        });
        layoutTeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing a value under ShowTeach marks the overlay as seen, and onCreate checks
                // that value on the next launch.
                SPUtils.putString(mContext, "ShowTeach", "ShowTeach");
                layoutTeach.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MainPresenter(this, this, this);
    }

    /**
     * Request code shared by the IMEI read in onCreate and the grant handling in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PHONE_STATE = 100;
    private String imei = "";
    /**
     * Time of the last back press that showed the exit toast; because it starts at 0, the first
     * press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. A first press at 10000 ms shows the toast and
            // stores 10000. A second press at 11500 ms gives 1500, which is not over 2000, so the
            // app exits; a second press at 12500 ms would show the toast again. The back key is
            // always consumed here.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(
                        getApplicationContext(),
                        "再按一次退出"
                                + getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                PoplarActivityManager.finishAll();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求消息未读
        mPresenter.msgUnReadCount();
        // Applies the count cached in MyApplication right away, so the badge is filled even before
        // the new request answers.
        if(MyApplication.getInstance().getUnReadCountModel()!=null){
            getUnReadCountSuccess(MyApplication.getInstance().getUnReadCountModel().getUnReadCount());
        }
    }

    @Override
    public void getUnReadCountSuccess(int count) {
        // A count of 0 hides the badge with INVISIBLE rather than GONE, so the layout around it
        // keeps its space; any other count is shown as its number.
        if (count == 0) {
            txtMsgCount.setVisibility(View.INVISIBLE);
        } else {
            txtMsgCount.setVisibility(View.VISIBLE);
            txtMsgCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void searchGoodsSuccess(PromotionGoodsGetModel m) {
        // The result is shown by whichever activity is on top, not necessarily this one; if that
        // activity is not a MyActivity, the result is dropped.
        Activity topActivity = PoplarActivityManager.getLastActivity();
        if(topActivity instanceof MyActivity){
            ((MyActivity) topActivity).showSearchGoodsSuccess(m);
        }
    }

    @Override
    public void searchNoGoods() {
        Activity topActivity = PoplarActivityManager.getLastActivity();
        if(topActivity instanceof MyActivity){
            ((MyActivity) topActivity).showSearchNoGoods();
        }
    }

    /**
     * 获取权限1
     */
    private static final int REQUEST_PERMISSION = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The phone state is the last permission of each request (REQUEST_PERMISSION asks for
        // storage first), so its entry decides, for REQUEST_PHONE_STATE and REQUEST_PERMISSION alike.
        // An empty grantResults means the request was cancelled (e.g. asked while another was open).
        if (grantResults.length == 0) return;
        int phoneState = grantResults[grantResults.length - 1];
        if (phoneState == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_PHONE_STATE || requestCode == REQUEST_PERMISSION) {
                // Once phone state is granted, the IMEI is read again and posted as a GET_IMEI
                // event for any subscriber.
                imei = MyUtil.getIMEI(mContext,REQUEST_PHONE_STATE);
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.GET_IMEI, imei));
            }
        } else if (phoneState == PackageManager.PERMISSION_DENIED) {
            if (requestCode == REQUEST_PHONE_STATE || requestCode == REQUEST_PERMISSION) {

                // setCancelable(false) means a back press or an outside tap does not close this
                // dialog; only the two buttons do.
                new AlertDialog.Builder(mContext)
                        .setTitle("权限已拒绝")
                        .setMessage("请先打开手机状态权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                new PermissionUtil().gotoPermission();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                        .setCancelable(false)
                        .create().show();


            }
        }
    }

    /**
     * Push service class handed to the push SDK when both permissions are already held.
     */
    private Class userPushService = PushService.class;

    private void checkPermission() {

        boolean havePermission_write = (getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean havePermission_ps = (getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
        // Storage is required only from Android M on, and phone state on every version. If either
        // is missing, both are requested together under REQUEST_PERMISSION, which puts phone state
        // last, as onRequestPermissionsResult expects.
        if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!havePermission_write)) || (!havePermission_ps)) {
            // May request runtime permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        }
        PushManager.getInstance().initialize(mContext.getApplicationContext(), PushService.class);
        // GeTuiIntentService is registered on both paths, whether or not permissions were
        // requested.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    protected int getTitleBarViewHeight() {
        // Returns 0 below KitKat, the system status_bar_height dimension in pixels when that
        // resource exists, and -1 when it does not.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //根据资源ID获取响应的尺寸值
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            } else {
                result = -1;
            }
        }
        return result;
    }

    private View layoutTeach;
    private ImageView imageTeach;
}
