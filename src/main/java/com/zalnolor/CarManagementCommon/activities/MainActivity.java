/*
 * Hosts the app's main bottom-tab screen and reacts to app-wide broadcasts that rebuild the tabs,
 * switch tabs, log out, start the push service or raise vehicle alerts. init builds three tabs
 * from parallel fragment-class, icon and title arrays. An agent-kind broadcast can rebuild them as
 * four tabs, and every rebuild recreates the tab views through getTabView. A vehicle alert goes
 * from the notice broadcast through a database lookup into a badge increment on the vehicle tab
 * and a status bar notification, whose tap comes back to this activity as another broadcast. Photo
 * results flow from camera or gallery through a crop step into an avatar upload.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.CarManagementCommon.biz.IndustryCategoryBiz;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.CarFragment;
import com.zalnolor.CarManagementCommon.fragment.HomeFragment;
import com.zalnolor.CarManagementCommon.fragment.MyFragment;
import com.zalnolor.CarManagementCommon.fragment.ReportCompanyFragment;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.widget.MyFragmentTabHost;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.jauker.widget.BadgeView;
import com.wooplr.spotlight.SpotlightView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页
 */
public class MainActivity extends BaseFragmentActivity {
	/**
	 * initBadgeView also searches this host for the vehicle-tab badge by its tag, so it must be
	 * set in findViews before init or any broadcast runs.
	 */
	private MyFragmentTabHost fragmentTabHost;
	private LayoutInflater layoutInflater;
	/**
	 * fragmentArray, imageArray and textArray are parallel arrays indexed by tab position; the
	 * tab-building loops run over imageArray.length, so the other two must be at least that long.
	 */
	private Class[] fragmentArray;
	private int[] imageArray;
	private String[] textArray;

	// 上一个tab下标
	int preTabIndex;

	/**
	 * Set true on the first back press and reset by a timer task one second later; a second press
	 * while it is true quits.
	 */
	private boolean isQuit = false; // 判断是否退出
	private Timer timer = new Timer(); // 定时器
	/**
	 * Passed to every spotlight guide as its reveal-animation switch.
	 */
	private boolean isRevealEnabled = true;

	// 是否第一次进入
	boolean isFirst = true;

	// 弹框引导
	private SpotlightView spotLight;

	private boolean start = false;

	String preTabID = "首页";
	NotificationManager notificationManager;

	// 获取行业数据
	private ArrayList<IndustryCategoryBean> industryCategoryList;

	/**
	 * Position of the vehicle tab in both the three-tab and four-tab layouts; while preTabIndex
	 * equals it, initBadgeView clears the badge instead of incrementing it.
	 */
	private final int CAR_MODULE_INDEX = 1;
	private final int SETTING_SUBSCRIBE_CAR = 8;
	private final int CLEAR_WARM_MESSAGE_COUNT = 0;
	private final int ADD_WARM_MESSAGE_COUNT = 1;

	// 消息条数
	private int MESSAGE_MAX_COUNT = 99;

	// 是否订阅车辆监控
	SharedPreferences sharedPreferences;
	/**
	 * Read once in init from shared preferences with a default of 1; only the value 1 lets the
	 * start_cxPush_service broadcast start the push service.
	 */
	int open;

	/**
	 * 根据carID获取车辆信息
	 * 
	 * @param CarID
	 */
	private void getCarMarkByCarID(final String CarID, final String warmType) {
		// The lookup runs through DataBaseExecutor and reports back through the success or fail
		// callback; the fail path only logs.
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				return DataBaseUtils.getCarMarkByCarID(CarID, warmType);
			}

			@Override
			public void onExecuteFail(DataBaseRespon dataBaseRespon) {
				Log.e("MainActivity", "获取车辆信息失败");
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
				// The badge and notification are raised only when the user's GPS setting flag is
				// 1; otherwise the success is just logged.
				if (TApplication.userInfoBean.getGpsUserSettingIsOpen() == 1) {
					initBadgeView(ADD_WARM_MESSAGE_COUNT);
					CarIDBean carIDBean = (CarIDBean) dataBaseRespon
							.getObject();
					showNotification(carIDBean.getCarMark(),
							carIDBean.getAlterType());
				}

				Log.e("MainActivity", "获取车辆信息成功");
			}
		});
	}

	// 获取行业数据
	private void getIndustryData() {
		// Requests the industry category list and, on success, stores the name of the category
		// whose ID equals the user's into TApplication.IndustryCategoryName.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public void onFail(ResponseBean bean) {
			}

			@Override
			public void onSuccess(ResponseBean bean) {
				// onFail ignores failures and a null response returns here, so on any error the
				// stored name keeps its earlier value.
				if (bean == null) {
					return;
				}

				ListBean list = (ListBean) bean.getData();

				industryCategoryList = (ArrayList<IndustryCategoryBean>) list
						.getModelList();

				if (industryCategoryList.size() > 0) {
					for (int i = 0; i < industryCategoryList.size(); i++) {
						// Every entry is checked, so if several share the user's ID the last one's
						// name wins; with no match the name is left unchanged.
						if (TApplication.userInfoBean.getIndustryCategoryID() == industryCategoryList
								.get(i).getIndustryCategoryID()) {
							TApplication.IndustryCategoryName = industryCategoryList
									.get(i).getIndustryCategoryName();
						}
					}
				}
			}

			@Override
			public ResponseBean sendRequest() {
				return IndustryCategoryBiz.getIndustryCategory();
			}
		});
	}

	/**
	 * Inflates one tab indicator from the icon and title at the given position, so imageArray and
	 * textArray must be filled before it is called.
	 */
	private View getTabView(int position) {
		View view = layoutInflater.inflate(R.layout.view_tab, null);
		LinearLayout viewTab = (LinearLayout) view
				.findViewById(R.id.view_tab_viewTab);
		ImageView tabImg = (ImageView) view.findViewById(R.id.tab_img_tab);
		tabImg.setBackgroundResource(imageArray[position]);
		TextView tabTv = (TextView) view.findViewById(R.id.tab_tv_tab);
		tabTv.setText(textArray[position]);
		tabTv.setTextColor(ResourceUtil.getColor(MainActivity.this,
				R.color.secondary_text));
		// Only the tab titled "车辆" gets a badge, tagged "BadgeView1" so initBadgeView can find it;
		// each tab rebuild calls this method again and so replaces the badge with a new one.
		if (textArray[position].equals("车辆")) {
			BadgeView badgeView = new BadgeView(MainActivity.this);
			badgeView.setTargetView(viewTab);
			badgeView.setTag("BadgeView1");
			badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
		}
		return view;
	}

	/**
	 * 图片裁剪
	 * 
	 * @param uri
	 */
	private void gotoCrop(Uri uri) {
		// Asks the system crop screen for a 1:1 image scaled to 150 by 150 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// 图像输出格式
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		// With return-data false the cropped JPEG is written to the temp image path instead of
		// coming back in the intent; onActivityResult reads that file when request code 12
		// returns.
		intent.putExtra("return-data", false);
		intent.putExtra("output",
				Uri.parse("file://" + FileConfigs.PATH_IMAGE_TEMP));
		startActivityForResult(intent, 12);
	}

	/**
	 * Shows a spotlight guide over the target view with a fixed heading and sub-heading; both
	 * callers pass "fab_intro" as the usage ID, so they share one ID.
	 */
	private void showIntro(View target, String dismissTag) {
		spotLight = new SpotlightView.Builder(this)
				.introAnimationDuration(400).enableRevealAnimation(isRevealEnabled)
				.performClick(true).fadeinTextDuration(400)
				.headingTvColor(Color.parseColor("#eb273f")).headingTvSize(32)
				.headingTvText("绑定平台")
				.subHeadingTvColor(Color.parseColor("#ffffff"))
				.subHeadingTvSize(16)
				.subHeadingTvText("没车辆数据?\n请先点击这里绑定平台。")
				.maskColor(Color.parseColor("#dc000000")).target(target)
				.lineAnimDuration(400)
				.lineAndArcColor(Color.parseColor("#eb273f"))
				.dismissOnTouch(true).dismissOnBackPress(true)
				.enableDismissAfterShown(true).usageId(dismissTag)// UNIQUE
																	// ID
				.show();
	}

	/**
	 * 状态栏通知
	 * 
	 * @param carMark
	 * @param alterType
	 */
	private void showNotification(String carMark, String alterType) {
		// Builds an alert notification whose custom layout shows the plate text and the alert type
		// next to the app logo.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				MainActivity.this);
		builder.setSmallIcon(R.mipmap.bg_logo); // 设置图标

		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.view_notification); // 自定义的View
		remoteViews.setTextViewText(R.id.view_notification_txt_carMark,
				carMark);
		remoteViews.setTextViewText(R.id.view_notification_txt_warmContent,
				alterType);
		remoteViews
				.setImageViewBitmap(
						R.id.view_notification_img,
						BitmapFactory.decodeResource(this.getResources(),
								R.mipmap.bg_logo));
		builder.setContent(remoteViews);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);

		Intent intent = new Intent();
		intent.setAction("com.zalnolor.CarManagementCommon.action.to_car_module_by_notification");
		// A tap sends a broadcast with the to_car_module_by_notification action rather than
		// opening an activity; setFilterActions registers that action, and onReceive then opens
		// CarAlarmInfoActivity.
		PendingIntent resultPendingIntent = PendingIntent.getBroadcast(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(resultPendingIntent);

		Notification notification = builder.build();
		// The fixed ID 2 makes each new alert replace the previous one in the status bar instead
		// of stacking.
		notificationManager.notify(2, notification);
	}

	// 启动Service
	private void startCXPushService() {
		// Started on the start_cxPush_service broadcast and stopped from onDestroy through
		// stopCXPushService.
		Intent intent = new Intent(this, CXPushService.class);
		startService(intent);
	}

	// 停止Service
	private void stopCXPushService() {
		Intent intent = new Intent(this, CXPushService.class);
		stopService(intent);
	}

	/**
	 * 上传头像
	 * 
	 * @param path
	 */
	private void upLoadPortrait(final String path) {
		// Uploads the image at path as Base64 for the current user; on success the returned string
		// becomes the avatar and a refresh_headPortrait broadcast is sent.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public void onFail(ResponseBean bean) {
				ToastUtil.showLongToast(MainActivity.this, bean.getMessage());
			}

			@Override
			public void onSuccess(ResponseBean bean) {
				Intent intent = new Intent();
				String data = (String) bean.getData();
				TApplication.userInfoBean.setAvatar(data);

				intent.setAction("com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
				MainActivity.this.sendBroadcast(intent);
			}

			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = null;
				// Any exception while encoding or sending becomes a ResponseBean with code "120",
				// so the executor still gets a response object.
				try {
					responseBean = UserBiz.UpdateAvatar(
							String.valueOf(TApplication.userInfoBean
									.getUserID()),
							FileUtil.imgToBase64(path));
				} catch (Exception e) {
					responseBean = new ResponseBean();
					responseBean.setCode(String.valueOf(120));
					e.printStackTrace();
				}
				return responseBean;
			}
		});
	}

	@Override
	protected void findViews() {
		layoutInflater = LayoutInflater.from(this);
		fragmentTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_main;
	}

	@Override
	protected void init() {
		// Fetched first because showNotification and the init_car_module_count broadcast both use
		// it.
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);

		// Any extras on the launching intent while the phone is not yet bound bring up a prompt;
		// confirming opens WxBingDingPhoneActivity.
		if (getIntent().getExtras() != null && !TApplication.isWxBing) {
			DialogUtil dialogUtil = new DialogUtil();
			dialogUtil.showChooseDialog(this, "尚未绑定手机号，是否立即绑定？", "取消", "确定",
					R.drawable.dialog_smile, null,
					new DialogUtil.ConfirmClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							IntentUtil.startActivity(MainActivity.this,
									WxBingDingPhoneActivity.class);
						}
					});
		}
		try {
			fragmentArray = new Class[] { HomeFragment.class,
					CarFragment.class, MyFragment.class };
			imageArray = new int[] { R.drawable.home_tab, R.drawable.car_tab,
					R.drawable.my_tab, };
			textArray = ResourceUtil.getStringArray(
					MainActivity.this, R.array.txt_tab2);

			// setup runs before any tab is added; each position then gets a TabSpec keyed by its
			// title, the indicator from getTabView and the fragment class at that position.
			fragmentTabHost
					.setup(MainActivity.this, getSupportFragmentManager(),
							R.id.realtabcontent);
			fragmentTabHost.getTabWidget().setDividerDrawable(null);

			// 初始化fragment和tabhost
			for (int i = 0; i < imageArray.length; i++) {
				// 为每一个Tab按钮设置图标、文字和内容
				TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i])
						.setIndicator(getTabView(i));
				// 将Tab按钮添加进Tab选项卡中
				fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
			}

			DialogUtil dialogUtil = null;
			// User kind 1 gets a prompt to bind a monitoring platform account and, 100 ms later on
			// the main looper, a spotlight on the tab at index 2, the last of the three tabs.
			if (TApplication.userInfoBean.getUserKind() == 1) {
				dialogUtil = new DialogUtil();
				dialogUtil.showChooseDialog(this, "尚未绑定任何监控平台账号，是否立即绑定？",
						"取消", "确定", R.drawable.dialog_smile, null,
						new DialogUtil.ConfirmClickListener() {

							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								IntentUtil.startActivity(MainActivity.this,
										BindActivity.class);
							}
						});

				// 弹框加载
				android.os.Handler handler = new android.os.Handler(
						Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showIntro(fragmentTabHost.getTabWidget()
								.getChildTabViewAt(2), "fab_intro");
					}
				}, 100);

			}

			// Tab setup and the industry request share one try, and an exception is only logged,
			// so the activity stays open even if some tabs were not added.
			getIndustryData();
		} catch (Exception e) {
			LogUtil.writeError(e);
		}

		// Placed after the try so the flag is read even when tab setup failed.
		sharedPreferences = getSharedPreferences(ResourceUtil.getString(this,R.string.sp_subscribe_car_monitoring), 0);
		open = sharedPreferences.getInt(ResourceUtil.getString(this,R.string.sp_subscribe_car_monitoring_is_open),1 );
		Log.e("MainActivity","new_search_icon");
		
	}

	/**
	 * type is the amount to add; type 0, or preTabIndex on the vehicle tab, clears the badge to 0.
	 * Example: a count of 5 with type 1 becomes 6, while once the count reaches 99 the number is
	 * left and the text is set to "99+".
	 */
	public void initBadgeView(int type) {
		if (preTabIndex == CAR_MODULE_INDEX || type == 0) {
			((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1"))
					.setBadgeCount(CLEAR_WARM_MESSAGE_COUNT);
		} else {
			int messageCount = ((BadgeView) fragmentTabHost
					.findViewWithTag("BadgeView1")).getBadgeCount();
			if (messageCount >= MESSAGE_MAX_COUNT) {
				((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1"))
						.setText(messageCount + "+");
			} else {
				((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1"))
						.setBadgeCount(messageCount + type);
			}
		}
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 10 is the camera and 11 the gallery, and both go on to crop; 12 is the
		// crop result, which is uploaded. Results other than RESULT_OK are ignored.
		super.onActivityResult(requestCode, resultCode, data);

		Uri uri = null;
		if (requestCode == 10 && resultCode == RESULT_OK) {// 拍照
			// The camera result carries no URI here; the photo is read from the temp path, so a
			// file URI for it is built.
			File file = new File(FileConfigs.PATH_IMAGE_TEMP);
			uri = Uri.fromFile(file);
			gotoCrop(uri);
		} else if (requestCode == 11 && resultCode == RESULT_OK) {// 相册
			// A gallery result with no data stops without cropping.
			if (data == null) {
				return;
			}
			uri = data.getData();
			gotoCrop(uri);
		} else if (requestCode == 12 && resultCode == RESULT_OK) {// 图片裁剪
			File file = new File(FileConfigs.PATH_IMAGE_TEMP);
			// The upload runs only when the crop actually wrote the temp file.
			if (file.exists()) {
				upLoadPortrait(file.getAbsolutePath());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer drops any pending back-press reset task; the push service is
		// stopped together with this activity.
		timer.cancel();
		stopCXPushService();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within one second quit: the first shows a hint and schedules isQuit
		// back to false after 1000 ms, and a second press before then finishes and exits the
		// process. Back is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isQuit == false) {
				isQuit = true;
				String string = ResourceUtil.getString(this,
						R.string.hint_exit_program);
				ToastUtil.showLongToast(MainActivity.this, string);
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						isQuit = false;
					}
				};
				timer.schedule(task, 1000);
				return true;
			} else {
				finish();
				System.exit(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onReceive(Context context, Intent intent) {

		// The actions are tested with independent ifs, except the last four, which form one
		// if/else-if chain beginning at refresh_all_data.
		if (intent.getAction().equals(
				"com.zalnolor.CarManagementCommon.action.to_car_module_by_notification")) {
			IntentUtil.startActivity(MainActivity.this,
					CarAlarmInfoActivity.class);

		}

		if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.notice_to_user")) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String subscribecarinfodataKey = ResourceUtil.getString(
						MainActivity.this, R.string.intent_subscribeCarInfoData_key);
				SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) extras
						.getSerializable(subscribecarinfodataKey);
				// With no warning type the car status is only read; with one, the car is looked up
				// by ID and the alert goes through getCarMarkByCarID to the badge and
				// notification.
				if (TextUtils.isEmpty(subscribeCarInfoBean.getWarmType())) {
					subscribeCarInfoBean.getCarStatus();
				} else {
					// 根据车辆id获取车辆信息
					getCarMarkByCarID(
							String.valueOf(subscribeCarInfoBean.getCarID()),
							subscribeCarInfoBean.getWarmType());
				}
			}
		}

		if (intent.getAction().equals(
				"com.zalnolor.CarManagementCommon.action.init_car_module_count")) {
			// Clears the vehicle badge and removes every notification this app has shown.
			initBadgeView(CLEAR_WARM_MESSAGE_COUNT);
			notificationManager.cancelAll();
		}

		// open was read in init; any value other than 1 ignores this request.
		if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.start_cxPush_service") && open == 1) {
			startCXPushService();
		}

		// 成功绑定微信后收到广播
		if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.to_bind_wx")) {
			// Starts a fresh MainActivity and finishes this instance, so the whole screen is built
			// again.
			IntentUtil.startActivityAndFinish(MainActivity.this,
					MainActivity.class);
		}

		if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
			// User kind 2 leaves the tabs as they are; kind 1 rebuilds the three-tab layout.
			if (TApplication.userInfoBean.getUserKind() == 2) {
			} else if (TApplication.userInfoBean.getUserKind() == 1) {
				 textArray = null;
				 // The host switches to tab 0, drops all tabs and is set up again before the new
				 // specs are added; the rebuilt indicators bring a new badge starting at 0.
				 fragmentTabHost.setCurrentTab(0);
				 fragmentTabHost.clearAllTabs();
				
				 fragmentArray = new Class[] { HomeFragment.class, CarFragment.class, MyFragment.class };
				 imageArray = new int[] { R.drawable.home_tab, R.drawable.car_tab, R.drawable.my_tab,};
				textArray = ResourceUtil.getStringArray( MainActivity.this, R.array.txt_tab2);
				
				 fragmentTabHost.setup( MainActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
				fragmentTabHost.getTabWidget().setDividerDrawable(null);

				// 初始化fragment和tabhost
				 for (int i = 0; i < imageArray.length; i++) {
				 // 为每一个Tab按钮设置图标、文字和内容
				 TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i]).setIndicator(getTabView(i));
				 // 将Tab按钮添加进Tab选项卡中
				 fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
				 }

			}

		} else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_open_car")) {
			// Selects the vehicle tab at index 1, then broadcasts action_open_car_online.
			fragmentTabHost.setCurrentTab(1);
			IntentUtil.sendBroadcast(context,
					"com.zalnolor.CarManagementCommon.action.action_open_car_online");
		} else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_lagoutAPP")) {
			// Logging out clears the in-memory user and the saved user preferences, opens the
			// login screen, then finishes each activity in ServerConfigs.activityArrayList and
			// empties the list.
			TApplication.userInfoBean = null;
			SpUtil spUtil = SpUtil
					.getSpUtil(
							context,
							ResourceUtil.getString(context,
									R.string.sp_user_info), Context.MODE_PRIVATE);
			spUtil.clear();

			IntentUtil.startActivity(MainActivity.this, LoginActivity.class);

			for (int i = 0; i < ServerConfigs.activityArrayList.size(); i++) {
				ServerConfigs.activityArrayList.get(i).finish();
			}
			ServerConfigs.activityArrayList.clear();

		} else if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_agent_king")) {
			// Agent kind "2" gets four tabs with the report-company tab at index 2, and the
			// spotlight then targets index 3, the last tab; any other kind, null included, gets
			// three tabs with the spotlight at index 2.
			if (TApplication.agent_kind != null
					&& TApplication.agent_kind.equals("2")) {
				 textArray = null;
				 fragmentTabHost.setCurrentTab(0);
				 fragmentTabHost.clearAllTabs();
				
				 fragmentArray = new Class[] { HomeFragment.class, CarFragment.class, ReportCompanyFragment.class,
				 MyFragment.class };
				 imageArray = new int[] { R.drawable.home_tab, R.drawable.car_tab, R.drawable.company_tab, R.drawable.my_tab,};
				textArray = ResourceUtil.getStringArray( MainActivity.this, R.array.txt_tab);
				
				 fragmentTabHost.setup( MainActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
				fragmentTabHost.getTabWidget().setDividerDrawable(null);

				// 初始化fragment和tabhost
				 for (int i = 0; i < imageArray.length; i++) {
				 // 为每一个Tab按钮设置图标、文字和内容
				 TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i]).setIndicator(getTabView(i));
				 // 将Tab按钮添加进Tab选项卡中
				 fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
				 }

				start = true;

				if (!start) {
					return;
				}
				start = false;
				// 弹框加载
				android.os.Handler handler = new android.os.Handler(
						Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showIntro(fragmentTabHost.getTabWidget()
								.getChildTabViewAt(3), "fab_intro");
					}
				}, 100);

			} else {
				 textArray = null;
				 fragmentTabHost.setCurrentTab(0);
				 fragmentTabHost.clearAllTabs();
				
				 fragmentArray = new Class[] { HomeFragment.class, CarFragment.class,
				 MyFragment.class };
				 imageArray = new int[] { R.drawable.home_tab, R.drawable.car_tab, R.drawable.my_tab,};
				textArray = ResourceUtil.getStringArray( MainActivity.this, R.array.txt_tab2);
				
				 fragmentTabHost.setup( MainActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
				fragmentTabHost.getTabWidget().setDividerDrawable(null);

				// 初始化fragment和tabhost
				 for (int i = 0; i < imageArray.length; i++) {
				 // 为每一个Tab按钮设置图标、文字和内容
				 TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i]).setIndicator(getTabView(i));
				 // 将Tab按钮添加进Tab选项卡中
				 fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
				 }

				start = true;

				if (!start) {
					return;
				}
				start = false;
				// 弹框加载
				android.os.Handler handler = new android.os.Handler(
						Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showIntro(fragmentTabHost.getTabWidget()
								.getChildTabViewAt(2), "fab_intro");
					}
				}, 100);

			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void setFilterActions() {
		// These nine actions are added to the filter prepared by the base class, so onReceive gets
		// these broadcasts.
		super.setFilterActions();
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_open_car");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_lagoutAPP");
		filter.addAction("com.zalnolor.CarManagementCommon.action.get_agent_king");
		filter.addAction("com.zalnolor.CarManagementCommon.action.to_bind_wx");
		filter.addAction("com.zalnolor.CarManagementCommon.action.start_cxPush_service");
		filter.addAction("com.zalnolor.CarManagementCommon.action.notice_to_user");
		filter.addAction("com.zalnolor.CarManagementCommon.action.to_car_module_by_notification");
		filter.addAction("com.zalnolor.CarManagementCommon.action.init_car_module_count");
	}

	@Override
	protected void widgetListener() {
		// Colours the selected tab title primary_dark and resets the title at preTabIndex to
		// secondary_text.
		fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// The first callback only clears isFirst and leaves preTabIndex at 0; from the
				// second callback on, the old title is reset and preTabIndex moves to the new
				// current tab.
				if (!isFirst) {
					TextView textView = (TextView) fragmentTabHost
							.getTabWidget().getChildTabViewAt(preTabIndex)
							.findViewById(R.id.tab_tv_tab);
					textView.setTextColor(ResourceUtil.getColor(
							MainActivity.this, R.color.secondary_text));
					preTabIndex = fragmentTabHost.getCurrentTab();
				} else {
					isFirst = false;
				}
				TextView textView1 = (TextView) fragmentTabHost
						.getCurrentTabView().findViewById(R.id.tab_tv_tab);
				textView1.setTextColor(ResourceUtil.getColor(MainActivity.this,
						R.color.primary_dark));

				// Landing on the vehicle tab clears its badge, and while preTabIndex stays 1,
				// initBadgeView keeps the count at 0 for new alerts.
				if (preTabIndex == CAR_MODULE_INDEX) {
					initBadgeView(CLEAR_WARM_MESSAGE_COUNT);
				}

			}
		});

	}

}
