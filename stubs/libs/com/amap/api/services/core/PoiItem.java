// Stand-in for Amap's PoiItem: a named point near a searched position, with its direction and distance from it.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String direction;
    private final int distance;

    public PoiItem(String title, String direction, int distance) {
        this.title = title;
        this.direction = direction;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    /** Where the point lies seen from the searched position: 北, 东北, 东, ... */
    public String getDirection() {
        return direction;
    }

    /** Metres from the searched position. */
    public int getDistance() {
        return distance;
    }
}
