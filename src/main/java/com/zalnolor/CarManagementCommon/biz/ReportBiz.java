/*
 * Static report queries for a company or a vehicle. Each method takes the head map for its server
 * method, adds the filter fields, and posts them through SystemBiz.sendPost with the application
 * context, the value 20000 and the caller's Tag. When NetUtil.checkSuccess passes, every method
 * except GetCompanyReportInfo hands the response to BaseBean.setResponseObjectList, so the result
 * is a list of beans. GetCompanyReportInfo uses setResponseObject for a single
 * CompanyReportInfoBean. The ResponseBean is returned in every case.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.bean.CarWorkingInfoBean;
import com.zalnolor.CarManagementCommon.bean.CompanyReportInfoBean;
import com.zalnolor.CarManagementCommon.bean.EquipmentFailureBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class ReportBiz {

	/**
	 * 报警车辆统计
	 * 
	 * @param Id
	 *            公司编号
	 * @param StartTime
	 *            开始时间
	 * @param EndTime
	 *            结束时间
	 * @param Limit
	 *            起始条数
	 * @param Page
	 *            页面条数
	 * @param Order
	 *            排序
	 * @param Tag
	 */
	public static ResponseBean GetAlarmNumber(String Id, String StartTime, String EndTime, String Limit,
			String Page, String Order, String Tag) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALARM_NUMBER_FOR_ANDROID);
		// The company ID key differs between methods: this call and the next two use
		// ATTRIBUTE_COMPANY_ID3, GetCompanyReportInfo uses ATTRIBUTE_COMPANY_ID, and
		// GetEquipmentFailure uses ATTRIBUTE_COMPANY_ID2.
		parameters.put(MethodConfigs.ATTRIBUTE_COMPANY_ID3, Id);
		parameters.put(MethodConfigs.ATTRIBUTE_START_TIME, StartTime);
		parameters.put(MethodConfigs.ATTRIBUTE_END_TIME, EndTime);
		// Limit and Page are sent unchanged as strings, so the paging values must already be text.
		parameters.put(MethodConfigs.ATTRIBUTE_LIMIT, Limit);
		parameters.put(MethodConfigs.ATTRIBUTE_PAGE, Page);
		// The Order argument goes out under the ATTRIBUTE_NUMBER key.
		parameters.put(MethodConfigs.ATTRIBUTE_NUMBER, Order);
		// The Tag is passed through to sendPost together with the request.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters, Tag);
		if (NetUtil.checkSuccess(responseBean)) {
			// A successful response is parsed into a list of AlarmNumberInfoBean objects.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, AlarmNumberInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 报警查询
	 * 
	 * @param Id
	 *            公司编号
	 * @param StartTime
	 *            开始时间
	 * @param EndTime
	 *            结束时间
	 * @param MinSpeed
	 *            最小速度（km/h）
	 * @param MinTime
	 *            最小时间（分钟）
	 * @param Page
	 *            页面条数
	 * @param Tag
	 */
	public static ResponseBean GetAlarmQuery(String Id, String StartTime, String EndTime, String MinSpeed,
			String MinTime, String Page, String Tag) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALARM_QUERY_FOR_ANDROID);
		parameters.put(MethodConfigs.ATTRIBUTE_COMPANY_ID3, Id);
		parameters.put(MethodConfigs.ATTRIBUTE_START_TIME, StartTime);
		parameters.put(MethodConfigs.ATTRIBUTE_END_TIME, EndTime);
		// The minimum speed and minimum time are sent as the caller's strings, with no unit
		// conversion.
		parameters.put(MethodConfigs.ATTRIBUTE_MINIMUM_SPEED, MinSpeed);
		parameters.put(MethodConfigs.ATTRIBUTE_MINIMUM_TIME, MinTime);
		// The Page argument is sent under the ATTRIBUTE_LIMIT key, and this request adds no
		// ATTRIBUTE_PAGE entry.
		parameters.put(MethodConfigs.ATTRIBUTE_LIMIT, Page);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters, Tag);
		if (NetUtil.checkSuccess(responseBean)) {
			// A successful response is parsed into a list of AlarmQueryInfoBean objects.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, AlarmQueryInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 车辆工作量信息
	 * 
	 * @param Id
	 *            公司编号
	 * @param StartTime
	 *            开始时间
	 * @param EndTime
	 *            结束时间
	 * @param Tag
	 */
	public static ResponseBean GetCarWorkInfo(String Id, String StartTime, String EndTime, String Tag) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_WORK_FOR_ANDROID);
		parameters.put(MethodConfigs.ATTRIBUTE_COMPANY_ID3, Id);
		parameters.put(MethodConfigs.ATTRIBUTE_START_TIME, StartTime);
		// Only the company and the time range are sent; this request has no paging fields.
		parameters.put(MethodConfigs.ATTRIBUTE_END_TIME, EndTime);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters, Tag);
		if (NetUtil.checkSuccess(responseBean)) {
			// A successful response is parsed into a list of CarWorkingInfoBean objects.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, CarWorkingInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 获取车辆工作时间
	 * 
	 * @param CarNumber
	 *            车辆编号
	 * @param StartTime
	 *            开始时间
	 * @param EndTime
	 *            结束时间
	 * @param Tag
	 */
	public static ResponseBean GetCarWorkTimeListByCarID(String CarNumber, String StartTime, String EndTime,
			String Tag) {
		HashMap<String, String> parameters = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_WORK_TIME_LIST_BY_CAR_ID);
		// This is the only query keyed by a vehicle rather than a company. Its start and end times
		// go out under the begin-date and end-date keys.
		parameters.put(MethodConfigs.ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_CAR_ID, CarNumber);
		parameters.put(MethodConfigs.ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_BEGIN_DATE, StartTime);
		parameters.put(MethodConfigs.ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_END_DATE, EndTime);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters, Tag);
		if (NetUtil.checkSuccess(responseBean)) {
			// A successful response is parsed into a list of CarWorkTimeBean objects.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, CarWorkTimeBean.class);
		}
		return responseBean;
	}

	/**
	 * 获取公司统计信息
	 * 
	 * @param Id
	 *            公司编号
	 * @param Tag
	 */
	public static ResponseBean GetCompanyReportInfo(String Id, String Tag) {
		HashMap<String, String> parameters = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_COMPANY_REPORT_INFO);
		// Only the company ID is sent, with no time range or paging.
		parameters.put(MethodConfigs.ATTRIBUTE_COMPANY_ID, Id);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters, Tag);
		if (NetUtil.checkSuccess(responseBean)) {
			// Unlike the other reports, the result is parsed as a single object rather than a
			// list.
			BaseBean.setResponseObject(TApplication.context, responseBean, CompanyReportInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 设备故障
	 * 
	 * @param Id
	 *            公司编号
	 * @param UseTime
	 *            使用时间（个月为单位）
	 * @param CarStatus
	 *            车辆状态
	 * @param Tag
	 */
	public static ResponseBean GetEquipmentFailure(String Id, String UseTime, String CarStatus, String Tag) {
		HashMap<String, String> parameters = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_GET_EQUIPMENT_FAILURE_FOR_ANDROID);
		parameters.put(MethodConfigs.ATTRIBUTE_COMPANY_ID2, Id);
		// UseTime is passed as given, with no conversion from months.
		parameters.put(MethodConfigs.ATTRIBUTE_USE_TIME, UseTime);
		parameters.put(MethodConfigs.ATTRIBUTE_CAR_STATUS, CarStatus);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, parameters, Tag);
		if (NetUtil.checkSuccess(responseBean)) {
			// A successful response is parsed into a list of EquipmentFailureBean objects.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, EquipmentFailureBean.class);
		}
		return responseBean;
	}
}
