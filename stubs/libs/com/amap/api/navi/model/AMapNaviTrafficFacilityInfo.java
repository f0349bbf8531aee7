// Stand-in for Amap's AMapNaviTrafficFacilityInfo: a navigation callback type the plain navigator never reports.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
