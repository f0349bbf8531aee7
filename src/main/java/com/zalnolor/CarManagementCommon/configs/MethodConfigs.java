/*
 * Holds only public static String fields and no methods, so callers read a field by name, such as
 * MethodConfigs.METHOD_LOGIN, with no instance, no shared state beyond the fields and no call
 * order. Each group starts with a METHOD_ field whose value names an operation, followed by the
 * ATTRIBUTE_ key strings placed with it; a block of generic keys near the end is shared across
 * groups. Many fields hold the same text under different names, and some keys differ only by
 * letter case, so the field chosen decides the exact string used.
 */
package com.zalnolor.CarManagementCommon.configs;

/**
 * Because the fields are not final, none of them is a compile-time constant, so each value is read
 * from the class at run time rather than copied into the code that uses it.
 */
public class MethodConfigs {
    /**
     * 登录方法名
     */
    public static String METHOD_LOGIN = "VerifyLogin";

    /**
     * Java strings compare exactly, so UserName here is a different key from userID or UserID
     * below; the same text is also held by the register, password-change and WX bind groups and by
     * ATTRIBUTE_USER_NAME.
     */
    public static String ATTRIBUTE_LOGIN_USERNAME = "UserName";

    public static String ATTRIBUTE_LOGIN_PASSWORD = "Password";

    /**
     * ChannelID appears only in this login group; registration below defines no matching key.
     */
    public static String ATTRIBUTE_LOGIN_CHANNELID = "ChannelID";

    /**
     * 注册
     */
    public static String METHOD_REGISTER = "RegisterCMUser";

    public static String ATTRIBUTE_REGISTER_USERNAME = "UserName";

    public static String ATTRIBUTE_REGISTER_PASSWORD = "Password";

    /**
     * Lower-case verifyCode is the same text used by the password-change and WX bind and unbind
     * groups, while the keys beside it here start with a capital.
     */
    public static String ATTRIBUTE_REGISTER_VERIFY_CODE = "verifyCode";

    public static String ATTRIBUTE_REGISTER_ROLE_ID = "RoleID";

    /**
     * Holds the same text as ATTRIBUTE_UPDATE_CAR_ID_NUMBER, so either field yields UserIDCard.
     */
    public static String ATTRIBUTE_REGISTER_USERR_ID_CARD = "UserIDCard";

    /**
     * 获取公司信息
     */
    public static String METHOD_GET_COMPANY = "GetCompanyInfoByGpsUserID";

    /**
     * GpsUserID is held by several fields, including ATTRIBUTE_GPS_USER_ID and the change-bind,
     * unbind, insert-setting and update-open groups.
     */
    public static String ATTRIBUTE_GET_COMPANY_USERID = "GpsUserID";

    /**
     * 绑定GPS账户
     */
    public static String METHOD_BIND_USER_NEW = "BindGpsUserNew";

    public static String ATTRIBUTE_BIND_USERID = "UserID";

    public static String ATTRIBUTE_BIND_GPSUSERNAME = "GpsUserName";

    public static String ATTRIBUTE_BIND_GPSPASSWORD = "GpsPassword";

    /**
     * Here the key is PlatformID with a lower-case f, like ATTRIBUTE_PLATFORM_ID, while the
     * change-bind, unbind and insert-setting groups use PlatFormID and the parameter group uses
     * platformID; an exact string match treats these as three different keys.
     */
    public static String ATTRIBUTE_BIND_PLATFORM_ID = "PlatformID";
    /**
     * 修改绑定GPS账户
     */
    public static String METHOD_CHANGE_BIND_GPS_USER_NEW = "ChangeBindGpsUserForAndroidNew";

    public static String ATTRIBUTE_CHANGE_BIND_GPS_USER_PLATFORM_ID = "PlatFormID";

    public static String ATTRIBUTE_CHANGE_BIND_GPS_USER_GPS_USERID = "GpsUserID";

    public static String ATTRIBUTE_CHANGE_BIND_GPS_USER_USERID = "UserID";

    /**
     * 获取油信息
     */
    public static String METHOD_GET_OIL = "GetOilInfo";

    /**
     * Address is also the value of ATTRIBUTE_GET_WEATHER_ADDRESS, so both fields yield the same
     * string.
     */
    public static String ATTRIBUTE_GET_OIL_ADDRESS = "Address";

    /**
     * 解除绑定GPS用户
     */
    public static String METHOD_UNBIND_USER_NEW = "UnBindUserForAndroidNew";

    public static String ATTRIBUTE_UNBIND_GPS_USERID = "GpsUserID";

    public static String ATTRIBUTE_UNBIND_USERID = "UserID";

    public static String ATTRIBUTE_UNBIND_PLATFORM_ID = "PlatFormID";
    /**
     * 车辆详情接口
     */

    public static String METHOD_CAR_INFO = "GetCarInfoDetail";

    /**
     * CarID is shared with the car thread, work time list, locus, status change and photograph
     * groups, while the image and history-photo groups use lower-case carid instead.
     */
    public static String ATTRIBUTE_CAR_INFO_CAR_ID = "CarID";

    /**
     * 获取报警情况
     */
    public static String METHOD_GET_ALARM_QUERY_FOR_ANDROID = "GetAlarmQueryForAndroid";

    /**
     * 修改密码
     */
    public static String METHOD_MODIFY = "UpdateUserPassword";

    public static String ATTRIBUTE_MODIFY_USERNAME = "UserName";

    public static String ATTRIBUTE_MODIFY_VERIFY_CODE = "verifyCode";

    /**
     * The new password is keyed as NewPassword, while login, register and the generic
     * ATTRIBUTE_PASS_WORD use Password.
     */
    public static String ATTRIBUTE_MODIFY_PASSWORD = "NewPassword";

    /**
     * 修改密码验证码
     */
    public static String METHOD_GET_VALIDATE_CODE = "GetValidateCode";
    /**
     * The value is all lower case, so a lookup using Mobile would not match it.
     */
    public static String ATTRIBUTE_GET_VALIDATE_CODE_MOBILE = "mobile";

    /**
     * 获取用户登录记录
     */
    public static String METHOD_GET_USER_LOGIN_RECORD_INFO = "GetUserLoginRecordInfo";
    /**
     * 获取报警数量
     */
    public static String METHOD_GET_ALARM_NUMBER_FOR_ANDROID = "GetAlarmNumberForAndroid";


    /**
     * 写建议
     */
    public static String METHOD_SUGGESTION = "AddSuggestion";


    /**
     * cmUserID is a different string from the UserID used by most user keys in the groups above
     * and below.
     */
    public static String ATTRIBUTE_SUGGESTION_USERID = "cmUserID";

    public static String ATTRIBUTE_SUGGESTION_CONTENT = "content";

    /**
     * useTime carries no group prefix and sits after the suggestion keys; nothing in the class
     * ties it to a single METHOD_ field.
     */
    public static String ATTRIBUTE_USE_TIME = "useTime";


    /**
     * 软升级接口
     */
    public static String METHOD_SOFT_UPDATE = "SoftUpdate";

    /**
     * VersionCode is the only key defined next to METHOD_SOFT_UPDATE.
     */
    public static String ATTRIBUTE_SOFT_UPDATE_VERSION_CODE = "VersionCode";


    /**
     * The fields from here to ATTRIBUTE_GET_GPS_USER_ID have no group prefix; AppID appears only
     * here, and differs by case from the appID used by the WX groups.
     */
    public static String ATTRIBUTE_IDENTIFICATION = "AppID";

    public static String ATTRIBUTE_GPS_USER_ID = "GpsUserID";

    public static String ATTRIBUTE_USER_NAME = "UserName";

    /**
     * Lower-case userID is the same text as ATTRIBUTE_GET_RISK_CAR_REPORT_BY_GPS_USER_ID and a
     * different string from UserID.
     */
    public static String ATTRIBUTE_GET_GPS_USER_ID = "userID";

    /**
     * 获得设置
     */
    public static String METHOD_GET_PARAMETER = "GetParameterForAndroid";
    /**
     * 平台ID
     */
    public static String ATTRIBUTE_GET_PARAMETER_PLATFORM_ID = "platformID";

    /**
     * 更新设置
     */
    public static String METHOD_INSERT_USER_SETTING = "InsertUserSetting";

    public static String ATTRIBUTE_INSERT_USER_SETTING_USER_ID = "UserID";

    /**
     * The double underscore is part of the field name, so references must spell it that way; the
     * value itself is GpsUserID.
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING__GPS_USER_ID = "GpsUserID";

    /**
     * 车辆ID数组  1；2；3；
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING_CAR_ID = "CarIDs";

    /**
     * 超时清除数据
     * 0 表示不清除。
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING_CLEAR_DB_TIME = "ClearDBTime";


    /**
     * APP是否开启。用于调度中心判断是否发送报警数据到APP调度中心。 1 = 开启。0 = 不开启。
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING_IS_OPEN = "IsOpen";
    /**
     * 平台ID
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING_PLATFORM_ID = "PlatFormID";

    /*
  无需绑定直接登录
    */
    //是否绑定微信

    public static String METHOD_IS_BING_WX = "VerifyWXLogin";

    /**
     * appID and WXOpenID are the same two texts as the METHOD_BING_WX keys, listed there in the
     * other order.
     */
    public static String ATTRIBUTE_IS_BING_WX_OPEN_APP_ID = "appID";

    public static String ATTRIBUTE_IS_BING_WX_OPEN_ID = "WXOpenID";
    //绑定微信

    public static String METHOD_BING_WX = "BindWXAccount";

    public static String ATTRIBUTE_BING_WX_OPEN_ID = "WXOpenID";

    public static String ATTRIBUTE_BING_WX_APP_ID = "appID";

    public static String ATTRIBUTE_BING_WX_USER_NAME = "UserName";

    public static String ATTRIBUTE_BING_WX_VERIFY_CODE = "verifyCode";
    //解除绑定微信

    public static String METHOD_CANCEL_BING_WX = "UnBindWXAccount";

    /**
     * The unbind group reuses UserName and verifyCode but defines no open ID or app ID key.
     */
    public static String ATTRIBUTE_CANCEL_BING_WX_USER_NAME = "UserName";

    public static String ATTRIBUTE_CANCEL_BING_WX_VERIFY_CODE = "verifyCode";
    /**
     * 更新推送开关
     */
    public static String METHOD_UPDATE_IS_OPEN = "UpdateIsOpen";

    public static String ATTRIBUTE_UPDATE_IS_OPEN_USER_ID = "UserID";

    public static String ATTRIBUTE_UPDATE_IS_OPEN_GPS_USER_ID = "GpsUserID";

    /**
     * Holds the same text as ATTRIBUTE_INSERT_USER_SETTING_IS_OPEN, whose comment lists the 1 and
     * 0 values.
     */
    public static String ATTRIBUTE_UPDATE_IS_OPEN = "IsOpen";

    /**
     * 获取全部车辆报警信息
     */
    public static String METHOD_GET_ALL_ALTER_INFO = "GetAllAlterInfo";

    /**
     * 更新头像
     * UserID: 用户ID
     * fileBase64Str: 文件byte流 Base64
     */
    public static String METHOD_UPDATE_AVATAR = "UpdateAvatar";

    public static String ATTRIBUTE_UPDATE_AVATAR_USERID = "UserID";

    public static String ATTRIBUTE_UPDATE_AVATAR_FILE_BYTES = "fileBase64Str";

    /**
     * 更新昵称
     */
    public static String METHOD_UPDATE_NICK_NAME = "UpdateNickName";

    public static String ATTRIBUTE_UPDATE_NICK_NAME_USERID = "UserID";

    public static String ATTRIBUTE_UPDATE_NICK_NAME_NICK_NAME = "NickName";

    /**
     * 获取公司信息
     */
    public static String METHOD_GET_COMPANY_INFO = "CompanyReportInfo";

    /**
     * GetCompanyReportInfo is a separate operation name from the CompanyReportInfo value just
     * above, differing only by the Get prefix.
     */
    public static String METHOD_GET_COMPANY_REPORT_INFO = "GetCompanyReportInfo";

    /**
     * Company keys come in several spellings: CompanyID here, comId and companyid on the next
     * lines, and CompanyIDs further down.
     */
    public static String ATTRIBUTE_COMPANY_ID = "CompanyID";

    public static String ATTRIBUTE_COMPANY_ID2 = "comId"; //GetGpsUser接口
    public static String ATTRIBUTE_COMPANY_ID3="companyid";//GetCompanyInfoByCompanyID接口
    /**
     * 查询全部车辆信息
     */
    public static String METHOD_SEARCH_ALL_CARLIST = "SearchAllCarForAndroid";

    /**
     * Despite GPS_USERID in the field name, the value is UserID.
     */
    public static String ATTRIBUTE_SEARCH_ALL_CAR_LIST_GPS_USERID = "UserID";

    /**
     * 车牌号、SIM号
     */
    public static String ATTRIBUTE_SEARCH_ALL_CAR_LIST_CAR_MARK = "carMark";

    /**
     * Though prefixed METHOD_, this field holds CompanyID, the same text as ATTRIBUTE_COMPANY_ID
     * and ATTRIBUTE_GET_CAR_LIST_COMPANY_ID.
     */
    public static String METHOD_GET_COMPANY_INFO_ID = "CompanyID";

    /**
     * 更改用户身份证
     */
    public static String METHOD_UPDATE_CAR_ID = "SetUserIDCard";

    public static String ATTRIBUTE_UPDATE_CAR_ID_USERID = "UserID";

    public static String ATTRIBUTE_UPDATE_CAR_ID_NUMBER = "UserIDCard";

    /**
     * 所有车辆
     */
    public static String METHOD_GET_ALL_CARLIST = "GetAllCarForAndroid";

    /**
     * This key is declared before METHOD_GET_USERS_REPORT rather than after it, and
     * METHOD_GET_ALL_CARLIST and METHOD_GET_GPS_USER have no keys next to them.
     */
    public static String ATTRIBUTE_GET_USERS_REPORT_GPS_USERID = "UserID";

    public static String METHOD_GET_USERS_REPORT = "GetUserReport";

    public static String METHOD_GET_GPS_USER = "GetGpsUser";

    /**
     * 报警类型
     */
    public static String METHOD_GET_QLARM_TYPE = "GetAlertTypeForAndroid";

    /**
     * GpsName appears only in this group.
     */
    public static String ATTRIBUTE_GET_QLARM_TYPE_GPS_NAME = "GpsName";

    /**
     * 报警车辆
     */
    public static String METHOD_GET_ALERT_CAR_LIST = "GetAlertCMCarThreadPageListForAndroid";

    public static String ATTRIBUTE_GET_ALERT_CAR_LIST_GPS_USERID = "UserID";

    /**
     * The alert, online and offline list groups each repeat UserID, PageIndex and PageSize, which
     * the generic ATTRIBUTE_PAGE_INDEX and ATTRIBUTE_PAGE_SIZE also hold.
     */
    public static String ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_INDEX = "PageIndex";

    public static String ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_SIZE = "PageSize";
    /**
     * 在线车辆
     */
    public static String METHOD_GET_ONLINE_CAR_LIST = "GetOnlineCMCarThreadPageListForAndroid";

    public static String ATTRIBUTE_GET_ONLINE_CAR_LIST_GPS_USERID = "UserID";

    public static String ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_INDEX = "PageIndex";

    public static String ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_SIZE = "PageSize";

    /**
     * 离线车辆
     */
    public static String METHOD_GET_OFFLINE_CAR_LIST = "GetOfflineCMCarThreadPageListForAndroid";

    public static String ATTRIBUTE_GET_OFFLINE_CAR_LIST_GPS_USERID = "UserID";

    public static String ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_INDEX = "PageIndex";

    public static String ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_SIZE = "PageSize";

    /**
     * 天气预报
     */
    public static String METHOD_GET_WEATHER = "GetWeatherInfoData";

    public static String ATTRIBUTE_GET_WEATHER_ADDRESS = "Address";

    /**
     * 车辆运行状态
     */
    public static String ATTRIBUTE_CAR_STATUS = "carStatus";

    /**
     * 获取全部车辆运行状态
     */
    public static String METHOD_GET_ALL_CAR_LIST = "GetAllCMCarThreadListByCMUserID";

    public static String ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID = "UserID";

    public static String ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_INDEX = "PageIndex";

    public static String ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_SIZE = "PageSize";

    /**
     * Both ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID and this field hold UserID, so either yields an
     * identical key.
     */
    public static String ATTRIBUTE_GET_ALL_CAR_LIST_USERID = "UserID";


    /**
     * 根据汽车ID获取汽车信息
     */
    public static String METHOD_GET_CAR_THREAD = "GetCMCarThreadByCarIDForAndroid";

    public static String ATTRIBUTE_GET_CAR_THREAD_CARID = "CarID";

    /**
     * 根据车辆IDS获取车辆信息
     */
    public static String METHOD_GET_CAR_THREAD_LIST_BY_CAR_IDS = "GetCMCarThreadListByCarIDsForAndroid";

    /**
     * CarIDs is also held by ATTRIBUTE_INSERT_USER_SETTING_CAR_ID and ATTRIBUTE_CAR_IDS.
     */
    public static String ATTRIBUTE_GET_CAR_THREAD_LIST_BY_CAR_IDS_CARIDS = "CarIDs";

    /**
     * 获取车辆行驶记录
     */
    public static String METHOD_GET_CAR_WORK_FOR_ANDROID = "GetCarWorkForAndroid";

    /**
     * 获取车辆里程时间列表
     */
    public static String METHOD_GET_CAR_WORK_TIME_LIST_BY_CAR_ID = "GetCarWorkTimeListByCarID";

    /**
     * This group uses BeginDate and EndDate, while the locus and status-change groups use
     * BeginTime and EndTime, history photos use beginTime and endTime, and the generic keys use
     * S_Date and E_Date.
     */
    public static String ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_CAR_ID = "CarID";

    public static String ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_BEGIN_DATE = "BeginDate";

    public static String ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_END_DATE = "EndDate";
    /**
     * 故障信息
     */
    public static String METHOD_GET_EQUIPMENT_FAILURE_FOR_ANDROID = "GetEquipmentFailureForAndroid";
    /**
     * 获取指令下发标志位
     */
    public static String METHOD_GET_SEND_CMD_TAG_FLAG = "toGetCardToCmdTagFlag";

    /**
     * 下发指令
     */
    public static String METHOD_TO_SEND_PHOTOG_RAPH = "toSendPhotograph";

    /**
     * 车辆ID
     */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CAR_ID ="CarID";
    /**
     * 服务代号
     */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_AGENT_ID = "strAgentID";
    /**
     * 图像类型
     */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CHANNEL = "channel";
    /**
     * 定时间隔
     */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_5 = "strCMD5";

    /**
     * The numbered strCMD keys run from 5 to 11 and differ only in their digits, so the field
     * chosen by suffix alone decides which key a value is placed under.
     */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_6 = "strCMD6";

    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_7 = "strCMD7";
/**
 * 拍摄时间
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_8 = "strCMD8";

/**
 * 单次拍摄开关
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_9 = "strCMD9";
/**
 * 定点监控开关
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_10 = "strCMD10";

/**
 * 指令id
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_ID = "strCMDID";
/**
 * 运营模式
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_11 = "strCMD11";
/**
 * 任务模式是否开启
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_IS_TASK_PHOTOS = "istaskPhotos";
/**
 * 任务模式数量
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_COUNT = "taskPhotosCount";
/**
 * 任务模式类型
 *
 */
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_TASK_TYPE = "taskType";
    /**
     * 获取图片
     */
    public static String METHOD_GET_SEND_CMD_IMAGE = "toGetPhotoForTaskForAndroid";
    /**
     * 车辆ID
     */
    public static String ATTRIBUTE_GET_SEND_CMD_IMAGE_CAR_ID = "carid";

/**
 * 摄像头通道
 *
 */
    public static String ATTRIBUTE_GET_SEND_CMD_IMAGE_CHANNEL = "channel";

/**
 * 获取历史图片列表
 *
 */
    public static String METHOD_GET_HISTORY_PHOTO_LIST = "toGetHistoryPhotoList";
/**
 * 车辆ID
 *
 */
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CAR_ID = "carid";
/**
 * 开始时间
 *
 */
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_BEGIN_TIME = "beginTime";
/**
 * 结束时间
 *
 */
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_END_TIME = "endTime";
/**
 * 摄像头列表
 *
 */
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CHANNEL = "channel";
    /**
     * 根据公司ID获取车辆列表
     */
    public static String METHOD_GET_CAR_LIST_COMPANY_ID = "GetCarListByCompanyID";

    public static String ATTRIBUTE_GET_CAR_LIST_COMPANY_ID = "CompanyID";

    /**
     * CarToCmdTagID is defined with no METHOD_ field beside it.
     */
    public static String ATTRIBUTE_GET_CAR_CMD_ID = "CarToCmdTagID";
/**
 * 刷新标志
 *
 */
    public static String ATTRIBUTE_IS_REFRESH_GPS_USER = "isRefreshGpsUser";
/**
 * 获取车辆轨迹
 *
 */
    public static String METHOD_GET_CAR_LOCUS_INFO = "GetCarLocusInfoForAndroid";
/**
 * 车辆ID
 *
 */
    public static String ATTRIBUTE_GET_CAR_LOCUS_INFO_CAR_ID = "CarID";
/**
 * 开始时间
 *
 */
    public static String ATTRIBUTE_GET_CAR_LOCUS_INFO_BEGIN_TIME = "BeginTime";
/**
 * 结束时间
 *
 */
    public static String ATTRIBUTE_GET_CAR_LOCUS_INFO_END_TIME = "EndTime";
/**
 * 获取行业信息
 *
 */
    public static String METHOD_GET_INDUSTRY_CATEGORY = "GetIndustryCategory";
/**
 * 更新行业信息
 *
 */
    public static String METHOD_UPDATE_INDUSTRY_CATEGORY = "UpdateIndustryCategory";
    /**
     * UserID
     *
     */
    public static String UPDATE_INDUSTRY_CATEGORY_USERID = "UserID";
    /**
     * 行业类别ID
     *
     */
    public static String UPDATE_INDUSTRY_CATEGORY_ID = "IndustryCategoryID";


    /**
     * 运行统计
     */
    public static String METHOD_GET_COMPANY_INFO_BY_COMPANY_ID="GetCompanyInfoByCompanyID";

    public static String METHOD_GET_CAR_COUNT_BY_STATUS="GetCarCountByStatus";


    /**
     * These paging texts match the list groups' PageIndex and PageSize, so the generic and the
     * group-specific fields give the same keys.
     */
    public static String ATTRIBUTE_PAGE_INDEX="PageIndex";
    public static String ATTRIBUTE_PAGE_SIZE="PageSize";
    public static String ATTRIBUTE_GET_CAR_COUNT_BY_STATUS_GPS_USERID="UserID";

    /**
     * 通用参数
     */
    public static String ATTRIBUTE_PAGE = "Page";
    /**
     * Page and Limit are different strings from PageIndex and PageSize, so the two paging pairs
     * cannot stand in for each other.
     */
    public static String ATTRIBUTE_LIMIT = "Limit";
    public static String ATTRIBUTE_NUMBER = "Number";
    public static String ATTRIBUTE_PARAM = "param";
    public static String ATTRIBUTE_PASS_WORD = "Password";
    public static String ATTRIBUTE_PLATFORM_ID = "PlatformID";
    public static String ATTRIBUTE_START_TIME = "S_Date";
    public static String ATTRIBUTE_END_TIME = "E_Date";
    public static String ATTRIBUTE_MINIMUM_SPEED = "MinimumSpeed";
    public static String ATTRIBUTE_MINIMUM_TIME = "MinimumTime";
    /**
     * 获取车辆信息
     */

    public static String METHOD_GET_CAR_INFO_BY_COMPANY_ID_AND_CAR_IDS="GetCarInfoByCompanyIDAndCarIDs";

    /**
     * CompanyIDs and the CarIDs below are the keys placed with
     * METHOD_GET_CAR_INFO_BY_COMPANY_ID_AND_CAR_IDS.
     */
    public static  String ATTRIBUTE_COMPANY_IDS="CompanyIDs";

    public static String ATTRIBUTE_CAR_IDS = "CarIDs";

    /**
     * 获取车辆状态变化统计
     */
    public static String METHOD_GET_CAR_STATUS_CHANGE="GetCarStatusChange";
    /**
     * These three texts are identical to the locus keys CarID, BeginTime and EndTime.
     */
    public static String ATTRIBUTE_GET_CAR_STATUS_CHANGE_CAR_ID = "CarID";
    public static String ATTRIBUTE_GET_CAR_STATUS_CHANGE_BEGIN_TIME = "BeginTime";
    public static String ATTRIBUTE_GET_CAR_STATUS_CHANGE_END_TIME = "EndTime";

    /**
     * 获取风险车辆报告
     */
    public static String METHOD_GET_RISK_CAR_REPORT_BY_USER_ID="GetRiskCarReportByUserID";
    public static String ATTRIBUTE_GET_RISK_CAR_REPORT_BY_GPS_USER_ID="userID";

    /**
     * 验证GPS用户
     */
    public static String METHOD_VERIFY_GPS_USER = "VerifyGpsUser";

    /**
     * 获取运营模式限制
     */
    public static String METHOD_GET_AGENT_LIMIT = "ToGetAgentLimitForAndroid";

    /**
     * AgentID is a different string from strAgentID, the agent key defined with the photograph
     * group.
     */
    public static String GET_AGENT_LIMIT_AGENT_ID = "AgentID";

    /***
     * 获取广告
     */

    public static String METHOD_GET_ADVERTISING = "GetAdvertising";

}
