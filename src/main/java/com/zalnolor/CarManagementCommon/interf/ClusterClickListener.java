package com.zalnolor.CarManagementCommon.interf;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Called when a cluster marker is tapped, with the items it holds.
 */
public interface ClusterClickListener {
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
