// Stand-in for Amap's AMapLocation: a device position with its province, city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province;
    String city;
    String address;
    int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    /** 0 when the position was found. */
    public int getErrorCode() {
        return errorCode;
    }
}
