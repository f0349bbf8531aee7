// Stand-in for Amap's SmoothMoveMarker: moves a marker along the points over the given time on the main looper.
package com.amap.api.maps.utils.overlay;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    public interface MoveListener {
        /** Called at each step with the distance in metres still to go. */
        void move(double distance);
    }

    private static final long STEP_MS = 40;
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private final List<Double> cumulative = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private MoveListener listener;
    private long totalMs = 10000;
    private double travelled;
    private long lastTick;
    private boolean moving;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!moving) return;
            if (marker != null && marker.isRemoved()) {
                moving = false;
                return;
            }
            long now = SystemClock.uptimeMillis();
            double total = totalLength();
            travelled = Math.min(total, travelled + total * (now - lastTick) / Math.max(1, totalMs));
            lastTick = now;
            place();
            if (listener != null) listener.move(total - travelled);
            if (travelled >= total) moving = false;
            else handler.postDelayed(this, STEP_MS);
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    /** Takes a copy of the points and puts the marker on the first one. */
    public void setPoints(List<LatLng> list) {
        points.clear();
        cumulative.clear();
        double sum = 0;
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sum += distance(list.get(i - 1), list.get(i));
            points.add(list.get(i));
            cumulative.add(sum);
        }
        travelled = 0;
        if (!points.isEmpty()) place();
    }

    /** The whole way takes this many seconds. */
    public void setTotalDuration(int seconds) {
        totalMs = seconds * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public void setRotate(float rotate) {
        if (marker != null) marker.setRotateAngle(rotate);
    }

    public LatLng getPosition() {
        return marker == null ? (points.isEmpty() ? null : points.get(0)) : marker.getPosition();
    }

    public void startSmoothMove() {
        if (points.size() < 2) return;
        handler.removeCallbacks(tick);
        moving = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, STEP_MS);
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(tick);
    }

    /** Stops the move and takes the marker off the map. */
    public void destroy() {
        stopMove();
        if (marker != null) marker.remove();
    }

    private double totalLength() {
        return cumulative.isEmpty() ? 0 : cumulative.get(cumulative.size() - 1);
    }

    /** Puts the marker at the travelled distance along the points, turned along its segment. */
    private void place() {
        int i = 0;
        while (i + 2 < points.size() && cumulative.get(i + 1) < travelled) i++;
        LatLng a = points.get(i), pos = a;
        float bearing = 0;
        if (points.size() > 1) {
            LatLng b = points.get(i + 1);
            double seg = cumulative.get(i + 1) - cumulative.get(i);
            double f = seg == 0 ? 0 : Math.min(1, (travelled - cumulative.get(i)) / seg);
            pos = new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
            float[] r = new float[2];
            Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, r);
            bearing = r[1];
        }
        if (marker == null || marker.isRemoved()) {
            marker = map.addMarker(new MarkerOptions().position(pos).icon(descriptor).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(pos);
        }
        marker.setRotateAngle(360 - bearing);
    }

    private static double distance(LatLng a, LatLng b) {
        float[] r = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, r);
        return r[0];
    }
}
