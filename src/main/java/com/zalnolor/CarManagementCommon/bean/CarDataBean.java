/*
 * Wraps a list of per-vehicle records under a single data field. Each DataBean holds a vehicle's
 * id, plate text, terminal id and version, latitude and longitude doubles plus a LatLon string, a
 * location text, a record time string, two speed values, a heading, a fuel reading, and status and
 * alert strings. The outer class has no logic beyond its accessors.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.io.Serializable;
import java.util.List;

public class CarDataBean {


    /**
     * Null until setData is called, and getData returns the stored list reference itself.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so a record can go through Java serialization without the outer
     * CarDataBean, which does not implement it. Every field is a primitive or a String.
     */
    public static class DataBean implements Serializable{

        private String AlertStatus;
        private int Angle;
        private int CarID;
        private String CarMark;
        private int Flag;
        private int Last_Oil;
        /**
         * LatLon is a String kept apart from the numeric Latitude and Longitude, and no code here
         * keeps the three in step.
         */
        private String LatLon;
        private double Latitude;
        private String Location;
        private double Longitude;
        private String RecordTime;
        /**
         * Speed and Speed2 are independent ints, and setting one leaves the other unchanged.
         */
        private int Speed;
        private int Speed2;
        private String StatusInfo;
        private String TerminalID;
        private int TerminalVer;

        public String getAlertStatus() {
            return AlertStatus;
        }

        public void setAlertStatus(String AlertStatus) {
            this.AlertStatus = AlertStatus;
        }

        public int getAngle() {
            return Angle;
        }

        public void setAngle(int Angle) {
            this.Angle = Angle;
        }

        public int getCarID() {
            return CarID;
        }

        public void setCarID(int CarID) {
            this.CarID = CarID;
        }

        public String getCarMark() {
            return CarMark;
        }

        public void setCarMark(String CarMark) {
            this.CarMark = CarMark;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        /**
         * The accessors keep the underscore, so the property name is Last_Oil rather than lastOil.
         */
        public int getLast_Oil() {
            return Last_Oil;
        }

        public void setLast_Oil(int Last_Oil) {
            this.Last_Oil = Last_Oil;
        }

        public String getLatLon() {
            return LatLon;
        }

        public void setLatLon(String LatLon) {
            this.LatLon = LatLon;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double Latitude) {
            this.Latitude = Latitude;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double Longitude) {
            this.Longitude = Longitude;
        }

        public String getRecordTime() {
            return RecordTime;
        }

        public void setRecordTime(String RecordTime) {
            this.RecordTime = RecordTime;
        }

        public int getSpeed() {
            return Speed;
        }

        public void setSpeed(int Speed) {
            this.Speed = Speed;
        }

        public int getSpeed2() {
            return Speed2;
        }

        public void setSpeed2(int Speed2) {
            this.Speed2 = Speed2;
        }

        public String getStatusInfo() {
            return StatusInfo;
        }

        public void setStatusInfo(String StatusInfo) {
            this.StatusInfo = StatusInfo;
        }

        public String getTerminalID() {
            return TerminalID;
        }

        public void setTerminalID(String TerminalID) {
            this.TerminalID = TerminalID;
        }

        public int getTerminalVer() {
            return TerminalVer;
        }

        public void setTerminalVer(int TerminalVer) {
            this.TerminalVer = TerminalVer;
        }
    }
}
