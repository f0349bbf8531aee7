/*
 * Static helpers that read and write the SQLite tables behind the car-monitoring screens. The
 * tables hold car lists and search results, pushed alarms, status-change trips, companies, cached
 * oil prices and weather, car-ID/plate lookups, favourite cars and ADAS driving events. Each
 * method gets its own OperationDataBaseUtil from DataBaseManager for TApplication.userInfoBean's
 * user name, runs one or a few statements and closes it on its normal path, so calls share no
 * connection or cursor but all need userInfoBean to be set. Most methods return a DataBaseRespon
 * whose success flag, message and object carry the outcome. List writers replace a whole table by
 * deleting every row and then batch-inserting, while single-record writers look the key up first
 * and then update or insert.
 */
package com.zalnolor.CarManagementCommon.database;

import android.database.Cursor;
import android.util.Log;

import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CompanyBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.OilsBean;
import com.zalnolor.CarManagementCommon.bean.WeathersBean;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.AdasAgreementUtils;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.OperationDataBaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 */
public class DataBaseUtils {

    /**
     * 查询当前列表各个车辆线程
     **/
    static public DataBaseRespon getCar() {
        // Reads every row of CarThread, ordered by CarMark, and returns them in that order as a
        // list of CarThreadBean in the response object. insertCarThreadList is the writer that
        // fills this table.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            // The util is opened for the current user name, so TApplication.userInfoBean must be
            // set; if it is null, the exception lands in the outer catch and the response reports
            // success false with the exception message.
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            List<CarThreadBean> carThreadLists = new ArrayList<>();
            // A failure while querying or reading rows is only logged here. The method still
            // reports success with whatever beans were read before the failure, which may be an
            // empty list; only a failure opening or closing the util sets success to false.
            try {
                String queryString = "select * from " + "CarThread" + " order by " + "CarMark";
                Cursor cursor = util.select(queryString, null);
                // A new cursor sits before the first row, so moveToNext both advances to each row
                // and ends the loop when none are left.
                while (cursor.moveToNext()) {
                    CarThreadBean bean = new CarThreadBean(cursor);
                    carThreadLists.add(bean);
                }
                cursor.close();

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(carThreadLists);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 查询当前车辆搜索线程
     **/
    static public DataBaseRespon getSearchCar() {
        // Same read as getCar, but over CarSearchInfo, the table that insertCarSearchList writes.
        // Rows are mapped with the same CarThreadBean cursor constructor and ordered by CarMark.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            List<CarThreadBean> carThreadLists = new ArrayList<>();
            try {
                String queryString = "select * from " + "CarSearchInfo" + " order by " + "CarMark";
                Cursor cursor = util.select(queryString, null);
                while (cursor.moveToNext()) {
                    CarThreadBean bean = new CarThreadBean(cursor);
                    carThreadLists.add(bean);
                }
                cursor.close();

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(carThreadLists);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 查询当前列表各个车辆线程  搜索条件
     **/
    static public DataBaseRespon getCarByCondition(String con) {
        // Substring search over CarThread: a row matches when con appears anywhere in its CarMark
        // or its CarID. Results are ordered by CarMark, and errors are handled as in getCar.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            List<CarThreadBean> carThreadLists = new ArrayList<>();
            try {
                String queryString = "select * from CarThread where CarMark like ? or CarID like ? order by CarMark";
                // con is wrapped in % wildcards and bound twice, once for each LIKE. For example,
                // "12" becomes "%12%" and matches CarMark "AB123" or CarID 5120. An empty con
                // gives "%%", which matches every non-null value. A null con becomes the literal
                // text "%null%" through string concatenation. SQLite's LIKE ignores case for ASCII
                // letters.
                Cursor cursor = util.select(queryString, new String[]{"%" + con + "%", "%" + con + "%"});
                while (cursor.moveToNext()) {
                    CarThreadBean bean = new CarThreadBean(cursor);
                    carThreadLists.add(bean);
                }
                cursor.close();

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(carThreadLists);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 查询当前列表各个车辆线程  搜索条件  carThreadList集合内的车辆不显示
     **/
    static public DataBaseRespon getCarByCondition(String con, List<CarThreadBean> carThreadList) {
        // Same search as the one-argument overload, except that cars whose CarID appears in
        // carThreadList are left out of the result.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            List<CarThreadBean> carThreadLists = new ArrayList<>();
            String queryString;
            String strCarIds = "";

            //拼接字符串
            if (carThreadList.size() > 0) {
                strCarIds += " and CarID not in (";
                for (int i = 0; i < carThreadList.size(); i++) {
                    strCarIds += carThreadList.get(i).getCarID() + ",";
                }
                // Drops the trailing comma and closes the bracket. For example, CarIDs 5 and 9
                // build " and CarID not in (5,9," which becomes " and CarID not in (5,9)". The IDs
                // are written into the SQL text unquoted; only con is bound as a parameter.
                strCarIds = strCarIds.substring(0, strCarIds.length() - 1) + ")";
            }

            try {
                // The brackets around the two LIKE terms keep the OR inside them, so NOT IN
                // applies to both kinds of match. Without them, "a or b and c" would group as "a
                // or (b and c)" and let excluded cars back in through the CarMark match.
                queryString = "select * from CarThread where (CarMark like ? or CarID like ?) " + strCarIds + " order by CarMark";
                Cursor cursor = util.select(queryString, new String[]{"%" + con + "%", "%" + con + "%"});
                while (cursor.moveToNext()) {
                    CarThreadBean bean = new CarThreadBean(cursor);
                    carThreadLists.add(bean);
                }
                cursor.close();

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(carThreadLists);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 查询搜索车辆  搜索条件
     **/
    static public DataBaseRespon getCarByConditionSearch(String con) {
        // Same substring search as getCarByCondition(String), but over CarSearchInfo.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            List<CarThreadBean> carThreadLists = new ArrayList<>();
            try {
                String queryString = "select * from CarSearchInfo where CarMark like ? or CarID like ? order by CarMark";
                Cursor cursor = util.select(queryString, new String[]{"%" + con + "%", "%" + con + "%"});
                while (cursor.moveToNext()) {
                    CarThreadBean bean = new CarThreadBean(cursor);
                    carThreadLists.add(bean);
                }
                cursor.close();

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(carThreadLists);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 查询搜索车辆  搜索条件  carThreadList集合内的车辆不显示
     **/
    static public DataBaseRespon getCarByConditionSearch(String con, List<CarThreadBean> carThreadList) {
        // Same as getCarByCondition(String, List) but over CarSearchInfo. The NOT IN clause is
        // built the same way, so an empty exclusion list gives the plain search.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());

            List<CarThreadBean> carThreadLists = new ArrayList<>();
            String queryString;
            String strCarIds = "";

            //拼接字符串
            if (carThreadList.size() > 0) {
                strCarIds += " and CarID not in (";
                for (int i = 0; i < carThreadList.size(); i++) {
                    strCarIds += carThreadList.get(i).getCarID() + ",";
                }
                strCarIds = strCarIds.substring(0, strCarIds.length() - 1) + ")";
            }


            try {
                queryString = "select * from CarSearchInfo where (CarMark like ? or CarID like ?) " + strCarIds + " order by CarMark";
                Cursor cursor = util.select(queryString, new String[]{"%" + con + "%", "%" + con + "%"});
                while (cursor.moveToNext()) {
                    CarThreadBean bean = new CarThreadBean(cursor);
                    carThreadLists.add(bean);
                }
                cursor.close();

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(carThreadLists);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 删除车辆
     **/
    static public DataBaseRespon deleteAllCar() {
        // Empties CarThread by passing no where clause. Success is true whenever the call does not
        // throw, and the object is an empty string.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            util.delete(false, "CarThread", null, null);
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject("");
            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 删除搜索车辆
     **/
    static public DataBaseRespon deleteSearchCar() {
        // Same as deleteAllCar, for CarSearchInfo.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            util.delete(false, "CarSearchInfo", null, null);
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject("");
            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 插入车辆集合
     **/
    static public DataBaseRespon insertCarThreadList(List<CarThreadBean> list) {
        // Replaces the whole CarThread table with list. There is no try block, so an exception
        // from the util or a getter reaches the caller, and on a normal return success is just the
        // result of insertBySql.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        // The column names and each value array are matched by position: the i-th value goes into
        // the i-th column, so adding or moving one means the same change in the other. This list
        // has no TerminalVer, unlike insertCarSearchList.
        String[] columns = new String[]{
                "CarID",
                "CarMark",
                "Latitude",
                "Longitude",
                "Location",
                "Speed",
                "Speed2",
                "RecordTime",
                "Flag",
                "AlertStatus",
                "StatusInfo",
                "TerminalID",
                "Last_Oil",
                "LatLon",
                "Angle",
                "LastUpdateTime"
        };
        List<String[]> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CarThreadBean bean = list.get(i);
            // Numeric getters are turned into text with String.valueOf. String getters are passed
            // through as they are, so a null field is passed as null, not as the text "null".
            String[] value = new String[]{
                    String.valueOf(bean.getCarID()),
                    bean.getCarMark(),
                    String.valueOf(bean.getLatitude()),
                    String.valueOf(bean.getLongitude()),
                    bean.getLocation(),
                    String.valueOf(bean.getSpeed()),
                    String.valueOf(bean.getSpeed2()),
                    bean.getRecordTime(),
                    String.valueOf(bean.getFlag()),
                    bean.getAlertStatus(),
                    bean.getStatusInfo(),
                    bean.getTerminalID(),
                    String.valueOf(bean.getLast_Oil()),
                    bean.getLatLon(),
                    String.valueOf(bean.getAngle()),
                    bean.getLastUpdateTime(),
            };
            values.add(value);
        }
        // The delete comes after all values are built, so a getter failing in the loop leaves the
        // old rows in place. Once the delete runs, the table holds only what insertBySql writes,
        // so an empty list clears it.
        util.delete(false, "CarThread", null, null);
        Boolean IsSuc = util.insertBySql("CarThread", columns, values);
        util.close();
        respon.setSuccess(IsSuc);
        return respon;
    }


    /**
     * 插入车辆搜索信息集合
     **/
    static public DataBaseRespon insertCarSearchList(List<CarThreadBean> list) {
        // Same replace-all write as insertCarThreadList, but into CarSearchInfo. The extra
        // TerminalVer column sits between LatLon and Angle in both the column array and each value
        // array.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        String[] columns = new String[]{
                "CarID",
                "CarMark",
                "Latitude",
                "Longitude",
                "Location",
                "Speed",
                "Speed2",
                "RecordTime",
                "Flag",
                "AlertStatus",
                "StatusInfo",
                "TerminalID",
                "Last_Oil",
                "LatLon",
                "TerminalVer",
                "Angle",
                "LastUpdateTime"
        };
        List<String[]> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CarThreadBean bean = list.get(i);
            String[] value = new String[]{
                    String.valueOf(bean.getCarID()),
                    bean.getCarMark(),
                    String.valueOf(bean.getLatitude()),
                    String.valueOf(bean.getLongitude()),
                    bean.getLocation(),
                    String.valueOf(bean.getSpeed()),
                    String.valueOf(bean.getSpeed2()),
                    bean.getRecordTime(),
                    String.valueOf(bean.getFlag()),
                    bean.getAlertStatus(),
                    bean.getStatusInfo(),
                    bean.getTerminalID(),
                    String.valueOf(bean.getLast_Oil()),
                    bean.getLatLon(),
                    String.valueOf(bean.getTerminalVer()),
                    String.valueOf(bean.getAngle()),
                    bean.getLastUpdateTime(),
            };
            values.add(value);
        }
        util.delete(false, "CarSearchInfo", null, null);
        Boolean IsSuc = util.insertBySql("CarSearchInfo", columns, values);
        util.close();
        respon.setSuccess(IsSuc);
        return respon;
    }


    /**
     * 插入订阅推送的车辆报警信息，一分钟内相同车辆、相同报警类型的只更新上点时间
     **/
    static public DataBaseRespon insertCarInfoBySubscribe(SubscribeCarInfoBean bean) {
        // Stores one pushed alarm in subscribeCarInfo. If the same car already has an alarm of the
        // same WarmType whose time falls within the minute before this one, that car's rows of
        // this type get the new TerminalTime instead of a new row being added.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        Cursor cursor;
        String CARID = String.valueOf(bean.getCarID());
        try {
            // The car ID goes into the SQL text, while the terminal time and warning type are
            // bound. datetime(?, '-1 minute') subtracts one minute from the bound time. A push at
            // time T therefore matches a stored row 30 seconds older than T but not one 90 seconds
            // older. If either time is in a format datetime() cannot parse, it yields NULL,
            // nothing matches, and the push is inserted as a new row.
            String strSql = "SELECT * FROM subscribeCarInfo t where datetime(t.TerminalTime) > datetime(?,'-1 minute') " + " and CarID=" + CARID + " and WarmType=?";
            cursor = util.select(strSql, new String[]{bean.getTerminalTime(), bean.getWarmType()});
            // Any match is enough. The update's where clause has only CarID and WarmType, so every
            // stored row of that car and type gets the new TerminalTime, not just the recent ones.
            if (cursor.getCount() > 0) {
                Log.e("DataBaseUtils", "更新了车辆信息：" + CARID + " 上点时间：" + bean.getTerminalTime() + "报警类型：" + bean.getWarmType());
                util.update(true, "subscribeCarInfo", new String[]{SubscribeCarInfoBean.TERMINAL_TIME}, new String[]{bean.getTerminalTime()}, "CarID=? and WarmType=?", new String[]{CARID, bean.getWarmType()});

                // Success false on this path tells the caller that no new row was added, even
                // though the update ran.
                respon.setSuccess(false);
            } else {
                Log.e("DataBaseUtils", "添加了车辆信息：" + CARID + " 上点时间：" + bean.getTerminalTime() + "报警类型：" + bean.getWarmType());
                // Columns and values line up by position. Coordinates, speeds, mileage and oil are
                // turned into text, and the IS_READ column is not written here.
                boolean isSuc = util.insert(true, "subscribeCarInfo", new String[]{
                                SubscribeCarInfoBean.CAR_ID, SubscribeCarInfoBean.CAR_STATUS, SubscribeCarInfoBean.WARM_TYPE, SubscribeCarInfoBean.TERMINAL_TIME, SubscribeCarInfoBean.LON, SubscribeCarInfoBean.LAT,
                                SubscribeCarInfoBean.GPS_SPEED, SubscribeCarInfoBean.DEVICE_SPEED, SubscribeCarInfoBean.MILE, SubscribeCarInfoBean.OIL},
                        new String[]{CARID, bean.getCarStatus(), bean.getWarmType(), bean.getTerminalTime(), String.valueOf(bean.getLon()), String.valueOf(bean.getLat()), String.valueOf(bean.getGpsSpeed())
                                , String.valueOf(bean.getDeviceSpeed()), String.valueOf(bean.getMile()), String.valueOf(bean.getOil())});
                respon.setSuccess(isSuc);
            }
            cursor.close();


            util.close();
            return respon;
        } catch (Exception e) {
            // On an exception only the log line is written, and respon is returned with whatever
            // success value it held when the exception was thrown.
            Log.e("DataBaseUtils", "异常信息：" + e);
        }
        return respon;
    }


    /**
     * 按上点时间倒序分页获取车辆预警，每页10条，参数为偏移量
     **/
    static public DataBaseRespon getCarInfoByOffset(String offset) {
        // Pages through subscribeCarInfo newest first, ten rows per page. offset counts rows, not
        // pages: "0" gives the ten newest rows, "10" the next ten, and "20" rows 21 to 30. It is
        // put into the SQL text exactly as given.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        Cursor cursor;
        List<SubscribeCarInfoBean> list = new ArrayList<>();
        try {
            cursor = util.select(" select * from subscribeCarInfo order by TerminalTime desc limit 10 offset " + offset, null);
            // A page with no rows, past the end of the data, gives success false with a null
            // object, so a caller can stop paging on that flag.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SubscribeCarInfoBean bean = new SubscribeCarInfoBean(cursor);
                    list.add(bean);
                }
                if (list.size() > 0) {
                    respon.setSuccess(true);
                    respon.setMessage("");
                    respon.setObject(list);
                } else {
                    respon.setSuccess(false);
                    respon.setMessage("");
                    respon.setObject(null);
                }
            } else {
                respon.setSuccess(false);
                respon.setMessage("");
                respon.setObject(null);
            }
            cursor.close();
            util.close();
            return respon;
        } catch (Exception e) {
            // When the query throws, only the log line is written and respon keeps its initial
            // state, with no object set.
            Log.i("", e.getMessage());
        }
        return respon;
    }


    /**
     * 删除指定天数以前的车辆预警
     **/
    static public DataBaseRespon deleteCarInfoByValueTime(String valueTime) {
        // Deletes alarms whose TerminalTime is before a cut-off date valueTime days back.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        try {
            // The modifier is built as "-" + valueTime + " day", so "7" gives "-7 day", and
            // date('now', '-7 day') is the date seven days ago in UTC, as 'YYYY-MM-DD' text.
            // TerminalTime is compared against that text.
            util.delete(true, "subscribeCarInfo", SubscribeCarInfoBean.TERMINAL_TIME + "<date('now',?)", new String[]{"-" + valueTime + " day"});
        } catch (Exception e) {
            Log.e("DataBaseUtils", e.toString());
        }
        util.close();
        // Success is set to true even when the delete threw, because that exception is only
        // logged.
        respon.setSuccess(true);
        respon.setMessage("");
        return respon;
    }


    /**
     * 插入或更新车辆状态变化记录
     **/
    static public DataBaseRespon insertCarStatusChange(CarStatusChangeBean bean, String strdate) {
        // Upserts one status-change record, keyed on CarID, BeginTime and EndTime together, so the
        // same car with the same start and end is updated rather than duplicated. strdate is
        // stored in the DATE_KEY column, which is what getCarStatusChangeList filters on.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        Cursor cursor;
        String[] columns = new String[]{CarStatusChangeBean.CAR_ID_KEY, CarStatusChangeBean.BEGIN_TIME_KEY, CarStatusChangeBean.BEGIN_LOCATION_KEY, CarStatusChangeBean.END_TIME_KEY, CarStatusChangeBean.END_LOCATION_KEY, CarStatusChangeBean.DISTANCE_KEY, CarStatusChangeBean.DATE_KEY,};
        String[] values = new String[]{String.valueOf(bean.getCarID()), bean.getBeginTime(), bean.getBeginLocation(), bean.getEndTime(), bean.getEndLocation(), String.valueOf(bean.getDistance()), strdate};
        // The existence check and the update below use the same where clause and arguments; a
        // change to the key in one must be made in the other.
        cursor = util.select("CarStatusChange", new String[]{"*"}, CarStatusChangeBean.CAR_ID_KEY + "=? and " + CarStatusChangeBean.BEGIN_TIME_KEY + "=? and " + CarStatusChangeBean.END_TIME_KEY + "=? ", new String[]{String.valueOf(bean.getCarID()), bean.getBeginTime(), bean.getEndTime()}, null, null, null, null);
        if (cursor.getCount() > 0) {
            // The update rewrites every column, including the three key columns with their
            // unchanged values.
            Boolean isSuc = util.update(true, "CarStatusChange", columns, values, CarStatusChangeBean.CAR_ID_KEY + "=? and " + CarStatusChangeBean.BEGIN_TIME_KEY + "=? and " + CarStatusChangeBean.END_TIME_KEY + "=? ", new String[]{String.valueOf(bean.getCarID()), bean.getBeginTime(), bean.getEndTime()});
            respon.setSuccess(isSuc);
            respon.setMessage(isSuc ? "" : "更新失败");
        } else {
            Boolean isSuc = util.insert(true, "CarStatusChange", columns, values);
            respon.setSuccess(isSuc);
            respon.setMessage(isSuc ? "" : "插入失败");
        }
        cursor.close();
        // On a normal return the object is the passed bean, whether or not the write succeeded.
        // Exceptions are not caught in this method.
        respon.setObject(bean);
        util.close();
        return respon;
    }

    /**
     * 获取车辆状态变化记录集合
     **/
    static public DataBaseRespon getCarStatusChangeList(String carID, String strdate) {
        // Returns the status-change records for one car on one strdate, as stored by
        // insertCarStatusChange. There is no order by, so rows come back in SQLite's unspecified
        // order.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            Cursor cursor;
            List<CarStatusChangeBean> list = new ArrayList<>();
            try {
                cursor = util.select("CarStatusChange", new String[]{"*"}, CarStatusChangeBean.CAR_ID_KEY + "=? and " + CarStatusChangeBean.DATE_KEY + "=?", new String[]{carID, strdate}, null, null, null, null);
                while (cursor.moveToNext()) {
                    CarStatusChangeBean bean = new CarStatusChangeBean(cursor);
                    list.add(bean);
                }
                cursor.close();
                // Unlike the car-list queries, an empty result reports success false with a null
                // object.
                if (list.size() > 0) {
                    respon.setSuccess(true);
                    respon.setMessage("");
                    respon.setObject(list);
                } else {
                    respon.setSuccess(false);
                    respon.setMessage("");
                    respon.setObject(null);
                }
                util.close();
                return respon;
            } catch (Exception e) {
                // A query failure gives success false and a null object. util is closed here
                // because the normal return above was skipped.
                Log.i("", e.getMessage());
                respon.setSuccess(false);
                respon.setMessage("");
                respon.setObject(null);
                util.close();
            }
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }

    /**
     * 删除车辆评分
     **/
    static public DataBaseRespon deleteRiskCarReportDataByID(int useId) {
        // Deletes every Risk row whose useId equals the given id, bound as text. On a normal
        // return success is true whatever was deleted, and the object is the response itself.
        // Exceptions propagate to the caller.
        DataBaseRespon respon = new DataBaseRespon();
        String userIdStr = String.valueOf(useId);
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        util.delete(true, "Risk", "useId=?", new String[]{userIdStr});
        util.close();
        respon.setSuccess(true);
        respon.setMessage("");
        respon.setObject(respon);
        return respon;
    }

    /**
     * 获取公司集合
     **/
    static public DataBaseRespon getCompanyLevel(String user) {
        // Lists active companies (status '1') for user, ordered by CompanyName. user is written
        // into the SQL text unquoted rather than bound. Errors are handled as in getCar.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            List<CompanyBean> list = new ArrayList<>();
            try {
                // A row qualifies in one of two ways. Either its surrogate2 is '-3', '-7' or '-8'
                // and its list column equals user, or its surrogate2 is '-9' and its surrogate
                // column equals user. Both branches leave out the row whose CompanyID equals user.
                // The square brackets quote list as a column name.
                String queryString = "select * from CompanyLevel where (((surrogate2='-3' or surrogate2='-7' or surrogate2='-8') and [list]= " + user + " and CompanyID <> " + user + " ) or (surrogate2='-9' and surrogate= " + user + " and CompanyID <> " + user + " )) and status='1' order by CompanyName ";
                Log.d("jj", queryString);
                Cursor cursor = util.select(queryString, null);
                while (cursor.moveToNext()) {
                    CompanyBean bean = new CompanyBean(cursor);
                    list.add(bean);
                }
                cursor.close();
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(list);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }

    /**
     * 删除公司集合
     **/
    static public DataBaseRespon deleteCompanyLevel() {
        // Empties CompanyLevel; success is true whenever the delete does not throw.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            util.delete(false, "CompanyLevel", null, null);
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject("");
            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }

    /**
     * 插入公司集合
     **/
    static public DataBaseRespon insertCompanyLevelList(List<CompanyBean> list) {
        // Replaces the whole CompanyLevel table with list, using the same order as
        // insertCarThreadList: build values, delete, then batch insert, with columns matched by
        // position. The list, surrogate, surrogate2 and status columns written here are the ones
        // getCompanyLevel filters on.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        String[] columns = new String[]{
                "CompanyID",
                "CompanyName",
                "CompanySName",
                "list",
                "list2",
                "list3",
                "surrogate2",
                "status",
                "surrogate"
        };
        List<String[]> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompanyBean bean = list.get(i);
            String[] value = new String[]{
                    bean.getCompanyID(),
                    bean.getCompanyName(),
                    bean.getCompanySName(),

                    bean.getList(),
                    bean.getList2(),

                    bean.getList3(),
                    bean.getSurrogate2(),
                    bean.getStatus(),
                    bean.getSurrogate()
            };
            values.add(value);
        }
        util.delete(false, "CompanyLevel", null, null);
        Boolean IsSuc = util.insertBySql("CompanyLevel", columns, values);
        util.close();
        respon.setSuccess(IsSuc);
        return respon;
    }

    /**
     * 获取石油基准价
     **/
    static public DataBaseRespon getOilByDB(String Address, String date) {
        // Looks up the cached oil-price row for date whose Address contains the given Address. A
        // hit gives success true with an OilsBean; no match or a query error gives success false
        // with a null object.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            Cursor cursor;
            try {
                String queryString = "SELECT * FROM Oil where Date=? and Address like ?";
                cursor = util.select(queryString, new String[]{date, "%" + Address + "%"});
                // On a new cursor, moveToNext moves to the first row and returns false when there
                // is none, so at most one row is read; further matches are ignored.
                if (cursor.moveToNext()) {
                    OilsBean bean = new OilsBean(cursor);
                    cursor.close();
                    respon.setSuccess(true);
                    respon.setMessage("");
                    respon.setObject(bean);
                    util.close();
                    return respon;
                }
                cursor.close();
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(false);
            respon.setMessage("");
            respon.setObject(null);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }

    /**
     * 插入石油基准价
     **/
    static public DataBaseRespon insertOil(OilsBean Oil, String Address) {
        // Stores one oil-price row dated with DateUtil.getNowDate(). Clearing the whole Oil table
        // first leaves only the latest price, for any address. getOilByDB finds it only when asked
        // with a date in the same form as getNowDate() and an address contained in the stored one.
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        String newDate = DateUtil.getNowDate();
        String[] columns = new String[]{
                "oil1_key",
                "oil1_value",
                "oil2_key",
                "oil2_value",
                "oil3_key",
                "oil3_value",
                "oil4_key",
                "oil4_value",
                "Address",
                "Date"
        };
        // The four key/value pairs go into the oil1 to oil4 columns in the order P1 to P4, each
        // key next to its value.
        String[] values = new String[]{
                Oil.getOilP1(),
                Oil.getOilValueP1(),
                Oil.getOilP2(),
                Oil.getOilValueP2(),
                Oil.getOilP3(),
                Oil.getOilValueP3(),
                Oil.getOilP4(),
                Oil.getOilValueP4(),
                Address,
                newDate
        };
        util.delete(true, "Oil", null, null);
        boolean bl = util.insert(true, "Oil", columns, values);
        // respon is created only after both writes. An exception from util reaches the caller
        // without a response.
        DataBaseRespon respon = new DataBaseRespon();
        respon.setSuccess(bl);
        util.close();
        return respon;
    }


    /**
     * 获取天气
     **/
    static public DataBaseRespon getWeather(String City, String date) {
        // Same lookup as getOilByDB, over Weather: City is matched as a substring and only the
        // first row for date is used.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            Cursor cursor;
            try {
                String queryString = "SELECT * FROM Weather where Date=? and City like ?";
                cursor = util.select(queryString, new String[]{date, "%" + City + "%"});
                if (cursor.moveToNext()) {
                    WeathersBean bean = new WeathersBean(cursor);
                    cursor.close();
                    respon.setSuccess(true);
                    respon.setMessage("");
                    respon.setObject(bean);
                    util.close();
                    return respon;
                }
                cursor.close();
            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            respon.setSuccess(false);
            respon.setMessage("");
            respon.setObject(null);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }

    /**
     * 插入天气
     **/
    static public DataBaseRespon insertWeather(WeathersBean weathersBean, String City) {
        // Keeps a single weather row. Weather is cleared, then a row with temperature, type, City
        // and today's date from DateUtil.getNowDate() is inserted, which getWeather later finds by
        // that date and city.
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        String newDate = DateUtil.getNowDate();
        String[] columns = new String[]{
                "wendu",
                "type",
                "City",
                "Date"
        };
        String[] values = new String[]{
                weathersBean.getTemperature(),
                weathersBean.getType(),
                City,
                newDate
        };
        util.delete(true, "Weather", null, null);
        boolean bl = util.insert(true, "Weather", columns, values);
        DataBaseRespon respon = new DataBaseRespon();
        respon.setSuccess(bl);
        respon.setMessage(bl ? "" : "插入失败");
        util.close();
        return respon;
    }

    /**
     * 插入车辆线程CarID和CarMark
     **/
    static public DataBaseRespon insertCarIDAndCarMark(ArrayList<CarIDBean> list) {
        // Replaces CarIDAndCarMark with list, storing the car ID, plate text and alert type for
        // each entry. Both getCarMarkByCarID overloads read this table.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        String[] columns = new String[]{
                CarIDBean.CARID_KEY,
                CarIDBean.CAR_MARK_KEY,
                CarIDBean.ALTER_TYPE_KEY
        };
        List<String[]> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CarIDBean bean = list.get(i);
            String[] value = new String[]{
                    bean.getCarID(),
                    bean.getCarMark(),
                    bean.getAlterType()
            };
            values.add(value);
        }
        util.delete(false, "CarIDAndCarMark", null, null);
        Boolean IsSuc = util.insertBySql("CarIDAndCarMark", columns, values);
        util.close();
        respon.setSuccess(IsSuc);
        return respon;
    }


    /**
     * 通过carID获取车牌号
     **/
    static public DataBaseRespon getCarMarkByCarID(int carID) {
        // Finds the plate for an integer car ID. CarID is compared with a quoted text literal:
        // 1024 becomes CarID='1024'.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            Cursor cursor;
            CarIDBean bean = null;
            String queryString = "SELECT * FROM CarIDAndCarMark where CarID='" + carID + "'";
            cursor = util.select(queryString, null);
            if (cursor.getCount() > 0) {
                // When several rows share the ID, each pass replaces bean, so the last row read
                // wins. Only CarID and CarMark are copied; AlterType is not read.
                while (cursor.moveToNext()) {
                    bean = new CarIDBean();
                    bean.setCarID(cursor.getString(cursor.getColumnIndex(CarIDBean.CARID_KEY)));
                    bean.setCarMark(cursor.getString(cursor.getColumnIndex(CarIDBean.CAR_MARK_KEY)));
                }
            }
            cursor.close();
            // Success is true only when a row was found; the object is that bean, or null.
            if (bean != null) {
                respon.setSuccess(true);
                respon.setMessage("");
            } else {
                respon.setSuccess(false);
                respon.setMessage("");
            }
            respon.setObject(bean);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 通过carID和AlterType获取车牌号
     **/
    static public DataBaseRespon getCarMarkByCarID(String carID, String alterType) {
        // Looks up a plate by car ID and a "-" separated list of alert types, matching each part
        // as a substring of the stored AlterType.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            Cursor cursor;
            // For example, "12-34" splits into "12" and "34", and two queries run with "%12%" and
            // "%34%". String.split drops trailing empty parts, so "12-34-" gives the same two
            // parts. An empty alterType gives a single empty part, whose "%%" pattern matches any
            // non-null AlterType.
            String[] newalterType = alterType.split("-");
            String str = "";
            CarIDBean bean = null;
            for (int i = 0; i < newalterType.length; i++) {
                String queryString = "SELECT * FROM CarIDAndCarMark where CarID=? and AlterType like ?";
                cursor = util.select(queryString, new String[]{carID, "%" + newalterType[i] + "%"});
                if (cursor.getCount() > 0) {
                    // bean is replaced on every row of every query, so the result comes from the
                    // last row of the last part that matched anything. A bean found for an earlier
                    // part is kept when later parts match nothing.
                    while (cursor.moveToNext()) {
                        bean = new CarIDBean();
                        bean.setCarID(cursor.getString(cursor.getColumnIndex(CarIDBean.CARID_KEY)));
                        bean.setCarMark(cursor.getString(cursor.getColumnIndex(CarIDBean.CAR_MARK_KEY)));
                    }
                }
                cursor.close();
                // 按原顺序用"-"重新拼接报警类型
                str = str + newalterType[i] + "-";
            }
            // Removes the trailing "-". For "12-34", str is "12-34-" and becomes "12-34"; for an
            // empty alterType, str is "-" and becomes "".
            str = str.substring(0, str.length() - 1);
            if (bean != null) {
                // The returned bean carries the rebuilt type string, not the AlterType stored in
                // the table.
                bean.setAlterType(str);
                respon.setSuccess(true);
                respon.setMessage("");
            } else {
                respon.setSuccess(false);
                respon.setMessage("");
            }
            respon.setObject(bean);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 删除收藏车辆
     **/
    static public DataBaseRespon deleteCollectCar(String carId) {
        DataBaseRespon respon = new DataBaseRespon();
        String GpsUserID = "";
        // GpsUserID comes from the last entry in the user's GPS user list that is flagged as
        // currently bound. With no such entry it stays "", and the queries below look for rows
        // with an empty GpsUserID.
        for (GpsUserBean item : TApplication.userInfoBean.getGpsUserList()) {
            if (item.isCurrentBindUser()) {
                GpsUserID = String.valueOf(item.getGpsUserID());
            }
        }
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        // Checks for the row first, so a favourite that is not stored gives success false with a
        // message rather than a silent delete of nothing. There is no try block, so exceptions
        // reach the caller.
        Cursor existing = util.select("CarCollect", new String[]{"*"}, "CarID=? and GpsUserID=?", new String[]{carId, GpsUserID}, null, null, null, null);
        boolean exists = existing.getCount() > 0;
        existing.close();
        if (exists) {
            util.delete(true, "CarCollect", "CarID=? and GpsUserID=?", new String[]{carId, GpsUserID});
            respon.setSuccess(true);
        } else {
            respon.setMessage("删除失败！");
            respon.setSuccess(false);
        }
        util.close();
        return respon;
    }

    /**
     * 插入车辆CarCollect
     **/
    static public Boolean insertCollectCar(CarThreadBean bean) {
        // Adds or refreshes a favourite car for the currently bound GPS user and returns the write
        // result as a Boolean, not a DataBaseRespon.
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        String GpsUserID = "";
        // Same bound-user lookup as deleteCollectCar. Rows are keyed by CarID and GpsUserID, so
        // one car can be stored once for each GPS user.
        for (GpsUserBean item : TApplication.userInfoBean.getGpsUserList()) {
            if (item.isCurrentBindUser()) {
                GpsUserID = String.valueOf(item.getGpsUserID());
            }
        }
        // This column order differs from insertCarThreadList (Angle comes before TerminalID), and
        // the value array below follows this order position by position.
        String[] columns = new String[]{
                "CarID",
                "CarMark",
                "Latitude",
                "Longitude",
                "Location",
                "Speed",
                "Speed2",
                "RecordTime",
                "Flag",
                "AlertStatus",
                "StatusInfo",
                "Angle",
                "TerminalID",
                "Last_Oil",
                "LatLon",
                "GpsUserID",
                "LastUpdateTime"
        };
        String[] values = new String[]{
                String.valueOf(bean.getCarID()),
                bean.getCarMark(),
                String.valueOf(bean.getLatitude()),
                String.valueOf(bean.getLongitude()),
                bean.getLocation(),
                String.valueOf(bean.getSpeed()),
                String.valueOf(bean.getSpeed2()),
                bean.getRecordTime(),
                String.valueOf(bean.getFlag()),
                bean.getAlertStatus(),
                bean.getStatusInfo(),
                String.valueOf(bean.getAngle()),
                bean.getTerminalID(),
                String.valueOf(bean.getLast_Oil()),
                bean.getLatLon(),
                GpsUserID,
                bean.getLastUpdateTime()
        };
        String carid = String.valueOf(bean.getCarID());
        Cursor existing = util.select("CarCollect", new String[]{"*"}, "CarID=? and GpsUserID=?", new String[]{carid, GpsUserID}, null, null, null, null);
        boolean exists = existing.getCount() > 0;
        existing.close();
        // An existing row for this car and GPS user is rewritten in full; otherwise a new row is
        // inserted. The existence cursor is closed before either write.
        if (exists) {
            Boolean updated = util.update(true, "CarCollect", columns, values, "CarID=? and GpsUserID=?", new String[]{carid, GpsUserID});
            util.close();
            return updated;
        } else {
            boolean bl = util.insert(true, "CarCollect", columns, values);
            util.close();
            return bl;
        }
    }

    /**
     * 查询车辆CarCollect
     **/
    static public DataBaseRespon getCollectCar() {
        // Lists the favourites stored for the currently bound GPS user, found the same way as in
        // insertCollectCar, and maps them with the CarThreadBean cursor constructor. Any failure,
        // including a missing GPS user list, is caught and reported as success false with the
        // exception message.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            String GpsUserID = "";
            for (GpsUserBean item : TApplication.userInfoBean.getGpsUserList()) {
                if (item.isCurrentBindUser()) {
                    GpsUserID = String.valueOf(item.getGpsUserID());
                }
            }
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            Cursor cursor = util.select("CarCollect", new String[]{"*"}, "GpsUserID=?", new String[]{GpsUserID}, null, null, null, null);
            List<CarThreadBean> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                CarThreadBean bean = new CarThreadBean(cursor);
                list.add(bean);
            }
            cursor.close();
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(list);
            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }


    /**
     * 插入AdasDrivingInfo
     **/
    static public DataBaseRespon insertCarAdasInfo(List<WebServiceResponseBean.RecordListBean> RecordList) {
        // Replaces AdasDrivingInfo with the ADAS events in RecordList. No try block, so exceptions
        // reach the caller.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        // Mind the positional mapping: the AdasEvent column receives the status text from
        // AdasAgreementUtils.GetAdsStatus, AdasEventID receives getAdasEvents(), and Time receives
        // getTGps(). getCarAdasInfo filters on the AdasEvent column.
        String[] columns = new String[]{
                WebServiceResponseBean.RecordListBean.Lat,
                WebServiceResponseBean.RecordListBean.Lon,
                WebServiceResponseBean.RecordListBean.CarID,
                WebServiceResponseBean.RecordListBean.AdasEvent,
                WebServiceResponseBean.RecordListBean.GpsSpeed,
                WebServiceResponseBean.RecordListBean.AdasEventID,
                WebServiceResponseBean.RecordListBean.Time
        };
        List<String[]> values = new ArrayList<>();
        for (int i = 0; i < RecordList.size(); i++) {
            WebServiceResponseBean.RecordListBean bean = RecordList.get(i);
            // Records without an append part are skipped, because both ADAS values are read from
            // it.
            if (bean.getSAppend() == null) {
                continue;
            }
            Log.d("InfoWindow", "插入的值：" + bean.getSAppend().getAdasEvents());
            // getAdasStastu() must return integer text. Otherwise Integer.parseInt throws
            // NumberFormatException, which leaves this method before the delete below, so the
            // table keeps its old rows.
            String[] value = new String[]{
                    String.valueOf(bean.getFLat()),
                    String.valueOf(bean.getFLon()),
                    bean.getSTerID(),
                    AdasAgreementUtils.GetAdsStatus(Integer.parseInt(bean.getSAppend().getAdasStastu())),
                    String.valueOf(bean.getNGpsSpeed()),
                    bean.getSAppend().getAdasEvents(),
                    String.valueOf(bean.getTGps())
            };
            values.add(value);
        }
        util.delete(false, "AdasDrivingInfo", null, null);
        Boolean IsSuc = util.insertBySql("AdasDrivingInfo", columns, values);
        util.close();
        respon.setSuccess(IsSuc);
        return respon;
    }


    /**
     * 查询车辆AdasDrivingInfoBean
     **/
    static public DataBaseRespon getCarAdasInfo(int pager, String adsTypes) {
        // Reads one page of ten ADAS events whose AdasEvent value is in adsTypes.
        DataBaseRespon respon = new DataBaseRespon();
        try {
            OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
            List<WebServiceResponseBean.RecordListBean> list = new ArrayList<>();
            String queryString;
            try {
                // adsTypes goes into the IN list as raw SQL, so it must already be a
                // comma-separated list of SQL values, such as "'a','b'". pager is a row offset, as
                // in getCarInfoByOffset: 0, 10 and 20 for successive pages. With no order by,
                // which rows land on a page follows SQLite's unspecified order.
                queryString = "select * from AdasDrivingInfo where " + WebServiceResponseBean.RecordListBean.AdasEvent + " in ( " + adsTypes + " ) limit 10 offset " + pager;
                Cursor cursor = util.select(queryString, null);
                while (cursor.moveToNext()) {
                    list.add(new WebServiceResponseBean.RecordListBean(cursor));
                }
                cursor.close();

            } catch (Exception e) {
                Log.i("", e.getMessage());
            }
            // A query error is only logged; the call still reports success with the events read so
            // far.
            respon.setSuccess(true);
            respon.setMessage("");
            respon.setObject(list);

            util.close();
        } catch (Exception e) {
            respon.setSuccess(false);
            respon.setMessage(e.getMessage());
        }
        return respon;
    }

    /**
     * 删除AdasDrivingInfo
     **/
    static public DataBaseRespon deleteCarAdasInfo() {
        // Empties AdasDrivingInfo. On a normal return success is true and the object is the
        // response itself.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        util.delete(false, "AdasDrivingInfo", null, null);
        util.close();
        respon.setMessage("");
        respon.setSuccess(true);
        respon.setObject(respon);
        return respon;
    }

    /**
     * 更新预警已读状态
     **/
    static public DataBaseRespon updateIsRead(String carId, String terminalTime) {
        // Writes "2" into IS_READ for the alarm rows with this car ID and TerminalTime, and
        // success mirrors util.update's result. Both keys are bound as text, so terminalTime must
        // match the stored text exactly.
        DataBaseRespon respon = new DataBaseRespon();
        OperationDataBaseUtil util = DataBaseManager.getOperationDataBaseUtil(TApplication.userInfoBean.getUserName());
        boolean b = util.update(true, "subscribeCarInfo", new String[]{SubscribeCarInfoBean.IS_READ}, new String[]{"2"}, "CarID=? and TerminalTime=?", new String[]{carId, terminalTime});
        respon.setSuccess(b);
        respon.setMessage("");
        respon.setObject(null);
        util.close();
        return respon;
    }
}
