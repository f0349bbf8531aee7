// Stand-in for Amap's GeocodeSearch: answers from the coordinates alone (Amap's servers are not reachable here).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The address reads "北纬32.0603 东经118.7969 附近". The one point of interest is the nearest crossing
     * of the thousandth-degree grid (if within the radius), named by its coordinates, with its direction and distance.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint p = query == null ? null : query.getPoint();
        if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1101);
        }
        double lat = p.getLatitude(), lng = p.getLongitude();
        String address = String.format(Locale.ROOT, "%s%.4f %s%.4f 附近", lat >= 0 ? "北纬" : "南纬", Math.abs(lat),
                lng >= 0 ? "东经" : "西经", Math.abs(lng));
        double gridLat = Math.round(lat * 1000) / 1000.0, gridLng = Math.round(lng * 1000) / 1000.0;
        float[] r = new float[2];
        Location.distanceBetween(lat, lng, gridLat, gridLng, r);
        String direction = DIRECTIONS[(int) Math.floor(((r[1] + 360 + 22.5) % 360) / 45) % 8];
        List<PoiItem> pois = new ArrayList<>();
        if (r[0] <= query.getRadius()) pois.add(new PoiItem(String.format(Locale.ROOT, "坐标点(%.3f,%.3f)", gridLat, gridLng), direction, Math.round(r[0])));
        return new RegeocodeAddress(address, pois);
    }

    /** Answers on the main looper through the listener set at that time; 1000 means success. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(() -> {
            RegeocodeResult result;
            int code = 1000;
            try {
                result = new RegeocodeResult(query, getFromLocation(query));
            } catch (AMapException e) {
                result = new RegeocodeResult(query, null);
                code = e.getErrorCode();
            }
            if (listener != null) listener.onRegeocodeSearched(result, code);
        });
    }
}
