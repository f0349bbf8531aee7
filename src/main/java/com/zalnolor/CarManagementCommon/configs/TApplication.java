/*
 * Application subclass that holds app-wide state in public static fields and sets up shared
 * libraries and services when the process starts. attachBaseContext installs MultiDex before
 * onCreate runs. onCreate then stores the application Context in the static context field,
 * registers with the WeChat SDK, initializes CrashHandlerUtil, Bugly, Fresco, CrashHandler and the
 * calendar theme, builds the guide image list and starts GetDataService, plus AMapLocationService
 * below Android M. getInstance, getUserInfo, savUserInfo and setGuidList rely on onCreate having
 * set instance and context first.
 */
package com.zalnolor.CarManagementCommon.configs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.bizs.themes.DPTheme;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AdvertisingBean;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.service.AMapLocationService;
import com.zalnolor.CarManagementCommon.service.GetDataService;
import com.zalnolor.CarManagementCommon.utils.CrashHandlerUtil;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Class TApplication
 * @static 获取全局变量方法
 * @function 保存全局变量
 */

public class TApplication extends MultiDexApplication {
  /**
   * Assigned only in onCreate, so getInstance returns null until the Application has been created.
   */
  private static TApplication instance;
  public static String WxOpenId = "";
  // 自定义全局变量，比如id，name等
  public static String CompanyID = ""; // 公司ID
  public static String CompanyName = ""; // 公司名称
  public static String IsShowTerminalDis = "true"; // 是否显示车机经纬度
  public static boolean IS_REFRESH_GPSUSER = false; // 是否刷新用户列表
  public static Context context = null; // 全局Context
  public static UserInfoBean userInfoBean = null; // 登录用户信息
  public static List<AdvertisingBean> advertisingList = null; // 启动广告图list
  public static List<CarLocusBean> locusList = null; // 车辆轨迹list
  public static CarThreadBean carThreadBean = null; // 车辆点集合对象
  public static boolean isWxBing = false; // 登录页是否检查微信绑定
  public static int car_numberAll; // 车辆数
  public static int TimeValue = 24 * 60; // 定时刷新车辆信息时间间隔
  public static LatLng stopLatLng; // 车辆停止时定位点
  public static AMapLocation bdLocation; // 定位信息
  public static String version_name; // 版本名称
  public static int version_number; // 版本CODE
  public static String ChannelID = ""; // 渠道ID
  public static String IndustryCategoryName = "";
  public static String agent_kind; //代理商
  // IWXAPI 是第三方app和微信通信的openapi接口
  public static IWXAPI mWxApi;
  public static String SpNewMobileServiceUrl = "";
  public static String Limit = ""; // 翻页显示的条数
  public static String bind_gpsUserPassword;
  public static String EMPTY_CODE = "888"; // 停运代码
  public static List<String> DataList = null; // 图表数据
  public static List<String> ImagList = null; // 燃油类型

  private List<String> guidList;

  public static TApplication getInstance() {
    return instance;
  }
  /**
   * bugly 动态获取进程名
   */
  private static String getProcessName(int pid) {
    // Reads the first line of /proc/<pid>/cmdline and trims it; String.trim also strips the
    // trailing NUL bytes that file contains, since they are below U+0020. On any Throwable the
    // error is printed and whatever processName held is returned, which is null if the read never
    // completed.
    String processName = null;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
      processName = reader.readLine();
      if (!TextUtils.isEmpty(processName)) {
        processName = processName.trim();
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } finally {
      // Closing in finally releases the reader on both the success and failure paths; a close
      // failure is only printed and does not change the returned name.
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (IOException exception) {
        exception.printStackTrace();
      }
    }
    return processName;
  }

  private void registToWX() {
    //实例化IWXAPI接口并注册第三方appID
    mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
    mWxApi.registerApp("YOUR_WX_APP_ID");
  }

  /**
   * 启用 MultiDex，解决方法数超过65536的问题
   */
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs before onCreate, so classes in secondary dex files can be loaded by everything onCreate
    // touches.
    MultiDex.install(this);
  }

  /**
   * 获取GuidList
   */
  public List<String> getGuidList() {
    return guidList;
  }

  /**
   * 获取保存的用户信息
   */
  public UserInfoBean getUserInfo() {
    // Builds a new UserInfoBean on each call from the preference file and keys that savUserInfo
    // writes; it neither reads nor sets the static userInfoBean field.
    SpUtil spUtil = SpUtil.getSpUtil(context, ResourceUtil.getString(context, R.string.sp_user_info),
            Context.MODE_PRIVATE);
    UserInfoBean bean = new UserInfoBean();
    bean.setUserName(spUtil.getSPValue(ResourceUtil.getString(context, R.string.sp_user_name), ""));
    bean.setPassword(spUtil.getSPValue(ResourceUtil.getString(context, R.string.sp_password), ""));
    return bean;
  }

  @Override
  public void onCreate() {
    // Must come first: the Bugly setup, Fresco, setGuidList and the theme's colorBGCircle all read
    // this static field.
    context = getApplicationContext();
    CrashHandlerUtil.getInstance().init(getApplicationContext());
    registToWX();
    // Bugly 初始化
    String packageName = context.getPackageName();
    String processName = getProcessName(android.os.Process.myPid());
    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
    // Crash reports are uploaded only from the process whose name equals the package name; if the
    // name could not be read (null), uploading stays on.
    strategy.setUploadProcess(processName == null || processName.equals(packageName));
    CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    // 初始化fresco
    Fresco.initialize(context);
    // Set midway through onCreate, so getInstance called by anything earlier in this method would
    // return null.
    instance = this;
    setGuidList();
    FileUtil.createAllFile();
    CrashHandler.init(new CrashHandler(getApplicationContext()));
    // 设置日历主题颜色
    DPTManager.getInstance().initCalendar(new DPTheme() {
      @Override
      public int colorTitle() {
        return Color.parseColor("#ffffff");
      }

      @Override
      public int colorTitleBG() {
        return Color.parseColor("#247eed");
      }

      @Override
      public int colorBG() {
        return Color.parseColor("#ffffff");
      }

      @Override
      public int colorBGCircle() {
        return context.getResources().getColor(R.color.red);
      }

      @Override
      public int colorF() {
        return Color.parseColor("#919191");
      }

      @Override
      public int colorG() {
        return Color.parseColor("#000000");
      }

      @Override
      public int colorHoliday() {
        return Color.parseColor("#ffffff");
      }

      @Override
      public int colorToday() {
        return Color.parseColor("#247eed");
      }

      @Override
      public int colorWeekend() {
        return Color.parseColor("#FF0000");
      }
    });
    Intent intent = new Intent(context, GetDataService.class);
    startService(intent);
    // The location service is started here only below Android M (API 23); on M and above this
    // method does not start it.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      intent = new Intent(context, AMapLocationService.class);
      startService(intent);
    }
    super.onCreate();
  }

  /**
   * 保存用户信息
   *
   * @param userName 用户名
   * @param password 密码
   */
  public void savUserInfo(String userName, String password) {
    // Writes the pair under the same preference file and keys that getUserInfo reads back.
    SpUtil spUtil = SpUtil.getSpUtil(context, ResourceUtil.getString(context, R.string.sp_user_info),
            Context.MODE_PRIVATE);
    spUtil.putSPValue(ResourceUtil.getString(context, R.string.sp_user_name), userName);
    spUtil.putSPValue(ResourceUtil.getString(context, R.string.sp_password), password);
  }

  /**
   * 设置GuidList
   */
  public void setGuidList() {
    guidList = new ArrayList<>();
    guidList.add("res://" + context.getPackageName() + "/" + R.drawable.guid_one);
    guidList.add("res://" + context.getPackageName() + "/" + R.drawable.guid_two);
    guidList.add("res://" + context.getPackageName() + "/" + R.drawable.guid_three);
    guidList.add("res://" + context.getPackageName() + "/" + R.drawable.guid_four);
  }
}
