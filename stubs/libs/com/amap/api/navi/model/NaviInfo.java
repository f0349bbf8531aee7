// Stand-in for Amap's NaviInfo: the distance (m) and time (s) left on the route and the car's position.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;
    private final NaviLatLng coord;

    public NaviInfo(int pathRetainDistance, int pathRetainTime, NaviLatLng coord) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
        this.coord = coord;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
