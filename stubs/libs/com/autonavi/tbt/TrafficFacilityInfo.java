// Stand-in for Amap's TrafficFacilityInfo: a navigation callback type the plain navigator never reports.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
