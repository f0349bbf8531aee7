// Stand-in for Amap's AMapNaviViewListener: what the navigation view reports.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviViewLoaded();

    void onLockMap(boolean isLock);

    void onNextRoadClick();
}
