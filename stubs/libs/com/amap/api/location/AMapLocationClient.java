// Stand-in for Amap's AMapLocationClient, a device: it reads this device's position from the app's setting_location_* strings and reports it on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null) l.onLocationChanged(read());
            if (!option.onceLocation) handler.postDelayed(this, Math.max(1000, option.interval));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The position from the settings; error code 1 when they are missing or not numbers. */
    private AMapLocation read() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        try {
            location.setLatitude(Double.parseDouble(setting("setting_location_latitude")));
            location.setLongitude(Double.parseDouble(setting("setting_location_longitude")));
        } catch (RuntimeException e) {
            location.errorCode = 1;
            return location;
        }
        if (option.needAddress) {
            location.province = setting("setting_location_province");
            location.city = setting("setting_location_city");
            location.address = setting("setting_location_address");
        }
        return location;
    }

    private String setting(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
