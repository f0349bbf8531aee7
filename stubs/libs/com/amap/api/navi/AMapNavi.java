// Stand-in for Amap's AMapNavi: plans a straight route through the given points and drives along it in steps on the main looper.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    /** The drive takes this many one-second steps whatever the length of the route. */
    private static final int STEPS = 20;
    private static final long STEP_MS = 1000;
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    final List<NaviLatLng> route = new ArrayList<>();
    NaviLatLng position;
    private final Runnable driveStep = this::drive;
    private int step;
    private int mode;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    static synchronized AMapNavi current() {
        return instance;
    }

    /** A new listener hears that the navigator is ready, on the main looper. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(listener::onInitNaviSuccess);
    }

    /** Strategy flags: avoid congestion 1, avoid highways 2, avoid tolls 4, prefer highways 8, several routes 16. */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean highSpeed, boolean multipleRoute) {
        return (congestion ? 1 : 0) | (avoidSpeed ? 2 : 0) | (cost ? 4 : 0) | (highSpeed ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /**
     * The route runs straight from the latest start through the way points to the latest end; success or
     * failure (3: no start or end) is reported on the main looper.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            handler.post(() -> {
                for (AMapNaviListener l : listeners) l.onCalculateRouteFailure(3);
            });
            return false;
        }
        stopNavi();
        route.clear();
        // In this stub the route is straight lines from the last start point through the way
        // points to the last end point, and the strategy is ignored, unlike Amap, which plans the
        // route over roads with the chosen strategy.
        route.add(from.get(from.size() - 1));
        if (wayPoints != null) route.addAll(wayPoints);
        route.add(to.get(to.size() - 1));
        position = route.get(0);
        handler.post(() -> {
            for (AMapNaviListener l : listeners) l.onCalculateRouteSuccess();
        });
        return true;
    }

    public boolean startNavi(int naviMode) {
        if (route.size() < 2) return false;
        stopNavi();
        mode = naviMode;
        step = 0;
        position = route.get(0);
        for (AMapNaviListener l : listeners) {
            l.onStartNavi(naviMode);
            l.onGetNavigationText(1, String.format(Locale.ROOT, "开始导航，全程约%.1f公里", length(route.size() - 1) / 1000));
        }
        // In either mode this stub moves the car along the route itself in twenty one-second
        // steps, unlike Amap, which in GPSNaviMode follows the device's real location.
        handler.postDelayed(driveStep, STEP_MS);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(driveStep);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    private void drive() {
        step++;
        double total = length(route.size() - 1), done = total * step / STEPS;
        int i = 0;
        while (i + 2 < route.size() && length(i + 1) < done) i++;
        NaviLatLng a = route.get(i), b = route.get(i + 1);
        double seg = length(i + 1) - length(i), f = seg == 0 ? 1 : Math.min(1, (done - length(i)) / seg);
        position = new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
        float[] r = new float[2];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), r);
        float speedKmh = (float) (total / STEPS / (STEP_MS / 1000.0) * 3.6);
        AMapNaviLocation location = new AMapNaviLocation(position, speedKmh, r[1]);
        NaviInfo info = new NaviInfo((int) Math.round(total - done), (int) ((STEPS - step) * STEP_MS / 1000), position);
        for (AMapNaviListener l : listeners) {
            l.onLocationChange(location);
            l.onNaviInfoUpdate(info);
        }
        if (step < STEPS) {
            handler.postDelayed(driveStep, STEP_MS);
            return;
        }
        for (AMapNaviListener l : listeners) {
            l.onGetNavigationText(1, "到达目的地");
            l.onArriveDestination();
            if (mode == EmulatorNaviMode) l.onEndEmulatorNavi();
        }
    }

    /** Metres along the route from its start to route point n. */
    private double length(int n) {
        double sum = 0;
        float[] r = new float[1];
        for (int i = 1; i <= n; i++) {
            Location.distanceBetween(route.get(i - 1).getLatitude(), route.get(i - 1).getLongitude(),
                    route.get(i).getLatitude(), route.get(i).getLongitude(), r);
            sum += r[0];
        }
        return sum;
    }
}
