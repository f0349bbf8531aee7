/*
 * Holds a web service reply: a message, a status string, a total count and a list of records. Each
 * record carries a position, speed, terminal ID, GPS time and event strings. A RecordListBean is
 * filled either through its setters or from a database Cursor row whose column names are the
 * public constants, and SAppendBean groups two event strings attached to a record. Nothing here
 * parses the reply; the types only store and return values.
 */
package com.zalnolor.CarManagementCommon.bean;

import android.database.Cursor;

import java.util.List;

public class WebServiceResponseBean {

    private String msg;
    private String returnStatus;
    private int totalCount;
    /**
     * Stays null until setRecordList is called. totalCount is kept separately and is not checked
     * against the list size.
     */
    private List<RecordListBean> recordList;

    public String getMsg() {
        return msg;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The field names and the Cursor column names differ: CarID fills sTerID, AdasEvents fills
     * strAdasEvent, AdasEventID fills strAdasStastu and Time fills tGps.
     */
    public static class RecordListBean {

        /**
         * Filled from the Lat and Lon columns by the Cursor constructor.
         */
        private double fLat;
        private double fLon;
        private int nGpsSpeed;
        private String sTerID;
        private int tGps;
        private SAppendBean sAppend;
        private String strAdasEvent;
        private String strAdasStastu;
        /**
         * data, type, key, order, strLocation and sAppend are set only through setters; the Cursor
         * constructor leaves them null.
         */
        private String data;
        private String type;
        private String key;
        private String order;
        private String strLocation;

        /**
         * These are the column names read by the Cursor constructor. Renaming one needs the same
         * change in the table or query that produced the cursor.
         */
        public static String Lat = "Lat";  //纬度
        public static String Lon = "Lon";  //经度
        public static String CarID = "CarID";  //车辆编号
        public static String AdasEvent = "AdasEvents";  //事件总合
        public static String Time = "Time";  //GPS时间（时间戳）
        public static String GpsSpeed = "GpsSpeed";  //GPS速度
        public static String AdasEventID = "AdasEventID";  //详细事件

        /**
         * Leaves every field at its default of 0 or null, to be filled through the setters.
         */
        public RecordListBean() {
        }

        /**
         * The cursor must already be positioned on a row. Each value is looked up by column name,
         * so the column order in the query does not matter.
         */
        public RecordListBean(Cursor cursor) {
            this.fLat = cursor.getDouble(cursor.getColumnIndex(Lat));
            this.fLon = cursor.getDouble(cursor.getColumnIndex(Lon));
            this.sTerID = cursor.getString(cursor.getColumnIndex(CarID));
            this.strAdasEvent = cursor.getString(cursor.getColumnIndex(AdasEvent));
            this.nGpsSpeed = cursor.getInt(cursor.getColumnIndex(GpsSpeed));
            this.strAdasStastu = cursor.getString(cursor.getColumnIndex(AdasEventID));
            this.tGps = cursor.getInt(cursor.getColumnIndex(Time));
        }

        public String getData() {
            return data;
        }

        public double getFLat() {
            return fLat;
        }

        public double getFLon() {
            return fLon;
        }

        public String getKey() {
            return key;
        }

        public int getNGpsSpeed() {
            return nGpsSpeed;
        }

        public String getOrder() {
            return order;
        }

        public SAppendBean getSAppend() {
            return sAppend;
        }

        public String getSTerID() {
            return sTerID;
        }

        public String getStrAdasEvent() {
            return strAdasEvent;
        }

        public String getStrAdasStastu() {
            return strAdasStastu;
        }

        public String getStrLocation() {
            return strLocation;
        }

        public int getTGps() {
            return tGps;
        }

        public String getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setFLat(double fLat) {
            this.fLat = fLat;
        }

        public void setFLon(double fLon) {
            this.fLon = fLon;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNGpsSpeed(int nGpsSpeed) {
            this.nGpsSpeed = nGpsSpeed;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setSAppend(SAppendBean sAppend) {
            this.sAppend = sAppend;
        }

        public void setSTerID(String sTerID) {
            this.sTerID = sTerID;
        }

        public void setStrAdasEvent(String strAdasEvent) {
            this.strAdasEvent = strAdasEvent;
        }

        public void setStrAdasStastu(String strAdasStastu) {
            this.strAdasStastu = strAdasStastu;
        }

        public void setStrLocation(String strLocation) {
            this.strLocation = strLocation;
        }

        public void setTGps(int tGps) {
            this.tGps = tGps;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Leaves out data, type, key, order and strLocation. sAppend is printed through its
            // own toString, or as null.
            return "RecordListBean{" +
                    "fLat=" + fLat +
                    ", fLon=" + fLon +
                    ", nGpsSpeed=" + nGpsSpeed +
                    ", sTerID='" + sTerID + '\'' +
                    ", tGps=" + tGps +
                    ", sAppend=" + sAppend +
                    ", strAdasEvent='" + strAdasEvent + '\'' +
                    ", strAdasStastu='" + strAdasStastu + '\'' +
                    '}';
        }

        /**
         * A plain holder of two event strings, set only through its setters. Nothing in
         * RecordListBean copies them into strAdasEvent or strAdasStastu.
         */
        public static class SAppendBean {

            private String AdasEvents;
            private String AdasStastu;

            public String getAdasEvents() {
                return AdasEvents;
            }

            public String getAdasStastu() {
                return AdasStastu;
            }

            public void setAdasEvents(String adasEvents) {
                AdasEvents = adasEvents;
            }

            public void setAdasStastu(String adasStastu) {
                AdasStastu = adasStastu;
            }

            @Override
            public String toString() {
                // Prints both strings in single quotes, with a null value shown as null.
                return "SAppendBean{" +
                        "AdasEvents='" + AdasEvents + '\'' +
                        ", AdasStastu='" + AdasStastu + '\'' +
                        '}';
            }
        }
    }
}
