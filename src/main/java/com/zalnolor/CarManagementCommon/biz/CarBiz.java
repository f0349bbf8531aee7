/*
 * Wraps each server call about cars, alarms, companies, reports and photo commands in a static
 * method that follows the same steps. It asks SystemBiz.getPostHeadMap for a base map keyed by a
 * method name, adds the call's parameters as string entries, and posts the map with
 * SystemBiz.sendPost using TApplication.context. Only when NetUtil.checkSuccess accepts the reply
 * does BaseBean decode it into a list or a single bean of the given class. The class holds no
 * state of its own; the application-wide context is the only thing its methods share. Each method
 * returns the ResponseBean whether the call succeeded or not.
 */
package com.zalnolor.CarManagementCommon.biz;

import android.util.Log;

import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.bean.AllAlterInfoBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CarCountByStatusBean;
import com.zalnolor.CarManagementCommon.bean.CarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CmdFlagBean;
import com.zalnolor.CarManagementCommon.bean.CompanyAndCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CompanyCarBean;
import com.zalnolor.CarManagementCommon.bean.LimitBean;
import com.zalnolor.CarManagementCommon.bean.PhotoCMDBean;
import com.zalnolor.CarManagementCommon.bean.PhotoDateBean;
import com.zalnolor.CarManagementCommon.bean.PhotographBean;
import com.zalnolor.CarManagementCommon.bean.UserReportBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

/**
 * 实现对车辆一些方法请求
 */
public class CarBiz {

    /**
     * 获取报警车辆列表
     */
    public static ResponseBean GetAlertCMCarThreadPageList(String gpsUserID, String pageIndex, String pageSize, String url) {
        // Starts from the base map built for the alert-list method name, then adds the user and
        // paging entries. Page values go in exactly as given, so callers format them themselves,
        // for example "1" and "20".
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALERT_CAR_LIST);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALERT_CAR_LIST_GPS_USERID, gpsUserID);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_INDEX, pageIndex);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_SIZE, pageSize);

        // The same fixed 20000 argument and the shared application context are passed by every
        // method in this class. The reply is kept whatever its outcome.
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        // Parsing runs only on a reply that checkSuccess accepts. On any other reply the bean is
        // returned undecoded, so callers must test for success before reading decoded data.
        if (NetUtil.checkSuccess(result)) {
            // setResponseObjectList is used because this reply is read as a list of CarThreadBean
            // rows. Methods that expect one record call setResponseObject instead.
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 获取所有报警信息
     */
    public static ResponseBean GetAllAlterInfo(String url) {
        // Only the method name is sent. No user, paging or filter entries are added, so nothing
        // beyond what getPostHeadMap supplies goes with the request.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_ALTER_INFO);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded as a list of AllAlterInfoBean entries.
            BaseBean.setResponseObjectList(TApplication.context, result, AllAlterInfoBean.class);
        }
        return result;
    }

    /**
     * 获取车辆列表
     */
    public static ResponseBean GetAllCMCarThreadListByCMUserID(String cmUserID, String url) {
        // The user ID is the only entry added. There are no paging keys, so the list is requested
        // in one call.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_CAR_LIST);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_USERID, cmUserID);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 获取车辆列表
     */
    public static ResponseBean GetAllCarForAndroid(String gpsUserID, String pageIndex, String pageSize, String url, boolean isFromLocal) {
        // Posts the same method name as GetAllCarForAndroid2 but writes the paging keys as the
        // literal strings "pageIndex" and "pageSize", while that method uses MethodConfigs
        // constants. If either is changed, keep the keys matching what the service reads.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_CARLIST);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID, gpsUserID);
        headMap.put("pageIndex", pageIndex);
        headMap.put("pageSize", pageSize);
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // Results decode into full CarThreadBean rows.
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 获取车辆列表
     */
    public static ResponseBean GetAllCarForAndroid2(String gpsUserID, String pageIndex, String pageSize, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_CARLIST);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID, gpsUserID);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_INDEX, pageIndex);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_SIZE, pageSize);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The request matches GetAllCarForAndroid but is decoded into CarIDBean rows, so
            // callers get the ID form rather than CarThreadBean records.
            BaseBean.setResponseObjectList(TApplication.context, result, CarIDBean.class);
        }
        return result;
    }

    public static ResponseBean GetAllCarInfoData(String gpsUserID, String pageIndex,
                                                 String pageSize, String serviceAddress,
                                                 boolean isFromLocal) {
        // The method name is the literal "GetAllCarInfoData" rather than a MethodConfigs constant.
        // The paging keys are the same literal strings used by GetAllCarForAndroid.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap("GetAllCarInfoData");
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID, gpsUserID);
        headMap.put("pageIndex", pageIndex);
        headMap.put("pageSize", pageSize);


        // serviceAddress takes the place that url has in the other methods.
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, serviceAddress);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);

        }

        return result;
    }

    /**
     * 根据车辆ID列表获取车辆列表
     */

    public static ResponseBean GetCMCarThreadListByCarIDs(String routes, String url) {
        // All car IDs travel as one string in routes. Nothing here splits, counts or checks it, so
        // its format is whatever the caller builds.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_THREAD_LIST_BY_CAR_IDS);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_THREAD_LIST_BY_CAR_IDS_CARIDS, routes);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 获取车辆状态统计
     */
    public static ResponseBean GetCarCountByStatus(String gpsUserID, String url) {
        // Only the user ID is added to the map for this call.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_COUNT_BY_STATUS);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_COUNT_BY_STATUS_GPS_USERID, gpsUserID);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // One CarCountByStatusBean is decoded rather than a list, because the status counts
            // arrive as a single object.
            BaseBean.setResponseObject(TApplication.context, result, CarCountByStatusBean.class);
        }
        return result;
    }

    /**
     * 根据CarID获取车辆信息
     */
    public static ResponseBean GetCarInfoByCarID(String userID, String carID, String url) {
        // The method name and both keys are literal strings, "CarID" and "UserID", rather than
        // MethodConfigs constants. The request carries the car together with the user who asks for
        // it.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap("GetCarInfoByCarID");
        headMap.put("CarID", carID);
        headMap.put("UserID", userID);
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded as a single CarThreadBean. That is the row type used by the
            // list methods, read here as one object.
            BaseBean.setResponseObject(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 根据公司id和车辆列表获取车辆列表
     */
    public static ResponseBean GetCarInfoByCompanyIDAndCarIDs(String companyIDs, String carIDs, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_INFO_BY_COMPANY_ID_AND_CAR_IDS);
        // Company and car IDs are each sent as one string under their own key, exactly as passed.
        headMap.put(MethodConfigs.ATTRIBUTE_COMPANY_IDS, companyIDs);
        headMap.put(MethodConfigs.ATTRIBUTE_CAR_IDS, carIDs);
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 获取车辆信息
     */
    public static ResponseBean GetCarInfoDetail(String carId, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_CAR_INFO);
        // Only the car ID is added.
        headMap.put(MethodConfigs.ATTRIBUTE_CAR_INFO_CAR_ID, carId);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded into one CarInfoBean rather than a CarThreadBean.
            BaseBean.setResponseObject(TApplication.context, result, CarInfoBean.class);
        }
        return result;
    }

    /**
     * 根据公司id，获取车辆列表
     */
    public static ResponseBean GetCarListByCompanyID(String agentID, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_LIST_COMPANY_ID);
        // The agentID argument is stored under the company-ID attribute key, so the value sent is
        // whatever the caller passes as agentID.
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LIST_COMPANY_ID, agentID);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded as a list of CompanyCarBean entries. GetCompanyReportInfo
            // decodes into the same type.
            BaseBean.setResponseObjectList(TApplication.context, result, CompanyCarBean.class);
        }
        return result;
    }

    /**
     * 获取车辆的轨迹信息
     */
    public static ResponseBean GetCarLocusInfo(String carId, String startTime, String endTime, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_LOCUS_INFO);
        // The car ID and both times are passed through as strings. No format or order check is
        // made, so a start time later than the end time reaches the server unchanged.
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LOCUS_INFO_CAR_ID, carId);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LOCUS_INFO_BEGIN_TIME, startTime);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LOCUS_INFO_END_TIME, endTime);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // Each row of the reply becomes a CarLocusBean.
            BaseBean.setResponseObjectList(TApplication.context, result, CarLocusBean.class);
        }
        return result;
    }

    /**
     * 根据查询条件获取车辆状态变更表
     */
    public static ResponseBean GetCarStatusChange(String carId, String startTime, String endTime, String url) {
        // Takes the same three inputs as GetCarLocusInfo but uses its own method name and
        // attribute keys.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_STATUS_CHANGE);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_STATUS_CHANGE_CAR_ID, carId);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_STATUS_CHANGE_BEGIN_TIME, startTime);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_STATUS_CHANGE_END_TIME, endTime);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded into CarStatusChangeBean rows.
            BaseBean.setResponseObjectList(TApplication.context, result, CarStatusChangeBean.class);
        }
        return result;
    }

    /**
     * 获取公司报警业务
     */
    public static ResponseBean GetCompanyAlarmType(String gpsName, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_QLARM_TYPE);
        // The request is keyed by the gpsName string rather than by a numeric or ID value.
        headMap.put(MethodConfigs.ATTRIBUTE_GET_QLARM_TYPE_GPS_NAME, gpsName);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded as a list of AlarmTypeBean entries.
            BaseBean.setResponseObjectList(TApplication.context, result, AlarmTypeBean.class);
        }
        return result;
    }

    /**
     * 获取公司和车辆信息，html
     */

    public static ResponseBean GetCompanyInfoByCompanyID(String agentID, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_COMPANY_INFO_BY_COMPANY_ID);
        // The key constant METHOD_GET_COMPANY_INFO_ID is used here as the attribute key.
        // GetCompanyReportInfo writes under the same key.
        headMap.put(MethodConfigs.METHOD_GET_COMPANY_INFO_ID, agentID);
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded into one CompanyAndCarInfoBean.
            BaseBean.setResponseObject(TApplication.context, result, CompanyAndCarInfoBean.class);
        }
        return result;
    }

    /**
     * 获取公司报表
     */
    public static ResponseBean GetCompanyReportInfo(String companyID, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_COMPANY_INFO);
        // Uses the same ID key as GetCompanyInfoByCompanyID but a different method name. The reply
        // is read as a list of CompanyCarBean rather than a single object.
        headMap.put(MethodConfigs.METHOD_GET_COMPANY_INFO_ID, companyID);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, CompanyCarBean.class);
        }
        return result;
    }

    /**
     * 获取离线车辆列表
     */
    public static ResponseBean GetOfflineCMCarThreadPageList(String userID, String pageIndex, String pageSize, String url) {
        // The offline and online list calls differ only in their method name and key constants.
        // Both send user and paging values and both decode into CarThreadBean rows.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_OFFLINE_CAR_LIST);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_OFFLINE_CAR_LIST_GPS_USERID, userID);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_INDEX, pageIndex);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_SIZE, pageSize);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 获取在线车辆列表
     */
    public static ResponseBean GetOnlineCMCarThreadPageList(String userID, String pageIndex, String pageSize, String url) {
        // Same layout as the offline list, using the online constants.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ONLINE_CAR_LIST);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ONLINE_CAR_LIST_GPS_USERID, userID);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_INDEX, pageIndex);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_SIZE, pageSize);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 获取用户报表
     */
    public static ResponseBean GetUserReport(String userID, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_USERS_REPORT);
        // Only the user ID is added; the report needs no date or paging entries.
        headMap.put(MethodConfigs.ATTRIBUTE_GET_USERS_REPORT_GPS_USERID, userID);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded into one UserReportBean.
            BaseBean.setResponseObject(TApplication.context, result, UserReportBean.class);
        }
        return result;
    }

    /**
     * 根据车牌搜索车辆
     */
    public static ResponseBean SearchAllCarForAndroid(String userID, String carMark, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SEARCH_ALL_CARLIST);
        headMap.put(MethodConfigs.ATTRIBUTE_SEARCH_ALL_CAR_LIST_GPS_USERID, userID);
        // carMark is sent exactly as typed. Nothing here trims it, changes its case or rejects an
        // empty value.
        headMap.put(MethodConfigs.ATTRIBUTE_SEARCH_ALL_CAR_LIST_CAR_MARK, carMark);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // Search hits are decoded as CarThreadBean rows, the same type the full list returns.
            BaseBean.setResponseObjectList(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 根据carid获取车辆信息
     */
    public static ResponseBean getCarThread(String carId, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_THREAD);
        // Only the car ID is sent, unlike GetCarInfoByCarID, which also sends a user ID. Both
        // calls decode into a single CarThreadBean.
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_THREAD_CARID, carId);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObject(TApplication.context, result, CarThreadBean.class);
        }
        return result;
    }

    /**
     * 根据agentid获取功能限制
     */
    public static ResponseBean toGetAgentLimitForAndroid(String agentID, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_AGENT_LIMIT);
        // This key constant has no ATTRIBUTE_ prefix, unlike the other parameter keys in this
        // class.
        headMap.put(MethodConfigs.GET_AGENT_LIMIT_AGENT_ID, agentID);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded into one LimitBean.
            BaseBean.setResponseObject(TApplication.context, result, LimitBean.class);
        }
        return result;
    }

    /**
     * 根据cmdID获取车辆参数
     */
    public static ResponseBean toGetCardToCmdTagFlag(String cmd, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_SEND_CMD_TAG_FLAG);
        // The cmd string is the only entry added.
        headMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_CMD_ID, cmd);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded as a list of CmdFlagBean entries.
            BaseBean.setResponseObjectList(TApplication.context, result, CmdFlagBean.class);
        }
        return result;
    }

    /**
     * 根据车辆ID，通道号，查询起始和结束时间，获取车辆照片命令列表
     */
    public static ResponseBean toGetHistoryPhotoList(String carID, String channelID, String startTime, String endTime, String url) {
        // Car, channel and both time bounds are added as given, with no format or range check.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_HISTORY_PHOTO_LIST);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CAR_ID, carID);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CHANNEL, channelID);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_BEGIN_TIME, startTime);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_END_TIME, endTime);
        // Each query argument is written to the Android debug log under a tag equal to the method
        // name, before the request is sent.
        Log.d("toGetHistoryPhotoList", carID);
        Log.d("toGetHistoryPhotoList", channelID);
        Log.d("toGetHistoryPhotoList", startTime);
        Log.d("toGetHistoryPhotoList", endTime);
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // Each row of the reply becomes a PhotoDateBean.
            BaseBean.setResponseObjectList(TApplication.context, result, PhotoDateBean.class);
        }
        return result;
    }

    /**
     * 根据车辆ID，通道号，获取车辆照片命令列表
     */
    public static ResponseBean toGetPhotoForTaskForAndroid(String carID, String channelID, String url) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_SEND_CMD_IMAGE);
        // Only the car and channel are sent; there is no time range, unlike toGetHistoryPhotoList.
        headMap.put(MethodConfigs.ATTRIBUTE_GET_SEND_CMD_IMAGE_CAR_ID, carID);
        headMap.put(MethodConfigs.ATTRIBUTE_GET_SEND_CMD_IMAGE_CHANNEL, channelID);

        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, url);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded as a list of PhotoCMDBean entries.
            BaseBean.setResponseObjectList(TApplication.context, result, PhotoCMDBean.class);
        }
        return result;
    }

    /**
     * 下发油电控制命令
     */
    public static ResponseBean toSendOilAndElectricity(String carID, String agentID, String paramType, String Cmd) {
        // The method name is a literal string. The request reuses the whole set of photograph
        // attribute keys from toSendPhotograph, so both requests have the same shape.
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap("toSendOilAndElectricity");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CAR_ID, carID);
        // Channel and count are sent as empty strings here, where toSendPhotograph fills them with
        // a channel and "1".
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CHANNEL, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_COUNT, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_AGENT_ID, agentID);
        // The task flag is "false" here and "true" in toSendPhotograph. This flag and the command
        // ID are the values that separate the two requests.
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_IS_TASK_PHOTOS, "false");
        // The caller's Cmd string becomes the command ID, so the caller chooses which command is
        // issued.
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_ID, Cmd);
        // Every key from TASK_TYPE through CMD_11 is still sent with an empty value, so each of
        // these keys is present in the request.
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_TASK_TYPE, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_5, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_6, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_7, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_8, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_9, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_10, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_11, "");

        // paramType is passed where other methods pass url, so callers must supply the service
        // address in that argument.
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, paramType);
        if (NetUtil.checkSuccess(result)) {
            // The reply is decoded as a list of PhotographBean entries, the same type
            // toSendPhotograph decodes.
            BaseBean.setResponseObjectList(TApplication.context, result, PhotographBean.class);
        }
        return result;
    }

    /**
     * 下发拍照命令
     */
    public static ResponseBean toSendPhotograph(String carID, String channelID, String agentID, String paramType) {
        HashMap<String, String> headMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_TO_SEND_PHOTOG_RAPH);
        // Car, channel and agent come from the arguments; every other entry below is fixed.
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CAR_ID, carID);
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CHANNEL, channelID);
        // Always asks for a count of "1".
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_COUNT, "1");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_AGENT_ID, agentID);
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_IS_TASK_PHOTOS, "true");
        // The command ID is the fixed string "218" and is not taken from any argument.
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_ID, "218");
        // The trailing keys are sent empty, the same set that toSendOilAndElectricity sends.
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_TASK_TYPE, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_5, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_6, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_7, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_8, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_9, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_10, "");
        headMap.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_11, "");

        // As in toSendOilAndElectricity, paramType serves as the address passed to sendPost.
        ResponseBean result = SystemBiz.sendPost(TApplication.context, 20000, headMap, paramType);
        if (NetUtil.checkSuccess(result)) {
            BaseBean.setResponseObjectList(TApplication.context, result, PhotographBean.class);
        }
        return result;
    }
}
