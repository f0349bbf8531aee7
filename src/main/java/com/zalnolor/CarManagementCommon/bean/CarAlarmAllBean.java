/*
 * Holds one alarm-list response: a code and message string, a list of per-vehicle rows, and a
 * second list whose element type is left open. Each DataListBean row carries position, speed,
 * mileage and timing numbers, a list of CuralertsBean entries, and long status and alarm words
 * (Sta, Sta1, Sta2, War1, War2). The static resolveWarmToArray works apart from any instance. It
 * splits two alarm words into bytes and bits, then joins the names of the set alarm bits with "-".
 * The beans only store values, and nothing here validates or fills them.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.ArrayList;
import java.util.List;

public class CarAlarmAllBean {

    private String Code;
    private String Message;
    private List<DataListBean> DataList;
    /**
     * Declared with a wildcard, so readers get elements only as Object unless they cast, and the
     * setter accepts a list of any element type.
     */
    private List<?> DataList2;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        DataList = dataList;
    }

    public List<?> getDataList2() {
        return DataList2;
    }

    public void setDataList2(List<?> dataList2) {
        DataList2 = dataList2;
    }

	/**
	 * 将报警位转换成以"-"分隔的报警名称字符串
	 *
	 * @param war1
	 * @param war2
	 * @return
	 */
	public static String resolveWarmToArray(long war1, long war2) {
		// Only the low 32 bits of each argument are examined, because the shifts go up to 24 and
		// every byte is masked with 0xFF. Bits 32 to 63 of a long never affect the result, and a
		// negative value is read by its low four bytes alone.
		String strWarm = "";
		// Receives eight boolean[8] entries in order, one per byte with the most significant byte
		// first: entries 0 to 3 come from war1 and entries 4 to 7 from war2.
		List<boolean[]> alarmArray = new ArrayList();
		for (int i = 0; i < 4; i++) {
			boolean[] war1Array = new boolean[8];
			for (int j = 0; j < 8; j++) {
				// Shift i selects byte 3-i, so i=0 takes bits 24-31, and the power of two then
				// tests bit j of that byte. For war1 = 0x03000000, i=0 gives byte 0x03, so only
				// j=0 and j=1 test true and entry 0 holds true at indexes 0 and 1.
				long a = (war1 >>> (8 * (3 - i)) & 0xFF) & (int) Math.pow(2, j);
				if (a > 0) {
					war1Array[j] = true;
				} else {
					war1Array[j] = false;
				}
			}
			alarmArray.add(war1Array);
		}
		for (int i = 0; i < 4; i++) {
			boolean[] war2Array = new boolean[8];
			for (int j = 0; j < 8; j++) {
				long b = (war2 >>> (8 * (3 - i)) & 0xFF) & (int) Math.pow(2, j);
				if (b > 0) {
					// war2 bytes are stored with their bit order reversed, so bit j lands at index
					// 7-j. For war2 = 0x80000000, the top bit of the top byte sets index 0 of
					// entry 4.
					war2Array[7 - j] = true;
				} else {
					war2Array[7 - j] = false;
				}
			}
			alarmArray.add(war2Array);
		}

		// Labels are read from entries 0 to 3, so index j of entry i stands for bit 8*(3-i)+j of
		// war1, and entry 0 index 0 is bit 24. In the 0x03000000 example, the first two checks
		// append 被劫 and 被盗, giving "被劫-被盗-" before trimming.
		if (alarmArray.get(0)[0])
			strWarm = strWarm + "被劫" + "-";
		if (alarmArray.get(0)[1])
			strWarm = strWarm + "被盗" + "-";
		if (alarmArray.get(0)[2])
			strWarm = strWarm + "进出区域" + "-";
		if (alarmArray.get(0)[3])
			strWarm = strWarm + "超速" + "-";
		if (alarmArray.get(0)[4])
			strWarm = strWarm + "路线偏移" + "-";
		if (alarmArray.get(0)[5])
			strWarm = strWarm + "超时停车" + "-";
		if (alarmArray.get(0)[6])
			strWarm = strWarm + "主电源欠压" + "-";
		if (alarmArray.get(0)[7])
			strWarm = strWarm + "主电源掉电" + "-";

		// Entry 1 covers war1 bits 16 to 23. Its index 4 appends the same 超时停车 label as entry 0
		// index 5 (bit 29), so a word with both bits set names that alarm twice.
		if (alarmArray.get(1)[0])
			strWarm = strWarm + "车辆被盗" + "-";
		if (alarmArray.get(1)[1])
			strWarm = strWarm + "疲劳驾驶" + "-";
		if (alarmArray.get(1)[2])
			strWarm = strWarm + "天线开路" + "-";
		if (alarmArray.get(1)[3])
			strWarm = strWarm + "离站超时" + "-";
		if (alarmArray.get(1)[4])
			strWarm = strWarm + "超时停车" + "-";
		if (alarmArray.get(1)[5])
			strWarm = strWarm + "分路段超速" + "-";
		if (alarmArray.get(1)[6])
			strWarm = strWarm + "停车未熄火" + "-";
		if (alarmArray.get(1)[7])
			strWarm = strWarm + "碰撞侧翻报警" + "-";

		// Entry 2 covers war1 bits 8 to 15, mostly antenna, GNSS, display, TTS and camera faults.
		if (alarmArray.get(2)[0])
			strWarm = strWarm + "天线短路" + "-";
		if (alarmArray.get(2)[1])
			strWarm = strWarm + "预警" + "-";
		if (alarmArray.get(2)[2])
			strWarm = strWarm + "GNSS模块发送故障" + "-";
		if (alarmArray.get(2)[3])
			strWarm = strWarm + "GNSS天线未接或剪断" + "-";
		if (alarmArray.get(2)[4])
			strWarm = strWarm + "GNSS天线短路" + "-";
		if (alarmArray.get(2)[5])
			strWarm = strWarm + "LCD或显示器故障" + "-";
		if (alarmArray.get(2)[6])
			strWarm = strWarm + "TTS模块故障" + "-";
		if (alarmArray.get(2)[7])
			strWarm = strWarm + "摄像头故障" + "-";

		// Entry 3 covers war1 bits 0 to 6, from 驾驶超时 at bit 0 to 车辆非法位移 at bit 6.
		if (alarmArray.get(3)[0])
			strWarm = strWarm + "驾驶超时" + "-";
		if (alarmArray.get(3)[1])
			strWarm = strWarm + "路段行驶时间不足/过长" + "-";
		if (alarmArray.get(3)[2])
			strWarm = strWarm + "进出路线" + "-";
		if (alarmArray.get(3)[3])
			strWarm = strWarm + "车辆VSS故障" + "-";
		if (alarmArray.get(3)[4])
			strWarm = strWarm + "车辆油量异常" + "-";
		if (alarmArray.get(3)[5])
			strWarm = strWarm + "车辆非法点火" + "-";
		if (alarmArray.get(3)[6])
			strWarm = strWarm + "车辆非法位移" + "-";
		// Each label is added with a trailing "-", so the last character is cut off when anything
		// was added. When no checked bit is set, strWarm is still the initial literal and comes
		// back as an empty string. Names appear in check order: entry 0 first, and lowest index
		// first within an entry.
		return strWarm != "" ? strWarm.substring(0, strWarm.length() - 1) : strWarm;
	}

	/**
	 * One vehicle's row. Coordinates are doubles, and speed and angle are ints. Distances appear
	 * both as strings (daydis, monthdis) and as ints (terdaydis, termonthdis). The status and
	 * alarm words are longs, the type resolveWarmToArray takes.
	 */
	public static class DataListBean {

        private int carID;
        private int Angle;
        private double Lon;
        private double Lat;
        private int Sp;
        private double Oil;
        private int SpGps;
        private String monthdis;
        private String daydis;
        /**
         * Typed as Object, so this class fixes no shape for whatever is stored here.
         */
        private Object RuleWarn;
        private long tUp;
        private int tGps;
        private int AccTime;
        private int SourceID;
        private int RuleStastu;
        private int AccOnTime;
        private int terdaydis;
        private int termonthdis;
        private List<CuralertsBean> Curalerts;
        private double risk_now;
        private String local_time_stamp;
        private long Sta;
        /**
         * resolveWarmToArray reads only the low 32 bits of a long such as these.
         */
        private long War1;
        private long War2;
        private long Sta1;
        private long Sta2;

        public int getCarID() {
            return carID;
        }

        public void setCarID(int carID) {
            this.carID = carID;
        }

        public int getAngle() {
            return Angle;
        }

        public void setAngle(int Angle) {
            this.Angle = Angle;
        }

        public double getLon() {
            return Lon;
        }

        public void setLon(double Lon) {
            this.Lon = Lon;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public int getSp() {
            return Sp;
        }

        public void setSp(int Sp) {
            this.Sp = Sp;
        }

        public double getOil() {
            return Oil;
        }

        public void setOil(double Oil) {
            this.Oil = Oil;
        }

        public int getSpGps() {
            return SpGps;
        }

        public void setSpGps(int SpGps) {
            this.SpGps = SpGps;
        }

        public String getMonthdis() {
            return monthdis;
        }

        public void setMonthdis(String monthdis) {
            this.monthdis = monthdis;
        }

        public String getDaydis() {
            return daydis;
        }

        public void setDaydis(String daydis) {
            this.daydis = daydis;
        }

        public Object getRuleWarn() {
            return RuleWarn;
        }

        public void setRuleWarn(Object RuleWarn) {
            this.RuleWarn = RuleWarn;
        }

        /**
         * The accessors name this TUp, and tGps below TGps, so bean-style property names differ in
         * case from the field names.
         */
        public long getTUp() {
            return tUp;
        }

        public void setTUp(long tUp) {
            this.tUp = tUp;
        }

        public int getTGps() {
            return tGps;
        }

        public void setTGps(int tGps) {
            this.tGps = tGps;
        }

        public int getAccTime() {
            return AccTime;
        }

        public void setAccTime(int AccTime) {
            this.AccTime = AccTime;
        }

        public int getSourceID() {
            return SourceID;
        }

        public void setSourceID(int SourceID) {
            this.SourceID = SourceID;
        }

        public int getRuleStastu() {
            return RuleStastu;
        }

        public void setRuleStastu(int RuleStastu) {
            this.RuleStastu = RuleStastu;
        }

        public int getAccOnTime() {
            return AccOnTime;
        }

        public void setAccOnTime(int AccOnTime) {
            this.AccOnTime = AccOnTime;
        }

        public int getTerdaydis() {
            return terdaydis;
        }

        public void setTerdaydis(int terdaydis) {
            this.terdaydis = terdaydis;
        }

        public int getTermonthdis() {
            return termonthdis;
        }

        public void setTermonthdis(int termonthdis) {
            this.termonthdis = termonthdis;
        }

        public List<CuralertsBean> getCuralerts() {
            return Curalerts;
        }

        public void setCuralerts(List<CuralertsBean> Curalerts) {
            this.Curalerts = Curalerts;
        }

        public double getRisk_now() {
            return risk_now;
        }

        public void setRisk_now(double risk_now) {
            this.risk_now = risk_now;
        }

        public String getLocal_time_stamp() {
            return local_time_stamp;
        }

        public void setLocal_time_stamp(String local_time_stamp) {
            this.local_time_stamp = local_time_stamp;
        }

        public long getSta() {
            return Sta;
        }

        public void setSta(long sta) {
            Sta = sta;
        }

        public long getSta1() {
            return Sta1;
        }

        public void setSta1(long sta1) {
            Sta1 = sta1;
        }

        public long getSta2() {
            return Sta2;
        }

        public void setSta2(long sta2) {
            Sta2 = sta2;
        }

        public long getWar1() {
            return War1;
        }

        public void setWar1(long war1) {
            War1 = war1;
        }

        public long getWar2() {
            return War2;
        }

        public void setWar2(long war2) {
            War2 = war2;
        }

        public static class CuralertsBean {

            private int nAlertType;
            private int nType;
            private String sWarmID;
            private String tCreate;

            public int getNAlertType() {
                return nAlertType;
            }

            public void setNAlertType(int nAlertType) {
                this.nAlertType = nAlertType;
            }

            public int getNType() {
                return nType;
            }

            public void setNType(int nType) {
                this.nType = nType;
            }

            public String getSWarmID() {
                return sWarmID;
            }

            public void setSWarmID(String sWarmID) {
                this.sWarmID = sWarmID;
            }

            public String getTCreate() {
                return tCreate;
            }

            public void setTCreate(String tCreate) {
                this.tCreate = tCreate;
            }
        }
    }
}
