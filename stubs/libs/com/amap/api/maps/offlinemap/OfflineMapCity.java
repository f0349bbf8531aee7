// Stand-in for Amap's OfflineMapCity: one city's offline map with its size, progress and state.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private final String city;
    private final long size;
    int completeCode;
    int state;

    OfflineMapCity(String city, long size, int completeCode, int state) {
        this.city = city;
        this.size = size;
        this.completeCode = completeCode;
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    /** Bytes. */
    public long getSize() {
        return size;
    }

    /** Per cent downloaded. */
    public int getcompleteCode() {
        return completeCode;
    }

    /** One of the OfflineMapManager states: 0 loading, 2 waiting, 3 paused, 4 done. */
    public int getState() {
        return state;
    }
}
