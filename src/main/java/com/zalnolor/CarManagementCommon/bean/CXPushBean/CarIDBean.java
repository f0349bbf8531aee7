/*
 * Holds one car's ID, car mark and a comma-joined list of alarm types, filled either from JSON
 * through init or from a CarIDsBean through changeCarIDsBeanToCarIDBean.
 */
package com.zalnolor.CarManagementCommon.bean.CXPushBean;

import com.zalnolor.CarManagementCommon.bean.CarIDsBean;
import com.zalnolor.CarManagementCommon.bean.NewAlarmTypeBean;
import com.zalnolor.baseproject.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class CarIDBean extends BaseBean {
    public static String ALTER_TYPE_KEY = "AlterType";  //报警类型
    public String AlterType;  //报警类型
    public static String CARID_KEY = "CarID";
    public String CarID;
    public static String CAR_MARK_KEY = "CarMark";
    public String CarMark;

    /**
     * Returns a new bean and leaves this one untouched. The car mark comes from the first alarm
     * name only, and the types come from every name.
     */
    public CarIDBean changeCarIDsBeanToCarIDBean(CarIDsBean bean) {
        CarIDBean carIDBean;
        List<NewAlarmTypeBean> alarmNameBeans = bean.getAlarmName();
        String CarMark = "";
        StringBuilder stringBuilder = new StringBuilder();
        // An empty list gives an empty car mark and an empty alarm type string.
        if (alarmNameBeans.size() > 0) {
            // alarm names have the form "<type>-<car mark>"
            String[] alarmNames = alarmNameBeans.get(0).getAlarm_Name().split("-");
            if (alarmNames.length > 1) {
                CarMark = alarmNames[1];
            }
            // Each type is followed by a comma, so names "A-X1" and "B-X1" give AlterType "A,B,"
            // and CarMark "X1". A name without "-" adds its whole text.
            for (int i = 0; i < alarmNameBeans.size(); i++) {
                alarmNames = alarmNameBeans.get(i).getAlarm_Name().split("-");
                if (alarmNames.length > 0) {
                    stringBuilder.append(alarmNames[0]);
                }
                stringBuilder.append(",");
            }
        }
        carIDBean = new CarIDBean();
        carIDBean.setCarID(bean.getCarid());
        carIDBean.setCarMark(CarMark);
        carIDBean.setAlterType(stringBuilder.toString());
        return carIDBean;
    }

    public String getAlterType() {
        return AlterType;
    }

    public String getCarID() {
        return CarID;
    }

    public String getCarMark() {
        return CarMark;
    }

    @Override
    protected void init(JSONObject jSONObject) {
        setCarID(jSONObject.optString(CARID_KEY));
        setCarMark(jSONObject.optString(CAR_MARK_KEY));
    }

    public void setAlterType(String alterType) {
        AlterType = alterType;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public void setCarMark(String carMark) {
        CarMark = carMark;
    }
}
