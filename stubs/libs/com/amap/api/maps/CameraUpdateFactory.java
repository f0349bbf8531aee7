// Stand-in for Amap's CameraUpdateFactory: camera moves by target, zoom, position or bounds.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((c, w, h, d) -> position);
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padded map. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((c, w, h, d) -> {
            if (w <= 0 || h <= 0) return null;
            double x1 = Projection.mercatorX(bounds.southwest.longitude), x2 = Projection.mercatorX(bounds.northeast.longitude);
            double y1 = Projection.mercatorY(bounds.northeast.latitude), y2 = Projection.mercatorY(bounds.southwest.latitude);
            double availW = Math.max(1, w - 2 * padding), availH = Math.max(1, h - 2 * padding);
            double zoom = Math.min(log2(availW / ((x2 - x1) * 256 * d)), log2(availH / ((y2 - y1) * 256 * d)));
            LatLng centre = new LatLng(Projection.latitudeOf((y1 + y2) / 2), Projection.longitudeOf((x1 + x2) / 2));
            return new CameraPosition(centre, (float) Math.min(zoom, AMap.MAX_ZOOM), c.tilt, c.bearing);
        });
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
