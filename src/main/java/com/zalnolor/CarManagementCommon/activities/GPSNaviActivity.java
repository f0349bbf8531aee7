/*
 * Runs GPS turn-by-turn navigation from the device's location to a stop point, both read from
 * static fields of TApplication, and re-plans when a broadcast reports a new stop. onCreate sets
 * up the navigation view, the shared AMapNavi instance and a speech listener, then puts one start
 * point in sList and one end point in eList. When the SDK reports onInitNaviSuccess,
 * calculateDriveRoute plans a route from those lists, and onCalculateRouteSuccess starts GPS
 * guidance on it. The receiver from registerBroad rewrites the same lists and mEndLatlng before
 * asking for a new route, and onDestroy unregisters it and releases the SDK objects.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.ErrorInfoUtils;
import com.zalnolor.CarManagementCommon.utils.TTSControllerUtils;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.util.ReceiverUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础导航的导航页面
 */
public class GPSNaviActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;
    private TTSControllerUtils mTtsManager;
    List<NaviLatLng> mWayPointList;

    /**
     * Both points are captured when the activity object is constructed, before onCreate runs, so
     * they hold TApplication.stopLatLng and bdLocation as they were at that moment; later changes
     * reach the route only through the broadcast receiver.
     */
    private NaviLatLng mEndLatlng = new NaviLatLng(TApplication.stopLatLng.latitude,TApplication.stopLatLng.longitude);
    private NaviLatLng mStartLatlng = new NaviLatLng(TApplication.bdLocation.getLatitude(), TApplication.bdLocation.getLongitude());

    /**
     * Start and end lists passed to calculateDriveRoute; onCreate adds one point to each and the
     * receiver clears them before adding one, so each holds at most one point.
     */
    private final List<NaviLatLng> sList = new ArrayList<>();
    private final List<NaviLatLng> eList = new ArrayList<>();

    /**
     * Stays null when onCreate finishes early, which is why onDestroy checks it before
     * unregistering.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A zero in either coordinate counts as no stop location: a toast is shown and the
        // activity finishes before any view, receiver or SDK object is created, leaving those
        // fields null.
        if (TApplication.stopLatLng.latitude == 0 || TApplication.stopLatLng.longitude == 0) {
            ToastUtil.showToast(this, "无法获取经纬度，导航失败！");
            finish();
        } else {

            setContentView(R.layout.activity_basic_navi);
            registerBroad();
            mTtsManager = TTSControllerUtils.getInstance(getApplicationContext());
            mTtsManager.init();
            mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
            mAMapNaviView.setAMapNaviViewListener(this);
            mAMapNaviView.onCreate(savedInstanceState);
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
            // The speech controller listens to the same navigator as this activity, so navigation
            // events also reach mTtsManager, whose speech onPause stops.
            mAMapNavi.addAMapNaviListener(this);
            mAMapNavi.addAMapNaviListener(mTtsManager);
            // The lists are only read when calculateDriveRoute runs, which onInitNaviSuccess
            // triggers once the SDK reports it is ready.
            sList.add(mStartLatlng);
            eList.add(mEndLatlng);
        }

    }

    private void registerBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_to_gps_navi");
        receiver = new BroadcastReceiver() {//创建广播
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_to_gps_navi")) {
                    boolean b = false;
                    NaviLatLng naviLatLng = new NaviLatLng(TApplication.stopLatLng.latitude,TApplication.stopLatLng.longitude);
                    // The new end is the current stop and the new start is the device's location
                    // when the broadcast arrives, not the one captured at construction.
                    NaviLatLng naviLatLng1 = new NaviLatLng(TApplication.bdLocation.getLatitude(),TApplication.bdLocation.getLongitude());
                    Log.d("daohaoceshi","旧的经纬度:" + String.valueOf(mEndLatlng));
                    // Exact double comparison with the last end point: if the stop and mEndLatlng
                    // are both (30.0, 120.0) the receiver returns without re-planning, while any
                    // difference, even in the last digit, leads to a new route.
                    if (naviLatLng.getLongitude() == mEndLatlng.getLongitude() && naviLatLng.getLatitude() == mEndLatlng.getLatitude()){
                        b = true;
                    }

                    if (b){
                        Log.d("daohaoceshi","不重现导航");
                        return;
                    }
                    // Each accepted broadcast replaces the lists with the current position and the new stop.
                    // Earlier entries are removed from sList and eList.
                    sList.clear();
                    eList.clear();
                    sList.add(naviLatLng1);
                    eList.add(naviLatLng);
                    // mEndLatlng is updated before re-planning so that a later broadcast carrying
                    // the same stop is ignored by the comparison above.
                    mEndLatlng = new NaviLatLng(TApplication.stopLatLng.latitude,TApplication.stopLatLng.longitude);
                    calculateDriveRoute();
                }
            }
        };

        ReceiverUtil.registerPrivate(this, receiver, filter);
    }

    /**
     * 计算驾车路线
     */
    private void calculateDriveRoute() {
        // If strategyConvert throws, the exception is printed and the route is still requested
        // with strategy 0.
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The outcome comes back through onCalculateRouteSuccess or onCalculateRouteFailure.
        mAMapNavi.calculateDriveRoute(sList,eList, mWayPointList, strategy);
    }

    @Override
    public void onInitNaviSuccess() {

        // 初始化成功
        calculateDriveRoute();
    }


    @Override
    public void onInitNaviFailure() {

        // 初始化失败
    }


    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }


    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }


    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Log.e("dm", "--------------------------------------------");
        Log.i("dm", "路线计算失败：错误码=" + errorInfo + ",Error Message= " + ErrorInfoUtils.getError(errorInfo));
        Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");
        // Only codes -1, 3 and 2 show a toast; every other code is only logged.
        switch (errorInfo){
            case -1:
            case 3:
                ToastUtil.showToast(this,"路径计算失败。");
                break;
            case 2:
                ToastUtil.showToast(this,"网络超时或网络失败。");
                break;
        }
        Log.d("daohang","onCalculateRouteFailure");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        // Only informs the user and logs; no route request is made here.
        ToastUtil.showToast(this,"您已偏离路线");
        Log.d("daohang","onReCalculateRouteForYaw");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.d("daohang","onReCalculateRouteForTrafficJam");
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
        Log.d("daohang","onArrivedWayPoint");
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        if (!enabled) {
            ToastUtil.showToast(this, "请打开gps！");
        }
        Log.d("daohang","onGpsOpenStatus");
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
        Log.d("daohang","onNaviInfoUpdate");
    }

    protected void onResume() {
        super.onResume();
        // When onCreate calls finish(), Android goes straight to onDestroy without onResume or
        // onPause, so these calls only run on the path where the view exists.
        mAMapNaviView.onResume();

    }

    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        // Stops any speech in progress while the activity is not in front.
        mTtsManager.stopSpeaking();


    }


    @Override
    public void onCalculateRouteSuccess() {

        // Runs after the first route and after each re-plan triggered by the broadcast, starting
        // real GPS guidance each time.
        mAMapNavi.startNavi(AMapNavi.GPSNaviMode);
        Log.e("TEST", "路线规划成功");
    }

    public void onNaviCancel() {
        Log.d("daohang","onNaviCancel");
        // Cancelling navigation closes the activity; onDestroy then stops navigation and releases
        // the SDK.
        finish();
    }

    public boolean onNaviBackClick() {
        Log.d("daohang","onNaviBackClick");
        return false;
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
        Log.d("daohang","onNaviInfoUpdated");
    }

    public void onNaviSetting() {

    }


    public void onNaviMapMode(int isLock) {


    }

    public void onNaviTurnClick() {


    }

    @Override
    public void onNextRoadClick() {

    }

    public void onScanViewButtonClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // SDK teardown runs only when all three objects exist, which is true only after the
        // success path of onCreate; an early finish skips it.
        if (mAMapNaviView != null
                && mAMapNavi != null
                && mTtsManager != null) {
            mAMapNaviView.onDestroy();
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
            mTtsManager.destroy();

        }
    }


    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.d("daohang","showCross");
    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        Log.d("daohang","OnUpdateTrafficFacility");
    }


    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        Log.d("daohang","OnUpdateTrafficFacility");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }


    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        Log.d("daohang","updateCameraInfo");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreas) {
        Log.d("daohang","onServiceAreaUpdate");
    }

}
