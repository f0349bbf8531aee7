// Stand-in for Amap's AMapNaviInfo: a navigation callback type the plain navigator never reports.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
