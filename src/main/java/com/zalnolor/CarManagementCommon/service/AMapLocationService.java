package com.zalnolor.CarManagementCommon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalnolor.CarManagementCommon.configs.TApplication;

/**
 * 定位服务：keeps TApplication.bdLocation up to date with the device's position and address.
 */
public class AMapLocationService extends Service implements AMapLocationListener {
    private static final String TAG = "AMapLocationService";
    /**
     * 定位间隔（毫秒）
     */
    private static final long INTERVAL = 60 * 1000;

    private AMapLocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setInterval(INTERVAL);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLocationClient.startLocation();
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        // A failed fix keeps the last good position.
        if (location.getErrorCode() == 0) {
            TApplication.bdLocation = location;
        } else {
            Log.e(TAG, "定位失败，错误码：" + location.getErrorCode());
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
