/*
 * Shows a set of vehicles as markers on an AMap map and keeps them current, either by polling a
 * server on a timer or by applying single-car updates that arrive as broadcasts. Car ids and
 * company ids come from the launching intent, and init reads the refresh interval and on/off
 * switches from shared preferences to choose between timed polling (plus an optional push
 * subscription) and a one-shot load. Every server reply replaces carThreadList and redraws all
 * markers through setLocationList, while a pushed update replaces one list entry and redraws one
 * marker through setLocation. Each marker carries its list index as its object and the car id as
 * its title, and the click handler uses the title to find the car and fill the info panel,
 * including a reverse-geocoded address. Both timers must be cancelled before autoRefresh runs
 * again and when the activity is destroyed.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.coorchice.library.SuperTextView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Many fields are shared between UI callbacks, timer threads and async request callbacks, so
 * carThreadList, carMarkers and the timer fields are the state every section reads or replaces.
 */
public class AmapCarsNowMapActivity extends BaseFragmentActivity {
    private SharedPreferences sharedPreferences;
    /**
     * Auto-refresh switch read from the "isOpen" preference: 1 starts timed polling, 0 stops it,
     * and any other value only triggers a single load in init.
     */
    private int open;
    /**
     * Push subscription switch read from its own preference file with default 1; it is checked
     * both when subscribing in init and when unsubscribing in onDestroy.
     */
    int warm_open;
    /**
     * Comma-separated car ids from the intent; setCarIDInfoData expects one trailing separator and
     * cuts it off in place, so later polls send the shortened string.
     */
    private String strCarsID;
    /**
     * Current car list; list index i matches the object of the marker drawn for that car, and the
     * click, action and push handlers all read it by index or car id.
     */
    private List<CarThreadBean> carThreadList = new ArrayList<>();
    private String companyIDs;
    private CustomToolbar toolbar;

    static final int GET_CAR_LIST_TASK = 2;
    static final int GET_CAR_ADDRESS_SUCCESS = 11;
    static final int GET_CAR_LIST_SUSSCESS = 3;
    private LinearLayout viewTimer;
    /**
     * Refresh interval in seconds, default 20; every place that uses it multiplies by 1000 to get
     * milliseconds.
     */
    private int carMonitoringTime;
    private Timer timerGetCarListByCarsID;
    private TextView tvTimer;
    private TimeCount timehandle;
    private LatLng point;
    private String chekCarMark = "";
    /**
     * Request code compared in onActivityResult to decide whether the monitoring settings should
     * be re-read.
     */
    private int RESULT_CODE_CARS = 1;
    CarThreadBean carThreadBean;
    List<LatLng> listLatLng = null;
    private ImageView img_switch;
    private ImageView img_basic;
    private ImageView img_satellite;
    private ImageView img_night;
    private LinearLayout info_layout;

    private TextView txt_status;
    private TextView txt_carMark;
    private TextView txt_carSpeed;
    private TextView txt_carSpeed2;
    private TextView txt_carOil;
    private TextView txt_carLocation;
    private TextView txt_carTime;
    private TextView txt_close;

    private GeocodeSearch geocoderSearch;
    private DrawerLayout mDrawerLayout;
    private AMap aMap;
    MapView mMapView = null;
    Marker mNowMarker;
    /**
     * Markers currently drawn for cars; clearMarkers searches it by marker object to remove a
     * single car's marker without clearing the whole map.
     */
    private final List<Marker> carMarkers = new ArrayList<>();
    /**
     * Platform id value that allows a push subscription in init.
     */
    private final String GPS_199 = "1";

    //开始服务
    private final int START_SERVICE_FROM_AMAPCARSNOWMAP = 8;

    //执行异步任务
    final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so messages sent from the Timer thread or from the geocode
        // callback end up touching views and starting requests on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_LIST_TASK:
                    // Null ids are replaced with empty strings before the request so the request
                    // is never built with null arguments.
                    if (companyIDs == null) {
                        companyIDs = "";
                    }
                    if (strCarsID == null) {
                        strCarsID = "";
                    }
                    GetCarInfoByCompanyIDAndCarIDs(companyIDs, strCarsID);
                    break;

                case GET_CAR_LIST_SUSSCESS:
                    // Expects msg.obj to be an ArrayList of CarThreadBean; the cast fails for any
                    // other payload.
                    carThreadList = (ArrayList<CarThreadBean>) msg.obj;
                    setLocationList(carThreadList);
                    break;
                case GET_CAR_ADDRESS_SUCCESS:
                    // Shows whatever the geocode listener last stored in Address, so the message
                    // itself carries no data.
                    txt_carLocation.setText(Address);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Empty constructor; all setup happens in the lifecycle hooks below.
     */
    public AmapCarsNowMapActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is assigned only in findViews, so this call needs findViews to have run before
        // it, during super.onCreate or earlier.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        try {
            // Map resume and the base resume share one try block; if the map call throws,
            // super.onResume is skipped and only the message is logged.
            mMapView.onResume();
            super.onResume();
        } catch (Exception e) {
            Log.i("Devloper", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Registers the action that onReceive checks, so pushed car updates reach this screen
        // through the base class receiver.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_amap_cars_now_map;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_amap_car_now_map_Toolbar);
        mMapView = findViewById(R.id.activity_amap_car_now_map_viewMap);
        mDrawerLayout = findViewById(R.id.activity_amap_cars_now_map_dl_left);
        //隐藏高德地图自带的图片控件
        for (int j = 0; j < mMapView.getChildCount(); j++) {
            // Only direct ImageView children are hidden; they are made invisible, so they still
            // keep their layout space.
            View childAt = mMapView.getChildAt(j);
            if (childAt instanceof ImageView) {
                childAt.setVisibility(View.INVISIBLE);
            }
        }

        viewTimer = findViewById(R.id.activity_amap_car_now_map_viewTimer);
        tvTimer = findViewById(R.id.activity_amap_car_now_map_tvTimer);
        img_switch = findViewById(R.id.activity_amap_cars_now_map_btnAmpStyle_standard);
        img_basic = findViewById(R.id.activity_amap_cars_now_map_basic);
        img_satellite = findViewById(R.id.activity_amap_cars_now_map_satellite);
        img_night = findViewById(R.id.activity_amap_cars_now_map_night);

        info_layout = findViewById(R.id.activity_amap_cars_now_map_infoLayout);
        txt_status = findViewById(R.id.activity_amap_cars_now_map_status);
        txt_carMark = findViewById(R.id.activity_amap_cars_now_map_tvCarMark);
        txt_carSpeed = findViewById(R.id.activity_amap_cars_now_map_tvSpeed);
        txt_carSpeed2 = findViewById(R.id.activity_amap_cars_now_map_tvSpeed2);
        txt_carOil = findViewById(R.id.activity_amap_cars_now_map_tvOil);
        txt_carLocation = findViewById(R.id.activity_amap_cars_now_map_tvLocation);
        txt_carTime = findViewById(R.id.activity_amap_cars_now_map_tvRecordTime);
        txt_close = findViewById(R.id.activity_amap_cars_now_map_CloseInfoLayout);

    }

    @Override
    protected void widgetListener() {
        //关闭上部的信息窗口
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_layout.setVisibility(View.GONE);
            }
        });
        //左滑页面
        img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里注意要和DrawerLayout布局中的layout_gravity属性一致
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                // Unlocking after opening lets the user swipe the right drawer closed again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            }
        });
        //基本地图
        img_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each map type button sets the map type and then resets all three button
                // backgrounds, so exactly one shows its selected image.
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                img_basic.setBackgroundResource(R.drawable.map_basic_selected);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });
        //卫星地图
        img_satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite_selected);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });
        //夜景地图
        img_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night_selected);
            }
        });
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        // Both ids may be null when the intent lacks the extras; the handler turns null into empty
        // strings before requesting.
        strCarsID = intent.getStringExtra(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_carsID_key));
        companyIDs = intent.getStringExtra(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_companyIDs_key));
    }

    //初始化
    @Override
    protected void init() {

        // Everything up to the marker listener runs in one try block, so a failure here only logs
        // and the listener is still attached afterwards.
        try {
            toolbar.setMainLeftArrow(toolbar, this);
            toolbar.setMainTitle("多车监控");
            //本地保存定时时间数据
            sharedPreferences = getSharedPreferences("CarMointoringTime", 0);
            // Defaults apply when nothing was saved yet: a 20 second interval with auto-refresh
            // on.
            carMonitoringTime = sharedPreferences.getInt("time", 20);
            open = sharedPreferences.getInt("isOpen", 1);
            warm_open = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), 0).getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);
            // The map object is fetched only once and reused for markers, camera moves and map
            // type changes.
            if (aMap == null) {
                aMap = mMapView.getMap();
            }

            geocoderSearch = new GeocodeSearch(this);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setLogoBottomMargin(-50);
            //设置缩放按钮位置
            uiSettings.setZoomPosition(1);
            // With auto-refresh on, polling starts at once because autoRefresh schedules its first
            // run with no delay; with it off, a single list request is posted instead.
            if (open == 1) {
                autoRefresh();
                // Pushes come only where the push service runs: platform GPS_199.
                if (warm_open == 1 && TApplication.userInfoBean.getPlatformID().equals(GPS_199)) {
                    subscribeCarInfo();
                }
            } else {
                // Sending through the handler makes the one-shot load take the same path as the
                // timed polls.
                Message message = new Message();
                message.what = GET_CAR_LIST_TASK;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            Log.i("Devloper", e.getMessage());
        }
        //绑定marker点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // Looks up the clicked car by matching the marker title, which holds the car id,
            // against every entry of carThreadList.
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < carThreadList.size(); i++) {
                    //根据id点击对应的点显示详细信息
                    if (Integer.parseInt(marker.getTitle()) == carThreadList.get(i).getCarID()) {
                        // The reverse geocode starts before the text fields are filled; its
                        // address appears later through the handler when the search returns.
                        LatLonPoint latLonPoint = new LatLonPoint(carThreadList.get(i).getLatitude(),
                                carThreadList.get(i).getLongitude());

                        getAmapAddresses(latLonPoint);
                        if (info_layout.getVisibility() == View.GONE) {
                            info_layout.setVisibility(View.VISIBLE);
                        }

                        txt_carMark.setText(carThreadList.get(i).getCarMark());
                        txt_carSpeed2.setText(carThreadList.get(i).getSpeed2() + "");
                        txt_carSpeed.setText(carThreadList.get(i).getSpeed() + "");
                        txt_carTime.setText(carThreadList.get(i).getRecordTime());
                        txt_status.setText("状态:" + carThreadList.get(i).getStatusInfo());


                        // Oil is shown from Last_Oil when it is nonzero and below 2000. Otherwise,
                        // for terminal version 532 with a non-blank LatLon, that LatLon text is
                        // shown as the oil figure. When neither case applies, txt_carOil is hidden.
                        txt_carOil.setVisibility(View.GONE);
                        if (carThreadList.get(i).getLast_Oil() != 0 && carThreadList.get(i).getLast_Oil() < 2000) {
                            txt_carOil.setVisibility(View.VISIBLE);
                            txt_carOil.setText("油耗：" + carThreadList.get(i).getLast_Oil() + "L");
                        } else {
                            if (!carThreadList.get(i).getLatLon().trim().equals("")) {
                                if (carThreadList.get(i).getTerminalVer() == 532) {
                                    txt_carOil.setVisibility(View.VISIBLE);
                                    txt_carOil.setText("油耗：" + carThreadList.get(i).getLatLon() + "L");
                                }
                            }
                        }

                    }
                }
                // Returning false leaves the map's default marker click handling in place after
                // the panel is filled.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes pass straight to the base class without touching the timers.
        if (requestCode == RESULT_CODE_CARS) {
            Log.d("onActivityResult", "进去了");
            // Settings are read again from the same preference file so changes made on the
            // returning screen take effect here.
            open = sharedPreferences.getInt("isOpen", 1);
            carMonitoringTime = sharedPreferences.getInt("time", 20);
            if (open == 1) {
                viewTimer.setVisibility(View.VISIBLE);
                // Both old timers are cancelled before autoRefresh creates new ones; without this,
                // two countdowns and two polling timers would run at once.
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarListByCarsID != null) {
                    timerGetCarListByCarsID.cancel();
                }
                autoRefresh();
            } else if (open == 0) {
                // Turning auto-refresh off hides the countdown and stops both timers, leaving the
                // last drawn markers on the map.
                viewTimer.setVisibility(View.GONE);
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarListByCarsID != null) {
                    timerGetCarListByCarsID.cancel();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //根据集团id和车辆id获取车辆信息
    public void GetCarInfoByCompanyIDAndCarIDs(final String companyIDs, final String carIDs) {
        // The request runs through RequestExecutor; on success the reply replaces carThreadList
        // and all markers are redrawn, and a failure is ignored, so the map keeps its last state.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean response = CarBiz.GetCarInfoByCompanyIDAndCarIDs(companyIDs, carIDs, TApplication.SpNewMobileServiceUrl);
                return response;
            }

            @Override
            public void onFail(ResponseBean response) {
            }

            @Override
            public void onSuccess(ResponseBean response) {
                ListBean listBean = (ListBean) response.getData();
                carThreadList = (List<CarThreadBean>) listBean.getModelList();
                if (carThreadList != null) {
                    setLocationList(carThreadList);
                }
            }
        });
    }

    //获取车辆信息ByCarId
    public void getCarListByCarsID(final String strCarsID, final String spNewMobileServiceUrl) {
        // Same flow as GetCarInfoByCompanyIDAndCarIDs but asks by car ids only; a failure writes
        // the server message to the log.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean response = CarBiz.GetCMCarThreadListByCarIDs(strCarsID, spNewMobileServiceUrl);
                return response;
            }

            @Override
            public void onFail(ResponseBean response) {
                LogUtil.writeOut(response.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean response) {
                ListBean listBean = (ListBean) response.getData();
                carThreadList = (List<CarThreadBean>) listBean.getModelList();
                if (carThreadList != null) {
                    setLocationList(carThreadList);
                }
            }
        });
    }

    //停止倒计时并订阅车辆信息
    private void subscribeCarInfo() {
        // Only the countdown is stopped; the polling Timer keeps running, so list requests
        // continue alongside pushed updates.
        viewTimer.setVisibility(View.GONE);
        if (timehandle != null) {
            timehandle.cancel();
        }
        // The ids are built from strCarsID, so this must run after initGetData has filled it.
        sendSubscribeCarInfoMessage(setCarIDInfoData());
    }

    //设置需要接收在线产品信息的车辆信息数据
    private ArrayList<CarIDBean> setCarIDInfoData() {
        // Splits the id string into one CarIDBean per id; for "12,34," the last character is
        // dropped, giving "12,34" and then ids 12 and 34.
        ArrayList<CarIDBean> carIDInfoDataList = new ArrayList<>();
        // strCarsID must be non-null and non-empty here, and the field itself is overwritten with
        // the shortened value.
        this.strCarsID = this.strCarsID.substring(0, this.strCarsID.length() - 1);
        String[] carIDArray = this.strCarsID.split(",");
        for (int i = 0; i < carIDArray.length; i++) {
            CarIDBean carIDInfoData = new CarIDBean();
            carIDInfoData.setCarID(carIDArray[i]);
            carIDInfoDataList.add(carIDInfoData);
        }
        return carIDInfoDataList;
    }

    //发送订阅多台车辆在线信息的广播
    private void sendSubscribeCarInfoMessage(ArrayList<CarIDBean> carIDInfoDataList) {
        // The id list goes out as a Serializable extra in a broadcast rather than a direct call to
        // the push service.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_subscribeMoreCarInfo_key), carIDInfoDataList);
        IntentUtil.sendBroadcast(AmapCarsNowMapActivity.this, "com.zalnolor.CarManagementCommon.action.subscribe_more_car_info", bundle);
    }

    //发送解订阅多台车辆在线信息的广播
    private void sendUnSubscribeCarInfoMessage() {
        // Ids come from the loaded car list, not from strCarsID, so only cars that came back from
        // the server are unsubscribed.
        ArrayList<CarIDBean> carIDInfoDataList = new ArrayList<>();
        for (int i = 0; i < carThreadList.size(); i++) {
            CarIDBean carIDInfoData = new CarIDBean();
            carIDInfoData.setCarID(carThreadList.get(i).getCarID() + "");
            carIDInfoDataList.add(carIDInfoData);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_unSubscribeMoreCarInfo_key), carIDInfoDataList);
        IntentUtil.sendBroadcast(AmapCarsNowMapActivity.this, "com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info", bundle);
    }

    //关闭推送服务
    private void stopCXPushService() {
        // Stops the push service by class; the activity's other methods never call it.
        stopService(new Intent(this, CXPushService.class));
    }

    //录像
    private void videoClick(int position) {
        Bundle videoData = new Bundle();
        // The terminal id is sent as a string with a leading "0"; terminal id 5 becomes "05".
        videoData.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_terminalID_key), "0" + carThreadList.get(position).getTerminalID());
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, VideoActivity.class, videoData);
    }

    //轨迹
    private void locusClick(int position) {
        Bundle locusData = new Bundle();
        // Passes the whole CarThreadBean at that list position to the track screen.
        locusData.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_carThread_key), carThreadList.get(position));
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, LocusActivity.class, locusData);
    }

    //报表
    private void reportClick(int position) {
        Bundle reportData = new Bundle();
        reportData.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_carThread_key), carThreadList.get(position));
        // The report screen receives the car both as an extra and through the application-wide
        // field.
        TApplication.carThreadBean = carThreadList.get(position);
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, ReportActivity.class, reportData);
    }

    //全景
    private void panoramaClick(int position) {
        Bundle panoramaData = new Bundle();
        // The history images screen receives the car at that position as an extra.
        panoramaData.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_carThread_key), carThreadList.get(position));
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, HistoryImagesActivity.class, panoramaData);
    }

    //导航
    private void navigationClick(int position) {

        // The destination is handed over through an application-wide field, not through the
        // intent.
        TApplication.stopLatLng = new LatLng(carThreadList.get(position).getLatitude(), carThreadList.get(position).getLongitude());
        Log.d("ddd", "多车导航获取到的：" + TApplication.stopLatLng.toString());
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, GPSNaviActivity.class);
    }

    //用推送收到的车辆数据刷新对应车辆
    private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean) {
        // Every list entry whose car id matches is merged with the pushed data, put back at the
        // same index, and has only its own marker redrawn.
        for (int i = 0; i < carThreadList.size(); i++) {
            if (subscribeCarInfoBean.getCarID() == carThreadList.get(i).getCarID()) {
                // changeToCarThreadBean builds the new bean from the existing entry and the push,
                // so fields the push lacks can come from the old entry.
                CarThreadBean carThreadBean = subscribeCarInfoBean.changeToCarThreadBean(carThreadList.get(i), subscribeCarInfoBean);
                carThreadList.remove(i);
                carThreadList.add(i, carThreadBean);
                // Redrawing by index keeps marker objects aligned with list positions, which
                // clearMarkers depends on.
                setLocation(i, carThreadBean);
            }
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
            // The pushed car arrives as a Serializable extra under the subscribe data key.
            SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) intent.getExtras().getSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_subscribeCarInfoData_key));
            refreshCarInfoBySubscribe(subscribeCarInfoBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timehandle != null) {
            timehandle.cancel();
        }
        if (timerGetCarListByCarsID != null) {
            timerGetCarListByCarsID.cancel();
        }
        // Unsubscribing needs both switches on, but unlike init it does not check the platform id.
        if (open == 1) {
            if (warm_open == 1) {
                sendUnSubscribeCarInfoMessage();
            }
        }
        // The map view is destroyed last, after the timers that could still redraw markers have
        // been cancelled.
        mMapView.onDestroy();
    }

    /**
     * Starts two independent timers with the same period: a CountDownTimer that shows the seconds
     * left and a Timer that posts a list request at once and then every interval.
     */
    private void autoRefresh() {
        viewTimer.setVisibility(View.VISIBLE);
        // The cast and division give back the interval in seconds, so a 20 second interval shows
        // "20" before the first tick.
        tvTimer.setText(String.valueOf((long) (carMonitoringTime * 1000) / 1000));
        // With an interval of 20 the countdown runs 20000 ms and ticks every 1000 ms.
        timehandle = new TimeCount(carMonitoringTime * 1000, 1000);
        timehandle.start();
        timerGetCarListByCarsID = new Timer();
        // TimerTask runs on the Timer's own thread, so it only posts a message and leaves the
        // request to the main-thread handler.
        timerGetCarListByCarsID.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = GET_CAR_LIST_TASK;
                handler.sendMessage(message);
            }
        }, 0, carMonitoringTime * 1000);
    }

    //获取中文地址
    String Address = "未匹配到位置";

    /**
     * Address keeps its value between searches and starts at the no-match text; this method sets
     * the listener that rewrites it and then posts a message so the text view is updated on the
     * main thread.
     */
    private void getAmapAddresses(final LatLonPoint latLonPoint) {
        // The search radius is 200 metres around the car position.
        final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);//发起异步逆地理编码请求

        // One GeocodeSearch instance is reused, and its listener is replaced on every marker click
        // with a new one that writes to Address.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // 1000 is the search SDK's success code; on any other code the location text is
                // set directly and Address is left unchanged.
                if (i == 1000) {
                    // With no nearby POI, the formatted address alone is shown and no direction or
                    // distance is added.
                    if (regeocodeResult.getRegeocodeAddress().getPois().size() == 0) {
                        Address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    } else {
                        //方向未匹配时保留原地址
                        boolean matched = true;
                        // When the formatted address already contains the nearest POI's name, the
                        // name is not repeated and only the direction and distance are added.
                        if (regeocodeResult.getRegeocodeAddress().getFormatAddress().contains(regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle())) {
                            // The POI's direction is turned into its opposite, so a POI to the
                            // north gives "  南"; with a distance of 120 the text ends "  南120米".
                            if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("北")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  南";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("南")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  北";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东北")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  西南";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西南")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  东北";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  西";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  东";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东南")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  西北";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西北")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  东南";
                            } else {
                                matched = false;
                            }
                        } else {
                            // Here the nearest POI's name is inserted between the address and the
                            // opposite direction, giving address, two spaces, POI name, two
                            // spaces, direction.
                            if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("北")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  南";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("南")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  北";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东北")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  西南";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西南")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  东北";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  西";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  东";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东南")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  西北";
                            } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西北")) {
                                Address = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  东南";
                            } else {
                                matched = false;
                            }
                        }
                        // The distance is appended only when a direction matched, so an unknown
                        // direction never leaves a bare number after the previous text.
                        if (matched) {
                            Address += regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米";
                        }
                    }
                    // The message carries no payload; the handler reads Address when it runs.
                    Message message = new Message();
                    message.what = GET_CAR_ADDRESS_SUCCESS;
                    handler.sendMessage(message);
                } else {
                    // This branch writes to the view directly from the listener, without going
                    // through the handler.
                    txt_carLocation.setText("未匹配到位置");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

        });
    }

    /**
     * Countdown shown next to the map; each run replaces itself with a new one in onFinish, so the
     * display keeps cycling until timehandle is cancelled.
     */
    class TimeCount extends CountDownTimer {
        //millisInFuture总时长 countDownInterval时间间隔 利用总时长,每隔countDownInterval毫秒会回调一次onTick()方法
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //倒计时过程中调用
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 19999 ms left shows "19".
            tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
        }

        //倒计时完成调用
        @Override
        public void onFinish() {
            // The new countdown is stored in timehandle, so a later cancel stops the run that is
            // actually active.
            timehandle = new TimeCount(carMonitoringTime * 1000, 1000);
            timehandle.start();
            tvTimer.setText(String.valueOf((long) (carMonitoringTime * 1000) / 1000));
        }
    }

    //实时定位
    public void setLocation(int position, CarThreadBean carThreadBean) {
        // Removes only the marker whose object equals this position, then adds a replacement
        // tagged with the same position and car id.
        clearMarkers(position);
        int flag = carThreadBean.getFlag();
        String carMark = carThreadBean.getCarMark();
        int speed2 = carThreadBean.getSpeed2();
        int angle = carThreadBean.getAngle();
        // The icon is drawn from a view built with the same inputs setLocationList uses, so pushed
        // and polled markers look alike.
        LatLng latLng = new LatLng(carThreadBean.getLatitude(), carThreadBean.getLongitude());
        final MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(setMarkerView(carMark, angle, flag, speed2, carThreadBean.getLastUpdateTime())));
        mNowMarker = aMap.addMarker(options);
        // The marker object is the list index as an Integer, which clearMarkers compares against.
        mNowMarker.setObject(position);
        carMarkers.add(mNowMarker);
        // The title must be the numeric car id, because the click handler parses it with
        // Integer.parseInt.
        mNowMarker.setTitle("" + carThreadBean.getCarID());
    }

    //地图显示的view,显示多车信息
    public void setLocationList(List<CarThreadBean> carThreadList) {
        // Clears every marker and overlay on the map and the tracking list before redrawing, so
        // each call fully replaces the previous set.
        mNowMarker = null;
        if (aMap != null) {
            aMap.clear();
        }
        carMarkers.clear();
        listLatLng = new ArrayList<>();
        // The parameter shadows the field; callers pass the field itself, so both hold the same
        // list.
        for (int i = 0; i < carThreadList.size(); i++) {
            carThreadBean = carThreadList.get(i);
            double latitude = carThreadBean.getLatitude();
            double longitude = carThreadBean.getLongitude();
            String carMark = carThreadBean.getCarMark();
            int speed2 = carThreadBean.getSpeed2();
            int flag = carThreadBean.getFlag();
            int angle = carThreadBean.getAngle();
            point = new LatLng(latitude, longitude);
            listLatLng.add(point);
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions options = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromView(setMarkerView(carMark, angle, flag, speed2, carThreadBean.getLastUpdateTime())));
            mNowMarker = aMap.addMarker(options);
            // Object i and title car id tie each marker back to its list entry and car, as in
            // setLocation.
            mNowMarker.setObject(i);
            carMarkers.add(mNowMarker);
            mNowMarker.setTitle("" + carThreadBean.getCarID());
            // The map's own info window is turned off for these markers; details are shown in the
            // top panel instead.
            mNowMarker.setInfoWindowEnable(false);

        }
        // The camera moves only on the first draw, so later refreshes keep whatever view the user
        // has panned or zoomed to.
        if (isFrist) {
            isFrist = false;
            if (listLatLng.size() == 1) {
                // One car centres the camera on it at zoom 18 with tilt 30 and bearing 30.
                changeCamera(
                        CameraUpdateFactory.newCameraPosition(new CameraPosition(listLatLng.get(0), 18, 30, 30))
                );
            } else {
                // Several cars move the camera to fit the bounds of all their positions with 20
                // pixels of padding.
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (int j = 0; j < listLatLng.size(); j++) {
                    builder.include(listLatLng.get(j));
                }
                LatLngBounds bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
            }
        }

    }

    /**
     * Set to false after the first camera move in setLocationList and never reset.
     */
    private boolean isFrist = true;

    /**
     * 清除Map中的Mark
     */
    private void clearMarkers(int position) {
        // Iterates over a copy because matching markers are removed from carMarkers inside the
        // loop.
        List<Marker> mapScreenMarkers = new ArrayList<>(carMarkers);
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            // Unboxes the stored Integer; every marker added in this class has one, so the cast
            // holds.
            if (((Integer) marker.getObject()) == position) {
                marker.remove();
                carMarkers.remove(marker);
                Log.e("AmapCarsNowMapActivty", "移除标注" + position);
            }
        }
    }

    /*生成地图marker的view*/
    private View setMarkerView(String carMark, int angle, int carStatus, int speed2, String recordTime) {
        // Builds a marker view per car, whose colour and icon depend on flag, data age and speed.
        View carView = LayoutInflater.from(this).inflate(R.layout.view_amap_cars, null);
        SuperTextView stv_carMark = carView.findViewById(R.id.view_amap_cars_carMark);
        SuperTextView stv_carAngle = carView.findViewById(R.id.view_amap_cars_carMark2);
        Drawable drawable = null;

        Resources resources = getResources();
        int solidColor;
        // A flag of exactly 128 is split further by record age and speed; larger values use the
        // alarm icon and smaller ones the unlocated icon.
        if (carStatus == 128) {
            // The car counts as current only when the time since recordTime from
            // DateUtil.compareTime is below TApplication.TimeValue; otherwise it is drawn as
            // offline.
            if (TApplication.TimeValue > DateUtil.compareTime(recordTime)) {
                //如果速度大于0，则车子为行驶状态，否则为停泊状态，
                if (speed2 > 0) {
                    //行驶
                    drawable = resources.getDrawable(R.mipmap.xingshi);
                    solidColor = Color.parseColor("#247eed");
                } else {
                    //停泊
                    drawable = resources.getDrawable(R.mipmap.stop);
                    solidColor = Color.parseColor("#34c84a");
                }
            } else {
                //离线

                drawable = resources.getDrawable(R.mipmap.lixian);
                solidColor = Color.parseColor("#b0b0b0");
            }
        } else if (carStatus > 128) {
            //报警
            drawable = resources.getDrawable(R.mipmap.warn);
            // Alarm status depends only on the flag, whatever the record age or speed.
            solidColor = Color.parseColor("#e72921");
        } else {
            //未定位
            drawable = resources.getDrawable(R.mipmap.unlocation);
            solidColor = Color.parseColor("#b0b0b0");
        }
        stv_carMark.getPaint().setFakeBoldText(true);
        stv_carMark.setText(carMark);
        stv_carMark.setSolid(solidColor);
        stv_carAngle.setSolid(solidColor);

        // Rotation is 360 minus the car angle, so an angle of 90 rotates the view to 270 degrees.
        stv_carAngle.setRotation(360 - angle);
        if (drawable != null) {
            stv_carAngle.setDrawable(drawable);
        }
        return carView;
    }

    //发送油电指令
    private void toSendOilAndElectricity(int position) {
        // The position is read again inside sendRequest, which runs later, so it indexes whatever
        // carThreadList holds at that time.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // The command code "142" is sent with the car id and the user's GPS account name.
                responseBean = CarBiz.toSendOilAndElectricity(String.valueOf(carThreadList.get(position).getCarID()), TApplication.userInfoBean.getGpsUserName(), TApplication.SpNewMobileServiceUrl, "142");
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The reply data is read but not shown; only a failure produces a toast.
                ListBean listBean = (ListBean) response.getData();
                listBean.getModelList();
            }

            @Override
            public void onFail(ResponseBean response) {
                // The failure toast appends the server message to the fixed prefix.
                ToastUtil.showToast(AmapCarsNowMapActivity.this, "发送失败：" + response.getMessage());
            }
        });
    }

    //确认后执行对应操作
    private void showAllModeDialog(String s, int i, int position) {
        // Shows a confirm dialog with message s; only the confirm button's listener is given, and
        // it runs the action picked by i for the car at position.
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showChooseDialog(AmapCarsNowMapActivity.this, s, "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog alertDialog) {
                alertDialog.dismiss();
                // Codes 1 to 6 pick navigation, track, report, video, history images and the
                // command send; any other code only dismisses the dialog.
                switch (i) {
                    case 1:
                        navigationClick(position);
                        break;
                    case 2:
                        locusClick(position);
                        break;
                    case 3:
                        reportClick(position);
                        break;
                    case 4:
                        videoClick(position);
                        break;
                    case 5:
                        panoramaClick(position);
                        break;
                    case 6:
                        toSendOilAndElectricity(position);
                        Log.d("ddd", String.valueOf(carThreadBean.getCarID()));
                        break;
                }
            }
        });
    }

    //改变视角
    private void changeCamera(CameraUpdate update) {
        // Moves the camera without animation.
        aMap.moveCamera(update);
    }

}
