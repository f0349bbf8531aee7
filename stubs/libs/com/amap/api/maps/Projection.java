// Stand-in for Amap's Projection: Web-Mercator mapping between lat/lng and the map view's pixels, as the map draws them.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /**
     * Ignores the camera's tilt and bearing, unlike Amap's projection, which follows the map as it
     * is rotated and tilted on screen.
     */
    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double scale = map.worldScale();
        double x = (mercatorX(p.longitude) - mercatorX(c.target.longitude)) * scale + map.width() / 2.0;
        double y = (mercatorY(p.latitude) - mercatorY(c.target.latitude)) * scale + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        CameraPosition c = map.getCameraPosition();
        double scale = map.worldScale();
        double x = mercatorX(c.target.longitude) + (p.x - map.width() / 2.0) / scale;
        double y = mercatorY(c.target.latitude) + (p.y - map.height() / 2.0) / scale;
        return new LatLng(latitudeOf(y), longitudeOf(x));
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
