package com.zalnolor.CarManagementCommon.interf;

import com.amap.api.maps.model.LatLng;

/**
 * One car point that ClusterOverlay groups on the map.
 */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getCarMark();

    int getAngle();

    int getSpeed();

    int getFlag();

    int getCarID();

    String getLastUpdateTime();
}
