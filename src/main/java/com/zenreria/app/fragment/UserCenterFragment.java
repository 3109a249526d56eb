package com.zenreria.app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyFragment;
import com.zenreria.app.MyUtil;
import com.zenreria.app.activity.AddCashActivity;
import com.zenreria.app.activity.HighRightsActivityNew;
import com.zenreria.app.activity.InternetPhoneActivity;
import com.zenreria.app.activity.InviteFriendsActivity;
import com.zenreria.app.activity.MsgTypeListActivity;
import com.zenreria.app.activity.MyExperienceActivity;
import com.zenreria.app.activity.MyOrderActivity;
import com.zenreria.app.activity.MyWalletActivity;
import com.zenreria.app.activity.OrderSyncActivity;
import com.zenreria.app.activity.PlayVideoActivity;
import com.zenreria.app.activity.SaveAllMoneyActivity;
import com.zenreria.app.activity.SaveClientActivity;
import com.zenreria.app.activity.SettingActivity;
import com.zenreria.app.activity.UserCenterGridAdapter;
import com.zenreria.app.activity.WebViewActivity;
import com.zenreria.app.activity.WebViewActivityTaobao;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.IndexBannerModel;
import com.zenreria.app.model.LevelModel;
import com.zenreria.app.model.UnReadCountModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.UserCenterPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment is the user center screen. It shows the cached user profile, level icons, the
 * unread badge and the banner, and it sends its entries to other screens. Most entries require a
 * login first.
 */
public class UserCenterFragment extends MyFragment<UserCenterPresenter> implements
        UserCenterPresenter.UserCenterInterface, View.OnClickListener {
	private TextView txtName, txtExperience, txtMsgCount,txtDate,txtWatch;
	private ImageView imageHead, imageMessage, imageSetting,imageStatus,imageAd,
            imageUserCenterLeft,imageLevelSmall;
	private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
	private Banner banner;
	private GridView gridView;
	private UserCenterGridAdapter adapter;
	private View statusBar,layoutUserTop,layoutTotalSave,
            layoutAccountEntry,layoutAddCash;
	private TextView txtTotalSave,txtAddCashCount,txtAccountEntry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_usercenter);
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		if (checkLoginStatus()) {
			mPresenter.userGet();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers these events on the main thread, so the views can be updated directly. The
	 * subscription is registered in onCreate and removed in onDestroy.
	 */
	public void onEventMainThread(EventBusModel model) {
		switch (model.getType()) {
		case LOGIN_SUCCESS:
			mPresenter.userGet();
			break;     
		case REFRESH_USER_INFO:
			// setUserInfo must run before systemLevelSetting, because setUserInfo resets the level
			// icon that getLevelSuccess later sets.
			setUserInfo();
			mPresenter.systemLevelSetting();
			break;
			case MESSAGE_COUNT:
				UnReadCountModel unReadCountModel=MyApplication.getInstance().getUnReadCountModel();
				if (unReadCountModel!=null){
					getUnReadCountSuccess(unReadCountModel.getUnReadCount());
				}
				break;

			default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This re-reads the cached unread count on every resume, so the badge reflects changes
		// that happened while the fragment was not in front.
		UnReadCountModel unReadCountModel=MyApplication.getInstance().getUnReadCountModel();
		if (unReadCountModel!=null){
			getUnReadCountSuccess(unReadCountModel.getUnReadCount());
		}
	}

	@Override
	@SuppressLint("WrongViewCast")
	protected void findView() {
		statusBar = findViewById(R.id.statusBar);
		setTitleBarViewHeight(statusBar);
		txtName = (TextView) findViewById(R.id.txtName);
		imageHead = (ImageView) findViewById(R.id.imageHead);
		imageMessage = (ImageView) findViewById(R.id.imageMessage);
		imageSetting = (ImageView) findViewById(R.id.imageSetting);
		imageStatus=(ImageView) findViewById(R.id.imageStatus);
		txtExperience = (TextView) findViewById(R.id.txtExperience);
		txtMsgCount = (TextView) findViewById(R.id.txtMsgCount);
		banner = (Banner) findViewById(R.id.bannerAd);
		layoutUserTop=findViewById(R.id.layoutUserTop);
		layoutTotalSave=findViewById(R.id.layoutTotalSave);
		layoutAccountEntry=findViewById(R.id.layoutAccountEntry);
		layoutAddCash=findViewById(R.id.layoutAddCash);
		txtTotalSave=(TextView) findViewById(R.id.txtTotalSave);
		txtAddCashCount=(TextView) findViewById(R.id.txtAddCashCount);
		txtAccountEntry=(TextView)findViewById(R.id.txtAccountEntry);
		txtDate=(TextView) findViewById(R.id.txtDate);
		txtWatch=(TextView)findViewById(R.id.txtWatch);
		// Multiply before dividing so integer math keeps precision. With a 1080px wide screen at
		// density 3, 30dp is 90px, so (1080 - 90) * 116 / 700 = 164px. Dividing 116 by 700 first
		// would give 0.
		int adHeight=(PoplarUtil.getScreenWidth(activity)- PoplarUtil.dip2px(activity,30))*116/700;
		banner.getLayoutParams().height=adHeight;
		gridView=(GridView)findViewById(R.id.gridView);
		adapter=new UserCenterGridAdapter(activity);
		gridView.setAdapter(adapter);
		imageAd=(ImageView) findViewById(R.id.imageAd);
		// The static ad image uses the same height as the banner, so both keep the same
		// proportions.
		imageAd.getLayoutParams().height=adHeight;
		refreshLoadmoreLayout=(MyRefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
		imageUserCenterLeft=(ImageView)findViewById(R.id.imageUserCenterLeft);
		imageLevelSmall=(ImageView) findViewById(R.id.imageLevelSmall);
	}

	@Override
	protected void setListener() {
		imageHead.setOnClickListener(this);
		imageMessage.setOnClickListener(this);
		imageSetting.setOnClickListener(this);
		txtExperience.setOnClickListener(this);
		imageAd.setOnClickListener(this);
		layoutAddCash.setOnClickListener(this);
		txtWatch.setOnClickListener(this);
		layoutTotalSave.setOnClickListener(this);
		layoutAccountEntry.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 3 are fixed entries; a tap on any other position does nothing.
				switch (position){
					case 0:
						if (checkLoginStatus()){
							Intent intent =new Intent(activity, MyOrderActivity.class);
							startActivity(intent);
						}
						break;
					case 1:
						if (checkLoginStatus()){
							startActivity(new Intent(activity,OrderSyncActivity.class));
						}
						break;
					case 2:
						if (checkLoginStatus()){
							Intent intent =new Intent(activity, InviteFriendsActivity.class);
							startActivity(intent);
						}
						break;
					case 3:
						if (checkLoginStatus()){
							// Both contacts permissions must be granted to open the screen. If
							// either is missing, this tap only asks for them with request code 100
							// and does not open anything.
							if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
									== PackageManager.PERMISSION_GRANTED &&
									ActivityCompat.checkSelfPermission(activity,Manifest.permission.WRITE_CONTACTS)
											== PackageManager.PERMISSION_GRANTED){
								Intent intent =new Intent(activity, InternetPhoneActivity.class);
								startActivity(intent);
							}else {
								ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_CONTACTS,
										Manifest.permission.WRITE_CONTACTS},100);
							}
						}
						break;
				}
			}
		});
		refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(RefreshLoadmoreLayout layout) {
				// Without a logged-in user the refresh is ended at once, so the pull-to-refresh
				// indicator does not stay spinning.
				if (MyApplication.getInstance().getLoginUser()!=null){
					mPresenter.userGet();
				}else {
					refreshLoadmoreLayout.refreshFailed();
				}
			}

			@Override
			public void onStartLoadmore(RefreshLoadmoreLayout refreshLoadmoreLayout) {

			}
		});
		// Load more is turned off, which is why onStartLoadmore is left empty.
		refreshLoadmoreLayout.setLoadmoreable(false);

		banner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// Only skip types 2, 3, 4, 6, 7 and 13 do anything; any other type is ignored.
				// Types 3, 4, 6, 7 and 13 treat skipId as the target, while type 2 builds a rich
				// text page from the wap base URL and richId.
				IndexBannerModel model= MyApplication.getInstance().getSysInitInfo().getProfileIndexBannerItems().get(position);
				switch (model.getSkipType()){
					case 2:
						Intent intent1=new Intent(activity, WebViewActivityTaobao.class);
						intent1.putExtra("url",MyApplication.getInstance().getSysInitInfo().getWapBaseUrl()+
								"richText?id="+ model.getRichId());
						intent1.putExtra("title",model.getName());
						activity.startActivity(intent1);

						break;
					case 3:
						Intent intent2=new Intent(activity, WebViewActivity.class);
						intent2.putExtra("title", "");
						intent2.putExtra("url",model.getSkipId());
						activity.startActivity(intent2);
						break;
					case 4:
						Intent intent3=new Intent(activity, WebViewActivityTaobao.class);
						intent3.putExtra("title", model.getName());
						intent3.putExtra("url",model.getSkipId());
						activity.startActivity(intent3);
						break;
					case 6:
						MyUtil.showUrlH5(activity,model.getSkipId());
						break;
					case 7:
						MyUtil.showUrl(activity,model.getSkipId());
						break;
					case 13:
						Intent intent4=new Intent(activity, PlayVideoActivity.class);
						intent4.putExtra("url", model.getSkipId());
						activity.startActivity(intent4);
						break;
				}
			}
		});
	}

	@Override
	protected void initPresenter() {
		mPresenter = new UserCenterPresenter(activity, this, this);
	}

	@Override
	public void getUserSuccess() {
		refreshLoadmoreLayout.refreshSuccess();
		setUserInfo();
	}

	@Override
	public void getUserFailed() {
		refreshLoadmoreLayout.refreshFailed();
	}

	@Override
	public void getLevelSuccess(LevelModel model) {
		// If there is no cached user model, nothing is changed and the previous icons and
		// background stay.
		if (MyApplication.getInstance().getUserGetModel()!=null){
			int experience=MyApplication.getInstance().getUserGetModel().getExperience();
			// The thresholds are read in ascending order. With level2 = 100 and level3 = 500, an
			// experience of 250 gets the level 1 icons, and 500 or more gets level 2.
			if(experience < model.getLevel2Experience()){ //表示是经验是0级
				imageStatus.setImageResource(R.mipmap.icon_usercenter_level_0);
				imageLevelSmall.setImageResource(R.mipmap.icon_level_small_0);
			}else if(experience< model.getLevel3Experience()){ //表示是经验是1级
				imageStatus.setImageResource(R.mipmap.icon_usercenter_level_1);
				imageLevelSmall.setImageResource(R.mipmap.icon_level_small_1);
			}else {
				imageStatus.setImageResource(R.mipmap.icon_usercenter_level_2);
				imageLevelSmall.setImageResource(R.mipmap.icon_level_small_2);
			}

			// The VIP check comes after the experience check so that a VIP always ends up with the
			// level 3 icons, whatever their experience.
			if (MyApplication.getInstance().getUserGetModel().getIsVip()==1){
				imageStatus.setImageResource(R.mipmap.icon_usercenter_level_3);
				imageLevelSmall.setImageResource(R.mipmap.icon_level_small_3);
				layoutUserTop.setBackgroundColor(activity.getResources().getColor(R.color.bg_user_high));
			}else {
				layoutUserTop.setBackgroundColor(activity.getResources().getColor(R.color.bg_title_dark));
			}

		}
	}

	@Override
	public void getUnReadCountSuccess(int count) {
		// A count of zero hides the badge with INVISIBLE, so the badge keeps its layout space. Any
		// other value, including a negative one, is shown as is.
		if (count==0){
			txtMsgCount.setVisibility(View.INVISIBLE);
		}else {
			txtMsgCount.setVisibility(View.VISIBLE);
			txtMsgCount.setText(String.valueOf(count));
		}
	}

	void setUserInfo(){
		UserGetModel userGetModel=MyApplication.getInstance().getUserGetModel();
		// With no cached user, the views keep their previous values.
		if (userGetModel==null){
			return;
		}
        txtName.setText(userGetModel.getNickname());
		txtExperience.setText("经验值"+userGetModel.getExperience());
        txtTotalSave.setText(String.valueOf(userGetModel.getCutFee()));
        txtAccountEntry.setText(String.valueOf(userGetModel.getPreFee()));
		if (isNull(userGetModel.getVipEndDate())){
			txtDate.setText("尊享更高权益");
		}else {
			txtDate.setText("截止日期:"+userGetModel.getVipEndDate());
		}
		if (userGetModel.getIsVip()==1){
			imageUserCenterLeft.setImageResource(R.mipmap.icon_usercenter_left_high);
			txtWatch.setText("查看");
		}else {
			imageUserCenterLeft.setImageResource(R.mipmap.icon_usercenter_left);
			txtWatch.setText("激活");
		}
		imageWorker.loadImageCircleBitmapFromUrl(userGetModel.getAvatar(), R.mipmap.icon_rice_smile,imageHead);
		// Two fixed decimals are always shown, for example 12.5 becomes "12.50" and 3 becomes
		// "3.00".
		DecimalFormat format=new DecimalFormat("0.00");
        txtAddCashCount.setText(format.format(userGetModel.getFeeaccount()));

		// The banner is fully reconfigured and restarted on every call, so it always reflects the
		// current banner list.
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		banner.setIndicatorGravity(BannerConfig.CENTER);
		banner.isAutoPlay(false);
		// The banner images come from the same list that OnBannerClick indexes by position, so
		// click positions line up with the pictures.
		banner.setImages(convertImage(MyApplication.getInstance().getSysInitInfo().getProfileIndexBannerItems()));
		banner.setImageLoader(new ImageLoader() {

			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				imageWorker.loadImageRoundBitmapFromUrl((String) path,-1,imageView,banner.getLayoutParams().height/2);
			}
		});
		banner.start();
		// An empty or missing banner list throws here. The exception is swallowed, so the ad image
		// keeps whatever it showed before and the rest of the screen is still filled.
		try{
			imageWorker.loadImageRoundBitmapFromUrl(MyApplication.getInstance().getSysInitInfo().getProfileIndexBannerItems().get(0).getCover(),
					0,imageAd,imageAd.getLayoutParams().height/2);
		}catch(Exception e){
		}
		// This resets the small level icon to level 0 on every refresh. The REFRESH_USER_INFO
		// branch calls systemLevelSetting after setUserInfo, so getLevelSuccess then sets the real
		// level; keep that order.
		imageLevelSmall.setImageResource(R.mipmap.icon_level_small_0);
	}

	private ArrayList<String> convertImage(List<IndexBannerModel> list){
		ArrayList<String> result=new ArrayList<>();
		for (IndexBannerModel model :list){
			result.add(model.getCover());
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageHead:
			if (checkLoginStatus()) {
				startActivity(new Intent(activity, SaveClientActivity.class));
			}
			break;
		case R.id.imageMessage:
			if (checkLoginStatus()) {
				startActivity(new Intent(activity, MsgTypeListActivity.class));
			}
			break;
		case R.id.imageSetting:
			if (checkLoginStatus()) {
				startActivity(new Intent(activity, SettingActivity.class));
			}
			break;	
		case R.id.txtExperience:
			if (checkLoginStatus()) {
				startActivity(new Intent(activity, MyExperienceActivity.class));
			}
			break;
			case R.id.imageAd:
				//广告点击事件, 没有广告时不处理
				if (MyApplication.getInstance().getSysInitInfo().getProfileIndexBannerItems().isEmpty())
					break;
				Intent intent=new Intent(activity, WebViewActivity.class);
				intent.putExtra("title", "");
                intent.putExtra("url",MyApplication.getInstance().getSysInitInfo().getWapBaseUrl()+"richText?id="+
                        MyApplication.getInstance().getSysInitInfo().getProfileIndexBannerItems().get(0).getRichId());
				startActivity(intent);
				break;
            case R.id.txtAddCash:
                if (checkLoginStatus()){
                    startActivity(new Intent(activity,AddCashActivity.class));
                }
                break;
            case R.id.layoutTotalSave:
                if (checkLoginStatus()){
                    startActivity(new Intent(activity,SaveAllMoneyActivity.class));
                }
                break;
            case R.id.layoutAccountEntry:
                if (checkLoginStatus()){
                    Intent intent1=new Intent(activity, MyOrderActivity.class);
                    // This opens the same order screen as grid position 0, but passes position 1.
                    intent1.putExtra("position",1);
                    startActivity(intent1);
                }
                break;
            case R.id.layoutAddCash:
                if (checkLoginStatus()){
                    startActivity(new Intent(activity,MyWalletActivity.class));
                }
                break;
			case R.id.txtWatch:
				if (checkLoginStatus()){
					startActivity(new Intent(activity, HighRightsActivityNew.class));
				}
				break;
		}
	}
}
