package com.zalnolor.CarManagementCommon.configs;

/**
 * 数据库常量表
 */
public class DataBaseConfigs {

	/** 主键标识 */
	public static final String FIELD_ID = "ID";
	/**ADAS车辆历史*/
	public static final String TB_ADAS_DRIVING_INFO="AdasDrivingInfo";
	/**车辆轨迹*/
	public static final String TB_CAR_LOCUS="CarLocus";
	/**车辆阈值*/
	public static final String TB_CAR_THREAD="CarThread";
	/**车辆收藏*/
	public static final String TB_CAR_COLLECT="CarCollect";
	/**车辆搜索历史*/
	public static final String TB_CAR_SEARCH_INFO="CarSearchInfo";
	/**车辆网关ID历史*/
	public static final String TB_CAR_ID_AND_CAR_MARK="CarIDAndCarMark";
	/**车辆状态变化信息*/
    public static final String TB_CAR_STATUS_CHANGE="CarStatusChange";
	/**车辆油耗信息*/
	public static final String TB_OIL="Oil";
   /*用户登陆天气*/
	public static final String TB_WEATHER="Weather";
	/**风险车辆*/
	public static final String TB_RISK_CAR_REPORT="Risk";
	/**企业级别信息*/
	public static final String TB_COMPANY_LEVEL="CompanyLevel";
	/**用户订阅信息表*/
	public static final String TB_SUBSCRIBE_CAR_INFO="subscribeCarInfo";

}
