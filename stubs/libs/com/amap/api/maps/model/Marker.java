// Stand-in for Amap's Marker: one icon on the map, drawn by the AMap that holds it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Object object;
    private float rotateAngle;
    private boolean infoWindowEnable = true;
    private boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.redraw();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.redraw();
    }

    public float getAnchorU() {
        return options.getAnchorU();
    }

    public float getAnchorV() {
        return options.getAnchorV();
    }

    /** Counter-clockwise rotation of the icon in degrees. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        map.redraw();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Only stored, in a private field with no getter, so it cannot reach drawing; in Amap this
     * flag decides whether tapping the marker opens its info window.
     */
    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        map.removeOverlay(this);
    }
}
