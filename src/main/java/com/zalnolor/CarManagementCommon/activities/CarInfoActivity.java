/*
 * Shows the stored details of one vehicle. The activity reads a CarThreadBean from the launching
 * Intent and titles the toolbar with its car mark. It then queues a request through
 * RequestExecutor that fetches a CarInfoBean by the car's id. On success, 31 text views are filled
 * with labeled values; on failure, a toast is shown. The activity state shared by these steps is
 * the bean from the Intent, which supplies both the title and the id.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Intent;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

//车辆信息
public class CarInfoActivity extends BaseFragmentActivity {
	/**
	 * Set in initGetData from the Intent extra, then read by init for the title and by the request
	 * for the car id; it stays null if the caller did not supply it.
	 */
	private CarThreadBean carThreadBean;
	// 标题栏
	private CustomToolbar toolbar;
	/**
	 * The five section headings are never given text in code; init only makes them render bold.
	 */
	private TextView txt_infoTile; // 信息标题
	private TextView txt_contactTile; // 联系标题
	private TextView txt_equipmentTile; // 设备标题
	private TextView txt_installationTile; // 安装标题
	private TextView txt_serviceTile; // 服务标题

	/**
	 * The value views are written only in onSuccess, so they show whatever the layout defines
	 * until the request succeeds.
	 */
	private TextView txt_Server_price; // 服务费用
	private TextView txt_At_term; // 服务到期时间
	private TextView txt_searchPasswd; // 服务密码
	private TextView txt_install_man; // 安装人员
	private TextView txt_install_time; // 安装时间
	private TextView txt_Market_man; // 市场人员
	private TextView txt_install_add; // 安装地点
	private TextView txt_TERMINAL_ID; // 设备号
	private TextView txt_TERMINAL_TYPE; // 设备类型
	private TextView txt_PROTOCOL_TYPE; // 协议类型
	private TextView txt_Accessories; // 配件

	private TextView txt_carType; // 车型
	private TextView txt_carColor; // 车辆颜色
	private TextView txt_carMark_Type; // 车牌类型
	private TextView txt_SIM; // SIM卡号码
	private TextView txt_SIM_Name; // SIM卡缴费人
	private TextView txt_CarEngineNum; // 发动机号
	private TextView txt_chassisNum; // 车架号
	private TextView txt_CarOwners; // 车主
	private TextView txt_CarOwnersTel; // 车主电话
	private TextView txt_Connet1; // 第一联系人
	private TextView txt_Connet2; // 第二联系人
	private TextView txt_Connet3; // 第三联系人
	private TextView txtConnet1Tel; // 第一联系人电话
	private TextView txtConnet2Tel; // 第二联系人电话
	private TextView txtConnet3Tel; // 第三联系人电话
	private TextView txt_ARTIFICAL_PERSON; // 公司联系人
	private TextView txt_ARTIFICAL_PERSON_Tel; // 公司联系人电话
	private TextView txt_DriverName; // 司机
	private TextView txt_DriverTel; // 司机电话
	private TextView txt_CarOwnersCard; // 车主身份证

	@Override
	protected void findViews() {
		// Every id here must exist in activity_car_info, or findViewById returns null and the
		// later setFakeBoldText or setText call on that view throws.
		toolbar = (CustomToolbar) findViewById(R.id.activity_car_info_toolbar);
		txt_infoTile = (TextView) findViewById(R.id.activity_car_info_infoTile);
		txt_contactTile = (TextView) findViewById(R.id.activity_car_info_contactTile);
		txt_equipmentTile = (TextView) findViewById(R.id.activity_car_info_equipmentTile);
		txt_installationTile = (TextView) findViewById(R.id.activity_car_info_installationTile);
		txt_serviceTile = (TextView) findViewById(R.id.activity_car_info_serviceTile);
		txt_Server_price = (TextView) findViewById(R.id.activity_car_info_Server_price);
		txt_At_term = (TextView) findViewById(R.id.activity_car_info_At_term);
		txt_searchPasswd = (TextView) findViewById(R.id.activity_car_info_searchPasswd);
		txt_install_man = (TextView) findViewById(R.id.activity_car_info_install_man);
		txt_install_time = (TextView) findViewById(R.id.activity_car_info_install_time);
		txt_Market_man = (TextView) findViewById(R.id.activity_car_info_Market_man);
		txt_install_add = (TextView) findViewById(R.id.activity_car_info_install_add);
		txt_TERMINAL_ID = (TextView) findViewById(R.id.activity_car_info_TERMINAL_ID);
		txt_TERMINAL_TYPE = (TextView) findViewById(R.id.activity_car_info_TERMINAL_TYPE);
		txt_PROTOCOL_TYPE = (TextView) findViewById(R.id.activity_car_info_PROTOCOL_TYPE);
		txt_Accessories = (TextView) findViewById(R.id.activity_car_info_Accessories);
		txt_carType = (TextView) findViewById(R.id.activity_car_info_carType);
		txt_carColor = (TextView) findViewById(R.id.activity_car_info_carColor);
		txt_carMark_Type = (TextView) findViewById(R.id.activity_car_info_carMarkType);
		txt_SIM = (TextView) findViewById(R.id.activity_car_info_SIM);
		txt_SIM_Name = (TextView) findViewById(R.id.activity_car_info_SIMName);
		txt_CarEngineNum = (TextView) findViewById(R.id.activity_car_info_CarEngineNum);
		txt_chassisNum = (TextView) findViewById(R.id.activity_car_info_chassisNum);
		txt_CarOwners = (TextView) findViewById(R.id.activity_car_info_CarOwners);
		txt_CarOwnersTel = (TextView) findViewById(R.id.activity_car_info_CarOwnersTel);
		txt_Connet1 = (TextView) findViewById(R.id.activity_car_info_Connet1);
		txt_Connet2 = (TextView) findViewById(R.id.activity_car_info_Connet2);
		txt_Connet3 = (TextView) findViewById(R.id.activity_car_info_Connet3);
		txtConnet1Tel = (TextView) findViewById(R.id.activity_car_info_Connet1Tel);
		txtConnet2Tel = (TextView) findViewById(R.id.activity_car_info_ConnetTel2);
		txtConnet3Tel = (TextView) findViewById(R.id.activity_car_info_ConnetTel3);
		txt_ARTIFICAL_PERSON = (TextView) findViewById(R.id.activity_car_info_ARTIFICAL_PERSON);
		txt_ARTIFICAL_PERSON_Tel = (TextView) findViewById(R.id.activity_car_info_ARTIFICAL_PERSON_Tel);
		txt_DriverName = (TextView) findViewById(R.id.activity_car_info_DriverName);
		txt_DriverTel = (TextView) findViewById(R.id.activity_car_info_DriverTel);
		txt_CarOwnersCard = (TextView) findViewById(R.id.activity_car_info_CarOwnersCard);
	}

	/**
	 * No listeners are registered here; back navigation comes from setMainLeftArrow in init.
	 */
	@Override
	protected void widgetListener() {

	}

	@Override
	protected int getContentViewId() {
		// This is the layout that findViews searches, so any id removed from it must also be
		// removed from findViews.
		return R.layout.activity_car_info;
	}

	@Override
	protected void init() {
		// Depends on findViews having set toolbar and initGetData having set carThreadBean; if
		// either has not run first, this line throws a NullPointerException.
		toolbar.setMainTitle(carThreadBean.getCarMark()); // 设置标题栏标题
		toolbar.setMainLeftArrow(toolbar, this); // 设置标题栏返回按钮
		// setFakeBoldText makes the Paint draw a simulated bold stroke, so headings appear bold
		// without changing their typeface.
		txt_infoTile.getPaint().setFakeBoldText(true);
		txt_contactTile.getPaint().setFakeBoldText(true);
		txt_equipmentTile.getPaint().setFakeBoldText(true);
		txt_installationTile.getPaint().setFakeBoldText(true);
		txt_serviceTile.getPaint().setFakeBoldText(true);
		// The request is started last, after all views are found and styled, because onSuccess
		// writes straight into them.
		GetCarInfoDetail();
	}

	@Override
	protected void initGetData() {
		Intent intent = getIntent();
		// The caller must put the extra under the same string resource key; a missing extra yields
		// null here and makes init fail on getCarMark.
		carThreadBean = (CarThreadBean) intent.getSerializableExtra(ResourceUtil.getString(this, R.string.intent_carThread_key));
	}

	// 获取车辆信息
	public void GetCarInfoDetail() {
		// The task splits the work: sendRequest performs the fetch, and the returned ResponseBean
		// is passed to onSuccess or onFail.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				// Appending an empty string turns the id into its text form, so an id of 42 is
				// sent as "42" together with the service URL held by TApplication.
				return CarBiz.GetCarInfoDetail(carThreadBean.getCarID() + "",TApplication.SpNewMobileServiceUrl);
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				// The cast assumes CarBiz.GetCarInfoDetail places a CarInfoBean in the response
				// data; any other type throws a ClassCastException here.
				CarInfoBean carInfoBean = (CarInfoBean) responseBean.getData();
				// Each view gets a fixed Chinese label plus the raw value; if a getter returns
				// null, string concatenation shows it literally, as in "颜色:null".
				txt_carType.setText("车型:" + carInfoBean.getCar_Type());
				txt_carColor.setText("颜色:" + carInfoBean.getCar_Color());
				txt_carMark_Type.setText("车牌类型:" + carInfoBean.getCarMark_Type());
				txt_SIM.setText("SIM卡:" + carInfoBean.getGSM_NUMBER());
				txt_SIM_Name.setText("SIM卡缴费人:" + carInfoBean.getServer_man());
				txt_CarEngineNum.setText("发动机号:" + carInfoBean.getCarEngineNum());
				txt_chassisNum.setText("车架号:" + carInfoBean.getChassisNum());
				txt_CarOwners.setText("车主:" + carInfoBean.getCarOwners());
				txt_CarOwnersTel.setText("电话:" + carInfoBean.getCarOwnerstel());
				txt_Connet1.setText("第一联系人:" + carInfoBean.getConnet1());
				txt_Connet2.setText("第二联系人:" + carInfoBean.getConnet2());
				txt_Connet3.setText("第三联系人:" + carInfoBean.getConnet3());
				txtConnet1Tel.setText("电话:" + carInfoBean.getTel1());
				txtConnet2Tel.setText("电话:" + carInfoBean.getTel2());
				txtConnet3Tel.setText("电话:" + carInfoBean.getTel3());
				txt_ARTIFICAL_PERSON.setText("公司联系人:" + carInfoBean.getARTIFICAL_PERSON());
				txt_ARTIFICAL_PERSON_Tel.setText("电话:" + carInfoBean.getCLOSE_DATE());
				txt_DriverName.setText("司机:" + carInfoBean.getDriverName());
				txt_DriverTel.setText("电话:" + carInfoBean.getDriverTel());
				txt_CarOwnersCard.setText("车主身份证:" + carInfoBean.getCarOwnersCard());
				txt_TERMINAL_ID.setText("设备号:" + carInfoBean.getTERMINAL_ID());
				txt_TERMINAL_TYPE.setText("设备类型:" + carInfoBean.getTERMINAL_TYPE());
				txt_PROTOCOL_TYPE.setText("协议类型:" + carInfoBean.getPROTOCOL_TYPE());
				txt_Accessories.setText("配件:" + carInfoBean.getAccessories());
				txt_install_man.setText("安装人员:" + carInfoBean.getInstall_man());
				txt_install_time.setText("安装时间:" + carInfoBean.getINSTALL_TIME());
				txt_Market_man.setText("市场人员:" + carInfoBean.getMarket_man());
				txt_install_add.setText("安装地点:" + carInfoBean.getInstall_add());
				txt_Server_price.setText("服务费用:" + carInfoBean.getServer_price());
				txt_At_term.setText("服务到期时间:" + carInfoBean.getAt_term());
				txt_searchPasswd.setText("服务密码:" + carInfoBean.getSearchPasswd());

			}

			@Override
			public void onFail(ResponseBean responseBean) {
				// There is no retry, so after a failure every value view keeps its layout text
				// until the activity is opened again.
				ToastUtil.showToast(CarInfoActivity.this, "获取车辆信息失败！");
			}
		});
	}
	
}
