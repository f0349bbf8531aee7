// Stand-in for Amap's LBSTraceClient: without Amap's correction servers it hands the given points back unchanged.
package com.amap.api.trace;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    /**
     * Answers on the main looper: the points as LatLng, the distance along them in metres and the
     * waiting time in seconds (time between consecutive points while the speed is 0).
     */
    public void queryProcessedTrace(final int lineID, final List<TraceLocation> locations, int coordType, final TraceListener listener) {
        final List<TraceLocation> copy = locations == null ? new ArrayList<TraceLocation>() : new ArrayList<>(locations);
        handler.post(() -> {
            if (copy.isEmpty()) {
                listener.onRequestFailed(lineID, "轨迹点为空");
                return;
            }
            List<LatLng> points = new ArrayList<>();
            double distance = 0;
            long waiting = 0;
            float[] r = new float[1];
            for (int i = 0; i < copy.size(); i++) {
                TraceLocation t = copy.get(i);
                points.add(new LatLng(t.getLatitude(), t.getLongitude()));
                if (i > 0) {
                    TraceLocation p = copy.get(i - 1);
                    Location.distanceBetween(p.getLatitude(), p.getLongitude(), t.getLatitude(), t.getLongitude(), r);
                    distance += r[0];
                    if (p.getSpeed() == 0) waiting += Math.max(0, t.getTime() - p.getTime());
                }
            }
            listener.onTraceProcessing(lineID, 0, points);
            listener.onFinished(lineID, points, (int) Math.round(distance), (int) (waiting / 1000));
        });
    }
}
