// Stand-in for Amap's AMapLocationListener: hears each position the location client finds.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
