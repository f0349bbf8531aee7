/*
 * Holds one vehicle's position and status snapshot. It is filled either from a database row
 * through the Cursor constructor, whose column names are the static constants, or from the split
 * fields of a pushed message through setSubscribeCarInfoData. That factory parses numeric fields
 * by fixed index and turns two pairs of integer flag words into dash-joined Chinese labels, one
 * string for status and one for warnings. changeToCarThreadBean then copies the snapshot into a
 * CarThreadBean and joins the two label strings into its alert status.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import android.database.Cursor;

import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.baseproject.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscribeCarInfoBean implements Serializable {
    private String CarMark;
    public int CarID;
    private String Location;
    public double Lon;
    public double Lat;
    /**
     * Dash-joined status labels; when built from a message it always starts with four parts, one
     * for each of the first four bits of the status word.
     */
    public String CarStatus;
    /**
     * Dash-joined warning labels; it is the empty string when a message sets none of the warning
     * bits that have labels.
     */
    public String WarmType;
    public int GpsSpeed;
    public int DeviceSpeed;
    /**
     * When filled from a message this holds the raw mileage divided by 1000, with the remainder
     * dropped.
     */
    public int Mile;
    public int Oil;
    public int Angle;
    /**
     * When filled from a message this is the text DateUtil.stampToDate gives for field 12.
     */
    public String TerminalTime;
    /**
     * Set only by the Cursor constructor or setIsRead; setSubscribeCarInfoData leaves it at 0.
     */
    public int isRead;

    /**
     * Column names looked up by the Cursor constructor; they are public and non-final, so
     * reassigning one changes which column every later row read uses.
     */
    public static String CAR_ID = "CarID";
    public static String CAR_STATUS = "CarStatus";
    public static String WARM_TYPE = "WarmType";
    public static String GPS_SPEED = "GpsSpeed";
    public static String MILE = "Mile";
    public static String IS_READ = "isRead";
    public static String LAT = "Lat";
    public static String LON = "Lon";
    public static String OIL = "Oil";
    public static String ANGLE = "Angle";
    public static String TERMINAL_TIME = "TerminalTime";
    public static String DEVICE_SPEED = "DeviceSpeed";

    public SubscribeCarInfoBean(){}

    /**
     * Reads the cursor's current row, so the caller must move the cursor to a row first; Angle,
     * CarMark and Location are not read here and keep their defaults (0, null, null).
     */
    public SubscribeCarInfoBean(Cursor cursor){
        this.CarID = cursor.getInt(cursor.getColumnIndex(CAR_ID));
        this.CarStatus = cursor.getString(cursor.getColumnIndex(CAR_STATUS));
        this.WarmType = cursor.getString(cursor.getColumnIndex(WARM_TYPE));
        this.TerminalTime = cursor.getString(cursor.getColumnIndex(TERMINAL_TIME));
        this.Lon = cursor.getDouble(cursor.getColumnIndex(LON));
        this.Lat = cursor.getDouble(cursor.getColumnIndex(LAT));
        this.GpsSpeed = cursor.getInt(cursor.getColumnIndex(GPS_SPEED));
        this.DeviceSpeed = cursor.getInt(cursor.getColumnIndex(DEVICE_SPEED));
        this.Mile = cursor.getInt(cursor.getColumnIndex(MILE));
        this.Oil = cursor.getInt(cursor.getColumnIndex(OIL));
        this.isRead = cursor.getInt(cursor.getColumnIndex(IS_READ));
    }

    /**
     * Builds the warning text from fields 10 and 11, parsed as signed decimal ints, so a value
     * outside the int range or a non-numeric value throws NumberFormatException; byteFlags 0 to 3
     * hold field 10's bytes and 4 to 7 hold field 11's.
     */
    private static String resolveWarmToArray(ArrayList<String> fields){
        int warnFlags = Integer.parseInt(fields.get(10));
        int extWarnFlags = Integer.parseInt(fields.get(11));
        // Split each flag word into four bytes, most significant byte first
        ArrayList<boolean[]> byteFlags = new ArrayList<boolean[]>();
        for (int i = 0; i < 4; i++){
            boolean[] bits = { false, false, false, false, false, false, false, false };
            for (int j = 0; j < 8; j++){
                // Multiplication binds before the shift and the shift before &, so this reads
                // ((warnFlags >>> (3-i)*8) & 0xFF) & 2^j: for i = 0 it tests bit j of the top
                // byte, and for i = 3 bit j of the lowest byte.
                if ((warnFlags >>> (3 - i) * 8 & 0xFF & ((int)Math.pow(2, j))) > 0){
                    bits[j] = true;
                } else {
                    bits[j] = false;
                }
            }
            byteFlags.add(bits);
        }
        for (int i = 0; i < 4; i++){
            boolean[] bits = { false, false, false, false, false, false, false, false };
            for (int j = 0; j < 8; j++){
                if (((extWarnFlags >>> (3 - i) * 8) & 0xff & (int)Math.pow(2, j)) > 0){
                    // Bits of this word are stored mirrored, so index 0 holds the byte's highest
                    // bit (value 128) and index 7 its lowest.
                    bits[7 - j] = true;
                } else {
                    bits[7 - j] = false;
                }
            }
            byteFlags.add(bits);
        }
        // Each label is appended with a trailing dash; bit positions with no check below, such as
        // byte 0 bit 1, add nothing. Example: warnFlags 0x18000000 gives top byte 0x18, with bits
        // 3 and 4 set, so str becomes "超速-路线偏移-" and the final trim yields "超速-路线偏移".
        String str = "";
        boolean b = byteFlags.get(0)[0];
        if (b) {
            str += "被劫-";
        }
        // 第一个字节
        b = byteFlags.get(0)[2];
        if (b) {
            str += "进出区域-";
        }
        b = byteFlags.get(0)[3];
        if (b) {
            str += "超速-";
        }
        b = byteFlags.get(0)[4];
        if (b) {
            str += "路线偏移-";
        }
        b = byteFlags.get(0)[5];
        if (b) {
            str += "超时停车-";
        }
        b = byteFlags.get(0)[6];
        if (b) {
            str += "主电源欠压-";
        }
        b = byteFlags.get(0)[7];
        if (b) {
            str += "主电源掉电-";
        }

        // 第二个字节
        b = byteFlags.get(1)[0];
        if (b) {
            str += "车辆被盗-";
        }
        b = byteFlags.get(1)[1];
        if (b) {
            str += "疲劳驾驶-";
        }
        b = byteFlags.get(1)[2];
        if (b) {
            str += "天线开路-";
        }
        b = byteFlags.get(1)[3];
        if (b) {
            str += "离站超时-";
        }

        b = byteFlags.get(1)[5];
        if (b) {
            str += "分路段超速-";
        }
        b = byteFlags.get(1)[6];
        if (b) {
            str += "停车未熄火-";
        }
        b = byteFlags.get(1)[7];
        if (b) {
            str += "碰撞侧翻报警-";
        }

        // 第三个字节
        b = byteFlags.get(2)[0];
        if (b) {
            str += "天线短路-";
        }
        b = byteFlags.get(2)[1];
        if (b) {
            str += "预警-";
        }
        b = byteFlags.get(2)[2];
        if (b) {
            str += "GNSS模块发送故障-";
        }
        b = byteFlags.get(2)[3];
        if (b) {
            str += "GNSS天线未接或剪断-";
        }

        b = byteFlags.get(2)[5];
        if (b) {
            str += "LCD或显示器故障-";
        }
        b = byteFlags.get(2)[6];
        if (b) {
            str += "TTS模块故障-";
        }
        b = byteFlags.get(2)[7];
        if (b) {
            str += "摄像头故障-";
        }

        // 第四个字节
        b = byteFlags.get(3)[0];
        if (b) {
            str += "驾驶超时-";
        }
        b = byteFlags.get(3)[1];
        if (b) {
            str += "路段行驶时间不足/过长-";
        }
        b = byteFlags.get(3)[2];
        if (b) {
            str += "进出路线-";
        }
        b = byteFlags.get(3)[3];
        if (b) {
            str += "车辆VSS故障-";
        }
        b = byteFlags.get(3)[4];
        if (b) {
            str += "车辆油量异常-";
        }
        b = byteFlags.get(3)[5];
        if (b) {
            str += "车辆非法点火-";
        }
        b = byteFlags.get(3)[6];
        if (b) {
            str += "车辆非法位移-";
        }

        // Drops the trailing dash; when no label was appended, str is still the empty literal and
        // is returned as "".
        if (str != "") {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    /**
     * Builds the status text from fields 7 and 8, both parsed as decimal ints; byteFlags 0 to 3
     * hold field 7's bytes, highest byte first, and index j of each array tests the bit with value
     * 2^j.
     */
    private static String resolveStatusInfo(ArrayList<String> fields) {
        int statusFlags = Integer.parseInt(fields.get(7));
        int extStatusFlags = Integer.parseInt(fields.get(8));
        int i;
        // Split each flag word into four bytes, most significant byte first
        ArrayList<boolean[]> byteFlags = new ArrayList<boolean[]>();
        for (i = 0; i < 4; i++) {
            boolean[] bits = { false, false, false, false, false, false, false, false };
            for (int j = 0; j < 8; j++) {
                if ((statusFlags >>> (3 - i) * 8 & 0xFF & ((int)Math.pow(2, j))) > 0){
                    bits[j] = true;
                } else {
                    bits[j] = false;
                }
            }
            byteFlags.add(bits);
        }
        // Field 8's bytes follow as byteFlags 4 to 7, in the same highest-first order and with the
        // same unmirrored bit indexing.
        for (i = 0; i < 4; i++) {
            boolean[] extBits = { false, false, false, false, false, false, false, false };
            for (int j = 0; j < 8; j++) {
                if ((extStatusFlags >>> (3 - i) * 8 & 0xFF & ((int)Math.pow(2, j))) > 0){
                    extBits[j] = true;
                } else {
                    extBits[j] = false;
                }
            }
            byteFlags.add(extBits);
        }
        for (i = 0; i < 4; i++) {
            boolean[] bits = { false, false, false, false, false, false, false, false };
            for (int j = 0; j < 8; j++) {
                int m = (int) Math.pow(2, j) & 0x0 >>> (3 - i) * 8 & 0xFF;
                if (m > 0)
                    bits[j] = true;
                else {
                    bits[j] = false;
                }
            }
            byteFlags.add(bits);
        }

        String str1;
        // Each of the first four bits always adds one of two labels, so the text is never empty.
        // Example: statusFlags 0x03000000 gives byte 0 = 0x03, with bits 0 and 1 set and bits 2
        // and 3 clear, so the text starts "启动-定位-北纬-东经-".
        if (byteFlags.get(0)[0]){
            str1 = "" + "启动-";
        } else {
            str1 = "" + "熄火-";
        }

        if (byteFlags.get(0)[1]) {
            str1 = str1 + "定位-";
        } else {
            str1 = str1 + "未定位-";
        }
        if (byteFlags.get(0)[2]) {
            str1 = str1 + "南纬-";
        } else {
            str1 = str1 + "北纬-";
        }
        if (byteFlags.get(0)[3]) {
            str1 = str1 + "西经-";
        } else {
            str1 = str1 + "东经-";
        }

        // From byte 1 on, a label is added only when its bit is set; a clear bit adds nothing.
        if (byteFlags.get(1)[0]) {
            str1 = str1 + "显示屏断开-";
        }
        if (byteFlags.get(1)[1]) {
            str1 = str1 + "外界传感器故障-";
        }
        if (byteFlags.get(1)[2]) {
            str1 = str1 + "有油耗检测器-";
        }
        if (byteFlags.get(1)[3]) {
            str1 = str1 + "车载终端处于设防状态-";
        }
        if (byteFlags.get(1)[4]) {
            str1 = str1 + "制动电路有故障-";
        }

        if (byteFlags.get(1)[6]) {
            str1 = str1 + "断油断电-";
        }
        if (byteFlags.get(1)[7]) {
            str1 = str1 + "深度休眠-";
        }

        if (byteFlags.get(2)[0]) {
            str1 = str1 + "休眠-";
        }
        if (byteFlags.get(2)[1]) {
            str1 = str1 + "非法启动-";
        }
        if (byteFlags.get(2)[2]) {
            str1 = str1 + "满载-";
        }
        if (byteFlags.get(2)[3]) {
            str1 = str1 + "GPS故障-";
        }
        if (byteFlags.get(2)[4]) {
            str1 = str1 + "SD卡故障-";
        }
        if (byteFlags.get(2)[5]) {
            str1 = str1 + "摄像头故障-";
        }
        if (byteFlags.get(2)[6]) {
            str1 = str1 + "近光-";
        }
        if (byteFlags.get(2)[7]) {
            str1 = str1 + "空调故障-";
        }

        if (byteFlags.get(3)[0]) {
            str1 = str1 + "刹车-";
        }
        if (byteFlags.get(3)[1]) {
            str1 = str1 + "开门-";
        }
        if (byteFlags.get(3)[2]) {
            str1 = str1 + "左转向灯-";
        }
        if (byteFlags.get(3)[3]) {
            str1 = str1 + "右转向灯-";
        }
        if (byteFlags.get(3)[4]) {
            str1 = str1 + "远光灯-";
        }
        if (byteFlags.get(3)[5]) {
            str1 = str1 + "有油耗原始值-";
        }
        if (byteFlags.get(3)[6]) {
            str1 = str1 + "发动机-";
        }
        if (byteFlags.get(3)[7]) {
            str1 = str1 + "喇叭-";
        }

        // Bytes 4 to 6 are the high-order bytes of field 8, so byte 4 bit 0 is extStatusFlags bit
        // 24 (0x01000000) and byte 6 bit 4 is bit 12.
        if (byteFlags.get(4)[0]) {
            str1 = str1 + "加油-";
        }
        if (byteFlags.get(4)[1]) {
            str1 = str1 + "偷油-";
        }
        if (byteFlags.get(4)[2]) {
            str1 = str1 + "温度湿度检测有效-";
        }
        if (byteFlags.get(4)[3]) {
            str1 = str1 + "正转-";
        }
        if (byteFlags.get(4)[4]) {
            str1 = str1 + "停转-";
        }
        if (byteFlags.get(4)[5]) {
            str1 = str1 + "基站定位-";
        }
        if (byteFlags.get(4)[6]) {
            str1 = str1 + "状态有效-";
        }
        if (byteFlags.get(4)[7]) {
            str1 = str1 + "经纬度加密-";
        }

        if (byteFlags.get(5)[0]) {
            str1 = str1 + "半截-";
        }
        if (byteFlags.get(5)[1]) {
            str1 = str1 + "GPS定位-";
        }
        if (byteFlags.get(5)[2]) {
            str1 = str1 + "北斗定位-";
        }
        if (byteFlags.get(5)[3]) {
            str1 = str1 + "倒挡-";
        }
        if (byteFlags.get(5)[4]) {
            str1 = str1 + "雾灯-";
        }
        if (byteFlags.get(5)[5]) {
            str1 = str1 + "示廓灯-";
        }
        if (byteFlags.get(5)[6]) {
            str1 = str1 + "空挡-";
        }
        if (byteFlags.get(5)[7]) {
            str1 = str1 + "缓速器-";
        }

        if (byteFlags.get(6)[0]) {
            str1 = str1 + "ABS工作-";
        }
        if (byteFlags.get(6)[1]) {
            str1 = str1 + "加热器工作-";
        }
        if (byteFlags.get(6)[2]) {
            str1 = str1 + "离合器分离-";
        }
        if (byteFlags.get(6)[3]) {
            str1 = str1 + "GNSS定位-";
        }
        if (byteFlags.get(6)[4]) {
            str1 = str1 + "副发动机工作-";
        }

        // Drops the dash left by the last label appended.
        if (str1 != "") {
            str1 = str1.substring(0, str1.length() - 1);
        }
        return str1;
    }

    /**
     * Expects the pushed message already split into at least 21 strings. A missing index throws
     * IndexOutOfBoundsException and a non-numeric value throws NumberFormatException, so the
     * caller never receives a partly filled bean. Field map: 4 car ID, 7-8 status, 10-11 warnings,
     * 12 terminal timestamp, 13 longitude, 14 latitude, 15 GPS speed, 16 device speed, 18 angle,
     * 19 mileage, 20 oil.
     */
    public static SubscribeCarInfoBean setSubscribeCarInfoData(ArrayList<String> fields) {
        SubscribeCarInfoBean subscribeCarInfoBean = new SubscribeCarInfoBean();
        subscribeCarInfoBean.setCarID(Integer.parseInt(fields.get(4)));
        subscribeCarInfoBean.setCarStatus(resolveStatusInfo(fields));
        subscribeCarInfoBean.setWarmType(resolveWarmToArray(fields));
        subscribeCarInfoBean.setGpsSpeed(Integer.parseInt(fields.get(15)));
        subscribeCarInfoBean.setDeviceSpeed(Integer.parseInt(fields.get(16)));
        subscribeCarInfoBean.setMile(parseMileToInt(fields.get(19)));
        subscribeCarInfoBean.setLat(Double.parseDouble(fields.get(14)));
        subscribeCarInfoBean.setLon(Double.parseDouble(fields.get(13)));
        subscribeCarInfoBean.setOil(Integer.parseInt(fields.get(20)));
        subscribeCarInfoBean.setAngle(Integer.parseInt(fields.get(18)));
        subscribeCarInfoBean.setTerminalTime(DateUtil.stampToDate(fields.get(12)));
        return subscribeCarInfoBean;
    }

    /**
     * Integer division truncates: "123456" gives 123 and "999" gives 0, while a decimal string
     * such as "12.5" throws NumberFormatException.
     */
    private static int parseMileToInt(String mile) {
        return Integer.parseInt(mile) / 1000;
    }

    public int getAngle() {
        return this.Angle;
    }

    public int getCarID() {
        return this.CarID;
    }

    public String getCarMark() {
        return this.CarMark;
    }

    public String getCarStatus() {
        return this.CarStatus;
    }

    public int getDeviceSpeed() {
        return this.DeviceSpeed;
    }

    public int getGpsSpeed() {
        return this.GpsSpeed;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public double getLat() {
        return this.Lat;
    }

    public String getLocation() {
        return this.Location;
    }

    public double getLon() {
        return this.Lon;
    }

    public int getMile() {
        return this.Mile;
    }

    public int getOil() {
        return this.Oil;
    }

    public String getTerminalTime() {
        return this.TerminalTime;
    }

    public String getWarmType() {
        return this.WarmType;
    }

    public void setAngle(int angle) {
        this.Angle = angle;
    }

    public void setCarID(int carID) {
        this.CarID = carID;
    }

    public void setCarMark(String carMark) {
        this.CarMark = carMark;
    }

    public void setCarStatus(String carStatus) {
        this.CarStatus = carStatus;
    }

    public void setDeviceSpeed(int deviceSpeed) {
        this.DeviceSpeed = deviceSpeed;
    }

    public void setGpsSpeed(int gpsSpeed) {
        this.GpsSpeed = gpsSpeed;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLat(double lat) {
        this.Lat = lat;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public void setLon(double lon) {
        this.Lon = lon;
    }

    public void setMile(int mile) {
        this.Mile = mile;
    }

    public void setOil(int oil) {
        this.Oil = oil;
    }

    public void setTerminalTime(String terminalTime) {
        this.TerminalTime = terminalTime;
    }

    public void setWarmType(String warmType) {
        this.WarmType = warmType;
    }

    /**
     * Writes into the passed bean and returns it, reading only from the second argument and never
     * from the receiver; device speed goes to speed and GPS speed to speed2.
     */
    public CarThreadBean changeToCarThreadBean(CarThreadBean bean, SubscribeCarInfoBean subscribeCarInfoBean){
        bean.setLast_Oil(subscribeCarInfoBean.getOil());
        bean.setLatitude(subscribeCarInfoBean.getLat());
        bean.setLongitude(subscribeCarInfoBean.getLon());
        bean.setRecordTime(subscribeCarInfoBean.getTerminalTime());
        bean.setSpeed(subscribeCarInfoBean.getDeviceSpeed());
        bean.setSpeed2(subscribeCarInfoBean.getGpsSpeed());
        // Uses the status text alone when the warning text is exactly empty; otherwise joins the
        // two with a dash, so "启动-定位-北纬-东经" with "超速" gives "启动-定位-北纬-东经-超速".
        bean.setAlertStatus("".equals(subscribeCarInfoBean.getWarmType()) ? subscribeCarInfoBean.getCarStatus(): subscribeCarInfoBean.getCarStatus()+"-"+subscribeCarInfoBean.getWarmType());
        bean.setAngle(subscribeCarInfoBean.getAngle());
        return bean;
    }

}
