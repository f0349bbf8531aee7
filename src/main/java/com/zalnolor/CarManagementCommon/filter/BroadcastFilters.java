package com.zalnolor.CarManagementCommon.filter;

import com.zalnolor.baseproject.filter.BaseBroadcastFilters;

/**
 * 这里是广播的action
 */

public class BroadcastFilters extends BaseBroadcastFilters {
    /**
     * 成功获取到所有车辆的信息后发来的广播
     */
    public static final String ACTION_GET_ALL_CAR_SUCCESS = "com.zalnolor.CarManagementCommon.action.get_allCar_success";

    /**
     * 获取所有车辆信息失败时发来的广播
     */
    public static final String ACTION_GET_ALL_CAR_FAIL = "com.zalnolor.CarManagementCommon.action.get_allCar_fail";

    /**
     * 服务类 获取列表
     */
    public static final String ACTION_GET_ALL_CAR = "com.zalnolor.CarManagementCommon.action.get_allCar";

    /**
     * 服务类 订阅多条车辆信息
     */
    public static final String ACTION_SUBSCRIBE_MORE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.subscribe_more_car_info";

    /**
     * 服务类——车辆绑定后获取车辆信息
     */
    public static final String ACTION_GET_ALL_CAR_AMAP = "com.zalnolor.CarManagementCommon.action.get_allCar_Amap";

    /**
     * 服务类 取消订阅多条车辆信息
     */
    public static final String ACTION_UNSUBSCRIBE_MORE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info";

    /**
     * 刷新车辆列表
     */
    public static final String ACTION_REFRESH_CAR_LIST = "com.zalnolor.CarManagementCommon.action.refresh_carList";


    /**
     * 刷新车辆总数量
     */
    public static final String ACTION_REFRESH_CAR_COUNT = "com.zalnolor.CarManagementCommon.action.refresh_carCount";


    /**
     * 刷新子账号列表
     */
    public static final String ACTION_REFRESH_GPS_USER_LIST = "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList";

    /**
     * 立即绑定
     */
    public static final String ACTION_TO_BIND_WX = "com.zalnolor.CarManagementCommon.action.to_bind_wx";

    /**
     * 切换开机动画的APP
     */
    public static final String ACTION_GET_STYLE_APP = "com.zalnolor.CarManagementCommon.action.get_style_app";

    /**
     * 注销子账号
     */
    public static final String ACTION_LOGOUT_GPSUSER = "com.zalnolor.CarManagementCommon.action.action_lagoutGpsUser";

    /**
     * 登出
     */
    public static final String ACTION_LOGOUT_APP = "com.zalnolor.CarManagementCommon.action.action_lagoutAPP";

    /**
     * 获取代理商后台更新地址时发的广播
     */
    public static final String ACTION_GET_AGENT_KING = "com.zalnolor.CarManagementCommon.action.get_agent_king";

    /**
     * 顶部车辆按钮被点击
     */
    public static final String ACTION_OPEN_CAR = "com.zalnolor.CarManagementCommon.action.action_open_car";

    /**
     * 获取location数据
     */
    public static final String ACTION_GET_LOCATION = "com.zalnolor.CarManagementCommon.action.action_get_location";

    /**
     * 刷新nickName
     */
    public static final String ACTION_REFRESH_NICK_NAME = "com.zalnolor.CarManagementCommon.action.refresh_nickName";

    /**
     * 顶部车辆按钮被点击
     */
    public static final String ACTION_OPEN_CAR_ONLINE = "com.zalnolor.CarManagementCommon.action.action_open_car_online";

    /**
     * 初始化请求车辆各属性数量
     */
    public static final String ACTION_INIT_CAR_MODULE_COUNT = "com.zalnolor.CarManagementCommon.action.init_car_module_count";

    /**
     * 获取新的location数据
     */
    public static final String ACTION_GET_NEW_LOCATION = "com.zalnolor.CarManagementCommon.action.action_get_new_location";

    /**
     * 刷新所有数据
     */
    public static final String ACTION_REFRESH_ALL_DATA = "com.zalnolor.CarManagementCommon.action.refresh_all_data";

    /**
     * 获取更新APP
     */
    public static final String ACTION_UPDATE_APP = "com.zalnolor.CarManagementCommon.action.action_updateAPP";

    /**
     * 刷新头像
     */
    public static final String ACTION_REFRESH_HEAD_PORTRAIT = "com.zalnolor.CarManagementCommon.action.refresh_headPortrait";

    /**
     * 按下返回键时
     */
    public static final String ACTION_ON_BACK_PRESS = "com.zalnolor.CarManagementCommon.action.on_back_press";

    /**
     * 订阅车辆信息
     */
    public static final String ACTION_SUBSCRIBE_ONE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.subscribe_one_car_info";

    /**
     * 停止订阅单个车辆信息
     */
    public static final String ACTION_UNSUBSCRIBE_ONE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info";

    /**
     * 前往导航
     */
    public static final String ACTION_TO_GPS_NAVI = "com.zalnolor.CarManagementCommon.action.action_to_gps_navi";
    /**
     * 通过推送跳到车辆模块
     */
    public static final String ACTION_TO_CAR_MODULE_BY_NOTIFICATION = "com.zalnolor.CarManagementCommon.action.to_car_module_by_notification";

    /**
     * 唤醒终端
     */
    public static final String ACTION_IS_CLICK = "com.zalnolor.CarManagementCommon.action.action_is_click";

    /**
     * 前往引导页
     */
    public static final String ACTION_TO_GUIDE_PAGE = "com.zalnolor.CarManagementCommon.action.action_to_guide_page";

    /**
     * 重新获取服务器推送的车辆信息
     */

    public static final String ACTION_REFRESH_CAR_INFO_BY_SUBSCRIBE = "com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe";

    /**
     * 提醒登出
     */
    public static final String ACTION_NOTICE_TO_USER = "com.zalnolor.CarManagementCommon.action.notice_to_user";
    /**
     * 子账号绑定
     */
    public static final String ACTION_VERIFY_GPS_USER = "com.zalnolor.CarManagementCommon.action.verify_gps_user";
    /**
     * 子账号解绑
     */
    public static final String ACTION_VERIFY_GPS_USER_UNBIND = "com.zalnolor.CarManagementCommon.action.verify_gps_user_unbind";
    /**
     * 删除主账户绑定
     */
    public static final String ACTION_DELETE_USER_BIND = "com.zalnolor.CarManagementCommon.action.action_delete_user_bind";
    /**
     * 启动推送服务
     */
    public static final String ACTION_START_CXPUSH_SERVICE = "com.zalnolor.CarManagementCommon.action.start_cxPush_service";
    /**
     * 获取车头数量
     */
    public static final String ACTION_GET_HEAD_CAR_COUNT = "com.zalnolor.CarManagementCommon.action.action_get_head_car_count";
    /**
     * 删除收藏车辆
     */
    public static final String ACTION_DELETE_COLLECTCAR = "com.zalnolor.CarManagementCommon.action.action_delete_collectCar";

    /**
     * openfire账号出现异常
     */
    public static final String ACTION_ACCOUNT_FAILURE = "com.zalnolor.CarManagementCommon.action.Account_failure";

    /**
     * 主动下线
     */
    public static final String ACTION_TO_OFFLINE_DOWN = "com.zalnolor.CarManagementCommon.action.action_to_offline_down";

}
