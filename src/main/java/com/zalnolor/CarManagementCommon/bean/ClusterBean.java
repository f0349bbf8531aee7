/*
 * Groups map cluster items around a centre point, carries the map Marker drawn for the group, and
 * holds a set of vehicle attributes. The constructor fixes the centre and starts an empty item
 * list; addClusterItem grows the list and getClusterCount reports its size. Several pairs of
 * accessors reach the same field, so a value set through one name is seen through the other. The
 * vehicle attributes are filled only through their setters and otherwise stay 0 or null.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zalnolor.CarManagementCommon.interf.ClusterItem;

import java.util.ArrayList;
import java.util.List;

public class ClusterBean
{
    /**
     * Null until setMarker or setmMarker stores one; both setters write this field, and getMarker
     * and getmMarker both read it.
     */
    private Marker mMarker;
    private LatLng mLatLng;
    /**
     * Created empty by the constructor and replaced wholesale by setmClusterItems.
     */
    private List<ClusterItem> mClusterItems;
    /**
     * These vehicle attributes are independent of the items; nothing here copies them from a
     * ClusterItem.
     */
    private String AlertStatus;
    private int Angle;
    private int CarID;
    private int Flag;
    private int Last_Oil;
    private int Speed;
    private int Speed2;
    private int TerminalVer;
    private double Latitude;
    private double Longitude;
    private String CarMark;
    private String LastUpdateTime;
    private String LatLon;
    private String Location;
    private String RecordTime;
    private String StatusInfo;
    private String TerminalID;

    /**
     * The centre is stored as given rather than computed from the items, and adding items later
     * does not move it.
     */
    public ClusterBean(LatLng latLng)
    {
        this.mLatLng = latLng;
        mClusterItems = new ArrayList<>();
    }

    public void addClusterItem(ClusterItem clusterItem)
    {
        mClusterItems.add(clusterItem);
    }

    public String getAlertStatus()
    {
        return AlertStatus;
    }

    public int getAngle()
    {
        return Angle;
    }

    public int getCarID()
    {
        return CarID;
    }

    public String getCarMark()
    {
        return CarMark;
    }

    /**
     * Reads the same field as getmLatLng, so setmLatLng changes what both return.
     */
    public LatLng getCenterLatLng()
    {
        return mLatLng;
    }

    /**
     * After three addClusterItem calls on a new bean, this returns 3. If setmClusterItems stored
     * null, both this method and addClusterItem throw NullPointerException.
     */
    public int getClusterCount()
    {
        return mClusterItems.size();
    }

    /**
     * Returns the list itself, so a change a caller makes to it changes this cluster's count;
     * getmClusterItems returns the same list.
     */
    public List<ClusterItem> getClusterItems()
    {
        return mClusterItems;
    }

    public int getFlag()
    {
        return Flag;
    }

    public String getLastUpdateTime()
    {
        return LastUpdateTime;
    }

    public int getLast_Oil()
    {
        return Last_Oil;
    }

    public String getLatLon()
    {
        return LatLon;
    }

    public double getLatitude()
    {
        return Latitude;
    }

    public String getLocation()
    {
        return Location;
    }

    public double getLongitude()
    {
        return Longitude;
    }

    public Marker getMarker()
    {
        return this.mMarker;
    }

    public String getRecordTime()
    {
        return RecordTime;
    }

    public int getSpeed()
    {
        return Speed;
    }

    public int getSpeed2()
    {
        return Speed2;
    }

    public String getStatusInfo()
    {
        return StatusInfo;
    }

    public String getTerminalID()
    {
        return TerminalID;
    }

    public int getTerminalVer()
    {
        return TerminalVer;
    }

    public List<ClusterItem> getmClusterItems()
    {
        return mClusterItems;
    }

    public LatLng getmLatLng()
    {
        return mLatLng;
    }

    public Marker getmMarker()
    {
        return mMarker;
    }

    public void setAlertStatus(String alertStatus)
    {
        AlertStatus = alertStatus;
    }

    public void setAngle(int angle)
    {
        Angle = angle;
    }

    public void setCarID(int carID)
    {
        CarID = carID;
    }

    public void setCarMark(String carMark)
    {
        CarMark = carMark;
    }

    public void setFlag(int flag)
    {
        Flag = flag;
    }

    public void setLastUpdateTime(String lastUpdateTime)
    {
        LastUpdateTime = lastUpdateTime;
    }

    public void setLast_Oil(int last_Oil)
    {
        Last_Oil = last_Oil;
    }

    public void setLatLon(String latLon)
    {
        LatLon = latLon;
    }

    public void setLatitude(double latitude)
    {
        Latitude = latitude;
    }

    public void setLocation(String location)
    {
        Location = location;
    }

    public void setLongitude(double longitude)
    {
        Longitude = longitude;
    }

    public void setMarker(Marker marker)
    {
        this.mMarker = marker;
    }

    public void setRecordTime(String recordTime)
    {
        RecordTime = recordTime;
    }

    public void setSpeed(int speed)
    {
        Speed = speed;
    }

    public void setSpeed2(int speed2)
    {
        Speed2 = speed2;
    }

    public void setStatusInfo(String statusInfo)
    {
        StatusInfo = statusInfo;
    }

    public void setTerminalID(String terminalID)
    {
        TerminalID = terminalID;
    }

    public void setTerminalVer(int terminalVer)
    {
        TerminalVer = terminalVer;
    }

    /**
     * Stores the given list reference without copying its items, so later changes made through
     * either the caller's reference or this bean are seen by both.
     */
    public void setmClusterItems(List<ClusterItem> mClusterItems)
    {
        this.mClusterItems = mClusterItems;
    }

    public void setmLatLng(LatLng mLatLng)
    {
        this.mLatLng = mLatLng;
    }

    public void setmMarker(Marker mMarker)
    {
        this.mMarker = mMarker;
    }
}
