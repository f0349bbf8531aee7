package com.zalnolor.CarManagementCommon.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.bean.GpsInfoBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.LimitBean;
import com.zalnolor.CarManagementCommon.bean.OilsBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.bean.UserReportBean;
import com.zalnolor.CarManagementCommon.bean.WeathersBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.biz.OilBiz;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.biz.WeatherBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.widget.AdWidget;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.view.BaseView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Overrides the BaseView hooks findViews, init, widgetListener, setFilterActions and onReceive,
 * and listens for taps on the three vehicle-status tiles.
 */
public class HomeHeaderView extends BaseView implements View.OnClickListener {
    /**
     * Delay in milliseconds between automatic ad page advances, used by the first post, by every
     * self-repost and by the restart after a touch.
     */
    private static final int INTERVAL_TIME = 3000;
    /**
     * Message codes for the handler switch in init; Java rejects duplicate case labels, so a new
     * code must differ from all of these and from ERROR_ACCOUNT.
     */
    private static final int GET_WEATHER_BY_DB_SUCCESS = 2;
    private static final int GET_WEATHER_BY_DB_FAILED = 3;
    private static final int GET_WEATHER_BY_NET_SUCCESS = 4;
    private static final int GET_ANGENT_NAME_NET_SUCCESS = 5;
    /**
     * GET_OIL_FAILED makes the handler try the network, and GET_OIL_FAILED_BY_NET makes it show
     * zero-price placeholder data.
     */
    static final int GET_OIL_SUCCESS = 9;
    static final int GET_OIL_FAILED = 16;
    static final int GET_OIL_FAILED_BY_NET = 17;
    /**
     * Static, so the value written by onClick is shared by every instance of this view.
     */
    public static int isCar;//点击的是 在线车辆、离线车辆 还是 告警车辆


    public String TAG = "HomeHeaderView";

    //广告循环部分
    AdWidget widgetAd;
    /**
     * Current auto-advance task; each run reposts whatever this field holds, so after a touch
     * replaces it the timer chain continues with the new instance.
     */
    private Runnable runnable;
    /**
     * deltaX/deltaY hold the ACTION_DOWN position and downX/downY the latest event position; their
     * difference at ACTION_UP decides tap versus swipe.
     */
    float deltaX = 0;
    float deltaY = 0;
    float downX = 0;
    float downY = 0;
    //周
    private String mWay;
    //天气
    private String weather;
    /**
     * Together with weather, holds the last type text and temperature shown by setWeather; the
     * type text also picks the icon.
     */
    private String weather_number;
    /**
     * City from the latest action_get_new_location broadcast, used as the weather lookup key.
     */
    private String city2;

    private Bundle bundle;

    //省份
    private String province;
    //消息
    private Handler handler;
    private ParameterBean parameterBean;
    private String p1;
    private String p2;
    private String p3;
    private String p4;
    /**
     * Non-cancelable progress dialog created in init only for company accounts; both
     * GetParameterForAndroid variants dismiss it on success and on failure, checking null and
     * isShowing because other paths never create it.
     */
    private ProgressDialog dialog;
    /**
     * Company name waiting to be shown; written by setGpsUserInfoForAPP and
     * toGetAgentLimitForAndroid, and copied into txt_company_title by the
     * GET_ANGENT_NAME_NET_SUCCESS handler case.
     */
    private String agentName = "";
    /**
     * 该用户总车辆数
     */
    private TextView txt_all_carnumber;

    /**
     * Platform ID value for which GetGpsUser also broadcasts the request to start the push
     * service.
     */
    private final String GPS_199 = "1";
    /**
     * Server code that a verification failure carries for an invalid account; toVerifyGpsUser
     * turns it into ERROR_ACCOUNT, which unbinds.
     */
    private final String ERROR_ACCOUNT_CODE = "601";
    /**
     * Handler code for the invalid-account case.
     */
    private final int ERROR_ACCOUNT = 6;
    /**
     * 公司名
     */
    private TextView txt_company_title;
    /**
     * 在线车辆
     */
    private LinearLayout txt_online;
    /**
     * 在线车辆数
     */
    private TextView txt_online_number;
    /**
     * 离线车辆
     */
    private LinearLayout txt_offline;
    /**
     * 离线车辆数
     */
    private TextView txt_offline_number;
    /**
     * 告警车辆
     */
    private LinearLayout txt_alarm;
    private TextView txt_CompanyCount;
    private TextView txt_UserCount;
    /**
     * 告警车辆数
     */
    private TextView txt_alarm_number;
    private TextView txt_location;
    private TextView txt_mWay;
    private TextView txt_data;
    private LinearLayout layout_company;
    CardView cv_weather;
    CardView cv_oil;
    ImageView img_weather;
    TextView txt_weather;
    ImageView img_oil;
    TextView txt_oil;
    private TextView txt_gasoline_p1;
    private TextView txt_gasoline_p2;
    private TextView txt_gasoline_p3;
    private TextView txt_gasoline_p4;
    private String oilValueP1;
    private String oilValueP2;
    private String oilValueP3;
    private String oilValueP4;
    TextView tvTemperature;
    TextView tvWeather;
    private TextView txt_oilTitleA;
    private TextView txt_oilTitleB;
    private TextView txt_oilTitleC;
    private TextView txt_oilTitleD;
    private TextView txt_oilA;
    private TextView txt_oilB;
    private TextView txt_oilC;
    private TextView txt_oilD;

    /**
     * Substrings searched for in the user's limit string to decide whether the oil and weather
     * cards are loaded or hidden.
     */
    private static String OIL_LIMIT = "Oil";
    private static String WEATHER_LIMIT = "Weather";
    private boolean IsSend = true;

    public HomeHeaderView(Context context) {
        super(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Loads the vehicle report for the bound platform user from
     * TApplication.SpNewMobileServiceUrl, so that URL must already be filled by a
     * GetParameterForAndroid call. isSend controls whether a non-zero car count also broadcasts
     * the request for all cars on the map: toVerifyGpsUser passes true, the get_allCar broadcast
     * passes true through GetParameterForAndroid, and action_get_head_car_count passes false.
     */
    private void GetUserReport(final boolean isSend) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean bean) {
                // On failure, ordinary accounts (kind 1) get a car-list refresh broadcast instead
                // of an error message; other kinds see the server message as a toast.
                if (TApplication.userInfoBean.getUserKind() == 1) {
                    //普通账号 刷新车辆列表
                    IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.refresh_carList");//请求车辆信息
                } else {
                    ToastUtil.showLongToast(view_Parent.getContext(), bean.getMessage());
                }
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The data is cast to UserReportBean, and each count is converted to text for its
                // label, e.g. 12 online cars shows as 12.
                UserReportBean data = (UserReportBean) bean.getData();
                txt_all_carnumber.setText(data.getCarCount() + "");
                // The total is also stored globally; a count of zero or isSend false skips the map
                // broadcast, so 0 cars with isSend true sends nothing.
                TApplication.car_numberAll = data.getCarCount();
                //获取全部车辆数据的广播
                if (TApplication.car_numberAll != 0 && isSend) {
                    IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.get_allCar_Amap");
                    Log.d("new_search_icon", "执行了");
                }
                txt_online_number.setText(data.getOnlineCount() + "");
                txt_offline_number.setText(data.getOfflineCount() + "");
                txt_alarm_number.setText(data.getAlertCount() + "");
                txt_CompanyCount.setText(data.getCompanyCount() + "");
                txt_UserCount.setText(data.getUserCount() + "");
            }

            @Override
            public ResponseBean sendRequest() {

                return
                        CarBiz.GetUserReport(TApplication.userInfoBean.getGpsUserID(),
                                TApplication.SpNewMobileServiceUrl);
            }
        });
    }

    /**
     * Fetches fuel prices from the network for the trimmed province name p. Success posts
     * GET_OIL_SUCCESS so setOilData runs on the main looper, then caches the result under p;
     * failure posts GET_OIL_FAILED_BY_NET, which shows zero placeholders. A null bean posts
     * nothing and leaves the card unchanged.
     */
    private void getGasolinePrices(final String p) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean bean) {
                Message message = new Message();
                message.what = GET_OIL_FAILED_BY_NET;
                handler.sendMessage(message);
                Log.e(TAG, "获取网络油价数据失败");
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                OilsBean oilsBean = (OilsBean) bean.getData();
                if (oilsBean != null) {
                    Message message = new Message();
                    message.obj = oilsBean;
                    message.what = GET_OIL_SUCCESS;
                    handler.sendMessage(message);
                    // The cache is written only when the first price is non-empty, so an empty
                    // response is shown but not stored.
                    if (!TextUtils.isEmpty(oilsBean.getOilValueP1())) {
                        insertOil(oilsBean, p);
                    } else {
                        Log.e(TAG, "获取网络油价数据为空，不本地保存");
                    }
                }
                Log.e(TAG, "获取网络油价数据成功");
            }

            @Override
            public ResponseBean sendRequest() {
                return OilBiz.GetOilInfoData(p);
            }
        });
    }

    /**
     * Reads the cached prices for a province; success posts GET_OIL_SUCCESS with the stored
     * object, failure posts GET_OIL_FAILED so the handler falls back to getGasolinePrices. init
     * passes the province trimmed there, which is empty when no trimming rule matched.
     */
    private void getOilByDB(final String address) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // The lookup key pairs the province with the current date from
                // DateUtil.getNowDate.
                String date = DateUtil.getNowDate();
                return DataBaseUtils.getOilByDB(address, date);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e(TAG, "获取本地油价数据失败");
                Message message = new Message();
                message.what = GET_OIL_FAILED;
                handler.sendMessage(message);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Log.e(TAG, "获取本地油价数据成功");
                Message message = new Message();
                message.what = GET_OIL_SUCCESS;
                message.obj = respon.getObject();
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Toggles the card, its label and its icon together: true means GONE, so they take no layout
     * space, false means VISIBLE; init calls it with true when the limit string lacks the Oil
     * permission.
     */
    private void hideOilLayout(boolean isHide) {
        cv_oil.setVisibility(isHide ? View.GONE : View.VISIBLE);
        txt_oil.setVisibility(isHide ? View.GONE : View.VISIBLE);
        img_oil.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Same three-view toggle for the weather card, used by init when the Weather permission is
     * missing.
     */
    private void hideWeatherLayout(boolean isHide) {
        cv_weather.setVisibility(isHide ? View.GONE : View.VISIBLE);
        txt_weather.setVisibility(isHide ? View.GONE : View.VISIBLE);
        img_weather.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 插入本地油价数据库
     */
    private void insertOil(final OilsBean oilsBean, final String address) {
        // Caches a network result under the province key that getOilByDB reads; success and
        // failure are only logged, so a failed insert has no visible effect here.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertOil(oilsBean, address);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e(TAG, "本地油价数据插入失败");
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Log.e(TAG, "本地油价数据插入成功");
            }
        });
    }

    /**
     * 设置公司，权限值，公司id
     *
     * @param gpsUserBean
     */
    private void setGpsUserInfoForAPP(GpsUserBean gpsUserBean) {
        // Applies only when the account has a company, that is a non-zero CompanyID or a non-empty
        // company name; otherwise no global field, broadcast or title update happens.
        if (gpsUserBean.getCompanyID() != 0 || !TextUtils.isEmpty(gpsUserBean.getCompanyName())) {
            TApplication.agent_kind = gpsUserBean.getGpsUserKind();
            TApplication.bind_gpsUserPassword = gpsUserBean.getGpsUserPassWord();
            agentName = gpsUserBean.getCompanyName();
            TApplication.Limit = gpsUserBean.getGpsUserLimit();
            TApplication.CompanyID = String.valueOf(gpsUserBean.getCompanyID());

            TApplication.CompanyName = agentName;
            // TimeValue defaults to 1440 when the field is empty; otherwise Integer.valueOf parses
            // it, so it must hold a decimal integer, e.g. "60" gives 60.
            TApplication.TimeValue = TextUtils.isEmpty(gpsUserBean.getTimeValue())?1440:Integer.valueOf(gpsUserBean.getTimeValue());
            // An empty terminal-display flag from the server keeps the previous global and cached
            // value.
            if (!TextUtils.isEmpty(gpsUserBean.getIsShowTerminalDis())) {
                TApplication.IsShowTerminalDis = gpsUserBean.getIsShowTerminalDis();
                TApplication.userInfoBean.getGpsUser().setIsShowTerminalDis(gpsUserBean.getIsShowTerminalDis());
            }
            // The cached user's GpsUser is kept in step with the globals above so later reads of
            // TApplication.userInfoBean see the same company data; getGpsUser() must be non-null
            // here, which both callers ensure.
            TApplication.userInfoBean.getGpsUser().setCompanyName(agentName);
            TApplication.userInfoBean.getGpsUser().setCompanyID(gpsUserBean.getCompanyID());
            TApplication.userInfoBean.getGpsUser().setGpsUserPassWord(gpsUserBean.getGpsUserPassWord());
            TApplication.userInfoBean.getGpsUser().setGpsUserLimit(gpsUserBean.getGpsUserLimit());
            TApplication.userInfoBean.getGpsUser().setGpsUserKind(gpsUserBean.getGpsUserKind());
            // The broadcasts ask other receivers to refresh agent kind, car count and all data,
            // and the message updates this view's company title from agentName on the main looper.
            IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.get_agent_king");
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_carCount");
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
            Message msg = new Message();
            msg.what = GET_ANGENT_NAME_NET_SUCCESS;
            handler.sendMessage(msg);
        }
    }

    /**
     * 设置油价数据
     *
     * @param oilsBean
     */
    private void setOilData(OilsBean oilsBean) {
        // Copies the four grade labels (OilP1..P4) and prices (OilValueP1..P4) into the card,
        // skipping null or empty fields so their earlier text stays. A grade label of "0" also
        // renames its title to 柴油 (diesel), and prices get the 元/升 (yuan per litre) suffix, e.g.
        // "7.62" shows as 7.62元/升.
        if (oilsBean.getOilP1() != null && !oilsBean.getOilP1().equals(""))
        //跳过空值
        {
            txt_oilA.setText(oilsBean.getOilP1());
            if (oilsBean.getOilP1().equals("0"))
                txt_oilTitleA.setText("柴油");
        }
        if (oilsBean.getOilP2() != null && !oilsBean.getOilP2().equals(""))
        //跳过空值
        {
            txt_oilB.setText(oilsBean.getOilP2());
            if (oilsBean.getOilP2().equals("0"))
                txt_oilTitleB.setText("柴油");
        }
        if (oilsBean.getOilP3() != null && !oilsBean.getOilP3().equals(""))
        //跳过空值
        {
            txt_oilC.setText(oilsBean.getOilP3());
            if (oilsBean.getOilP3().equals("0"))
                txt_oilTitleC.setText("柴油");
        }
        if (oilsBean.getOilP4() != null && !oilsBean.getOilP4().equals(""))
        //跳过空值
        {
            txt_oilD.setText(oilsBean.getOilP4());
            if (oilsBean.getOilP4().equals("0"))
                txt_oilTitleD.setText("柴油");
        }


        if (oilsBean.getOilValueP1() != null && !oilsBean.getOilValueP1().equals(""))
            txt_gasoline_p1.setText(oilsBean.getOilValueP1() + "元/升");
        if (oilsBean.getOilValueP2() != null && !oilsBean.getOilValueP2().equals(""))
            txt_gasoline_p2.setText(oilsBean.getOilValueP2() + "元/升");
        if (oilsBean.getOilValueP3() != null && !oilsBean.getOilValueP3().equals(""))
            txt_gasoline_p3.setText(oilsBean.getOilValueP3() + "元/升");
        if (oilsBean.getOilValueP4() != null && !oilsBean.getOilValueP4().equals(""))
            txt_gasoline_p4.setText(oilsBean.getOilValueP4() + "元/升");
    }


    /**
     * 设置星期
     *
     * @param mWayInt
     */
    private void setWeek(String mWayInt) {
        // Maps Calendar.DAY_OF_WEEK text, where 1 is Sunday and 7 is Saturday, to the weekday
        // character shown after 星期; e.g. "4" becomes 三, displayed as 星期三. Any other input leaves
        // mWay unchanged.
        if ("1".equals(mWayInt)) {
            mWay = "天";
        } else if ("2".equals(mWayInt)) {
            mWay = "一";
        } else if ("3".equals(mWayInt)) {
            mWay = "二";
        } else if ("4".equals(mWayInt)) {
            mWay = "三";
        } else if ("5".equals(mWayInt)) {
            mWay = "四";
        } else if ("6".equals(mWayInt)) {
            mWay = "五";
        } else if ("7".equals(mWayInt)) {
            mWay = "六";
        }
    }


    /**
     * Fetches company name, permission string, company ID and terminal-display flag for the
     * logged-in user name and copies them into TApplication statics and agentName.
     */
    private void toGetAgentLimitForAndroid() {
        RequestExecutor.addTask(new BaseTask() {


            @Override
            public void onFail(ResponseBean bean) {
                ToastUtil.showToast(context, "获取数据失败：" + bean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                LimitBean limitBean = (LimitBean) bean.getData();
                // The service reports missing values as the literal text "null"; the response is
                // treated as a failure when both name and limit are that text.
                if (limitBean.getAgentName().equals("null") && limitBean.getLimit().equals("null")) {
                    ToastUtil.showToast(context, "获取公司名字和公司权限失败！");
                } else {
                    Message message = new Message();
                    message.what = GET_ANGENT_NAME_NET_SUCCESS;
                    handler.sendMessage(message);
                    agentName = limitBean.getAgentName();
                    TApplication.Limit = limitBean.getLimit();
                    TApplication.CompanyID = limitBean.getAgentID();
                    Log.d("new_search_icon", "当前公司ID：" + TApplication.CompanyID);
                    TApplication.CompanyName = limitBean.getAgentName();
                    // The terminal-display flag keeps its previous value when the response field
                    // is empty.
                    if (!limitBean.getIsShowTerminalDis().equals("")) {
                        TApplication.IsShowTerminalDis = limitBean.getIsShowTerminalDis();
                    }
                    Log.d("IsShowTerminalDis", TApplication.IsShowTerminalDis);
                }

            }

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = CarBiz.toGetAgentLimitForAndroid(TApplication.userInfoBean.getGpsUserName(),
                        TApplication.SpNewMobileServiceUrl);
                Log.d("new_search_icon", TApplication.userInfoBean.getGpsUserName() + "----" + TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }
        });

    }


    /**
     * 重新验证平台账号
     */
    private void toVerifyGpsUser() {
        // Re-checks the stored platform account name and password against the service. Success
        // refreshes the report, applies company data and loads platform user details through
        // GetGpsUser; a 601 failure posts ERROR_ACCOUNT, which unbinds. With no bound account it
        // broadcasts the unbind and refresh actions, and this view handles the unbind one itself
        // by hiding the company section.
        final GpsUserBean gpsUser = TApplication.userInfoBean.getGpsUser();
        Log.e("HomeHeaderView", "账号验证");
        if (gpsUser != null) {
            RequestExecutor.addTask(new BaseTask() {
                @Override
                public void onFail(ResponseBean bean) {
                    if (bean.getCode().equals(ERROR_ACCOUNT_CODE)) {
                        handler.sendEmptyMessage(ERROR_ACCOUNT);
                    } else {
                        ToastUtil.showToast(context, "平台账号验证异常");
                    }
                }

                @Override
                public void onSuccess(ResponseBean bean) {
                    Log.e("HomeHeaderView", "平台账号认证成功");
                    GpsUserBean gpsUserBean = (GpsUserBean) bean.getData();
                    // The report is requested with isSend true before the bean is checked, so it
                    // runs even when the response carries no data.
                    GetUserReport(true);
                    if (gpsUserBean != null) {
                        gpsUserBean.setGpsUserPassWord(gpsUserBean.getGpsUserPassWord());
                        setGpsUserInfoForAPP(gpsUserBean);
                        GetGpsUser(gpsUserBean.getGpsUserName());
                    }
                }

                @Override
                public ResponseBean sendRequest() {
                    return UserBiz.VerifyGpsUser(gpsUser.getGpsUserName(), gpsUser.getGpsUserPassWord(), TApplication.SpNewMobileServiceUrl);
                }
            });
        } else {
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_carCount");
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
        }

    }

    /**
     * Loads details for the given platform user name. Success stores agent kind and password
     * globally, broadcasts the agent-kind update, and for platform ID "1" asks for the push
     * service to start. Failure code "888" means the account is no longer valid and triggers
     * UnBindGpsUser with the current user, platform user and platform IDs; other failure codes
     * show nothing.
     */
    public void GetGpsUser(final String gps) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public void onFail(ResponseBean bean) {
                if (bean.getCode().equals("888")) {
                    ToastUtil.showLongToast(TApplication.context, "该账号已失效");
                    //账号失效解绑//{userId}/{gpsUserId}/{PlatformID}
                    UnBindGpsUser(String.valueOf(TApplication.userInfoBean.getUserID()), TApplication.userInfoBean.getGpsUserID(), TApplication.userInfoBean.getPlatformID());
                }
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                GpsInfoBean gpsInfoBean = (GpsInfoBean) bean.getData();
                TApplication.agent_kind = gpsInfoBean.getGent_kind();
                TApplication.bind_gpsUserPassword = gpsInfoBean.getPassword();
                IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.get_agent_king");
                if (TApplication.userInfoBean.getPlatformID().equals(GPS_199)) {
                    //开启连接
                    IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.start_cxPush_service");
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetGpsUser(gps, TApplication.SpNewMobileServiceUrl);
            }
        });
    }

    /**
     * Fetches the platform's service URL into TApplication.SpNewMobileServiceUrl, which the report
     * and verification requests read. Called for the get_allCar broadcast: instead of re-verifying
     * the account, it reloads the report and reapplies the stored platform user. An empty URL
     * shows a toast and stops the chain, and the progress dialog is dismissed in every outcome.
     */
    public void GetParameterForAndroid(final String platformID, final boolean isSendGetParameter) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean bean) {
                Log.e("HomeHeaderView", "GetParameterForAndroid获取数据异常");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(TApplication.context, bean.getMessage());
            }

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = BindBiz.GetParameterForAndroid(platformID);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean bean) {

                // The URL must be non-null for the equals check below.
                TApplication.SpNewMobileServiceUrl = ((ParameterBean) (bean.getData())).getSpNewMobileServiceUrl();
                Log.e("HomeHeaderView", "获取平台接口调用地址");
                if (TApplication.SpNewMobileServiceUrl.equals("")) {
                    ToastUtil.showToast(view_Parent.getContext(), "没有该平台数据");
                } else {
                    // The map broadcast follows the flag passed in; the stored platform user, if
                    // any, is reapplied to refresh the company globals and the title.
                    GetUserReport(isSendGetParameter);

                    GpsUserBean gpsUserBean1 = TApplication.userInfoBean.getGpsUser();
                    if (gpsUserBean1 != null)
                        setGpsUserInfoForAPP(gpsUserBean1);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Same URL fetch, used from init for company accounts; on success it continues with
     * toVerifyGpsUser rather than loading the report directly, so the account is verified before
     * any counts are shown.
     */
    public void GetParameterForAndroidForLogin(final String platformID, final boolean isGetAgent) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean bean) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(TApplication.context, bean.getMessage());
            }

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = BindBiz.GetParameterForAndroid(platformID);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                TApplication.SpNewMobileServiceUrl = ((ParameterBean) (bean.getData())).getSpNewMobileServiceUrl();

                Log.e("HomeHeaderView", "获取平台接口调用地址");
                if (TApplication.SpNewMobileServiceUrl.equals("")) {
                    ToastUtil.showToast(view_Parent.getContext(), "没有该平台数据");
                } else {
                    toVerifyGpsUser();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //{userId}/{gpsUserId}/{PlatformID}
    public void UnBindGpsUser(final String UserID, final String GpsUserID, final String PlatformID) {
        // Removes the binding between the app user and the platform account identified by the
        // three IDs. On success it shows the server message and a two-button dialog: cancel
        // re-verifies the account with IS_REFRESH_GPSUSER false, confirm sets the flag true and
        // opens BindActivity. The response UserInfoBean then replaces TApplication.userInfoBean.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean bean) {
                ToastUtil.showLongToast(TApplication.context, bean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                ToastUtil.showLongToast(TApplication.context, bean.getMessage());
                // The prompt is built from the current user's platform name before userInfoBean is
                // replaced below, so it names the account just unbound; getGpsUser() must be
                // non-null at this point.
                String msg = "当前绑定" + TApplication.userInfoBean.getGpsUser().getGpsUserName() + "的账号密码异常,是否重新绑定?";
                DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showChooseDialog(context, msg,
                        "取消", "确定", R.drawable.dialog_smile, new DialogUtil.CancelClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The buttons run after userInfoBean has been replaced, so this
                                // re-verification reads the user returned by the unbind request.
                                sweetAlertDialog.dismiss();
                                //重新验证账号
                                toVerifyGpsUser();
                                //判断是否是修改账号密码的账号
                                TApplication.IS_REFRESH_GPSUSER = false;
                            }
                        }, new DialogUtil.ConfirmClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                //跳转到账号绑定的界面
                                TApplication.IS_REFRESH_GPSUSER = true;
                                IntentUtil.startActivity(context, BindActivity.class);

                            }
                        });
                TApplication.userInfoBean = (UserInfoBean) (bean.getData());

            }

            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toUnbind(UserID, GpsUserID, PlatformID);
            }
        });
    }

    /**
     * Looks up the widgets that init, widgetListener and the request callbacks use, so this lookup
     * has to happen before them; the weather icon and text views are instead looked up in
     * setWeather on each call.
     */
    @Override
    protected void findViews() {
        //广告
        widgetAd = (AdWidget) view_Parent.findViewById(R.id.view_home_header_ad);
        //油价
        txt_gasoline_p1 = (TextView) view_Parent.findViewById(R.id.view_home_header_gasoline_p1);
        txt_gasoline_p2 = (TextView) view_Parent.findViewById(R.id.view_home_header_gasoline_p2);
        txt_gasoline_p3 = (TextView) view_Parent.findViewById(R.id.view_home_header_gasoline_p3);
        txt_gasoline_p4 = (TextView) view_Parent.findViewById(R.id.view_home_header_gasoline_p4);

        //油类别标题
        txt_oilTitleA = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeTxtA);
        txt_oilTitleB = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeTxtB);
        txt_oilTitleC = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeTxtC);
        txt_oilTitleD = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeTxtD);


        //公司账号
        txt_company_title = (TextView) view_Parent.findViewById(R.id.view_home_header_company_title);
        layout_company = (LinearLayout) view_Parent.findViewById(R.id.view_home_header_company_layout);
        //在线 离线 告警
        txt_online = (LinearLayout) view_Parent.findViewById(R.id.view_home_header_online_car);
        txt_offline = (LinearLayout) view_Parent.findViewById(R.id.view_home_header_offline_car);
        txt_alarm = (LinearLayout) view_Parent.findViewById(R.id.view_home_header_alarm_car);
        //在线 离线 告警 总车辆
        txt_online_number = (TextView) view_Parent.findViewById(R.id.view_home_header_online_car_number);
        txt_offline_number = (TextView) view_Parent.findViewById(R.id.view_home_header_offline_car_number);
        txt_alarm_number = (TextView) view_Parent.findViewById(R.id.view_home_header_alarm_car_number);
        txt_all_carnumber = (TextView) view_Parent.findViewById(R.id.view_home_header_all_car_number);


        //机构数 用户数
        txt_CompanyCount = (TextView) view_Parent.findViewById(R.id.view_home_header_CompanyCount);
        txt_UserCount = (TextView) view_Parent.findViewById(R.id.view_home_header_UserCount);


        txt_location = (TextView) view_Parent.findViewById(R.id.view_home_header_location);
        txt_mWay = (TextView) view_Parent.findViewById(R.id.view_home_header_mWay);
        txt_data = (TextView) view_Parent.findViewById(R.id.view_home_header_date);

        txt_oilA = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeA);
        txt_oilB = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeB);
        txt_oilC = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeC);
        txt_oilD = (TextView) view_Parent.findViewById(R.id.view_home_header_oliTypeD);


        // Each card is grouped with its label and icon so hideWeatherLayout and hideOilLayout can
        // hide a feature as one unit.
        cv_weather = (CardView) view_Parent.findViewById(R.id.view_home_header_cv_weather);
        cv_oil = (CardView) view_Parent.findViewById(R.id.view_home_header_cv_oil);
        img_weather = (ImageView) view_Parent.findViewById(R.id.view_home_header_img_weather);
        txt_weather = (TextView) view_Parent.findViewById(R.id.view_home_header_txt_weather);
        img_oil = (ImageView) view_Parent.findViewById(R.id.view_home_header_img_oil);
        txt_oil = (TextView) view_Parent.findViewById(R.id.view_home_header_txt_oil);
    }

    @Override
    protected int getContentViewId() {
        // Layout inflated as this view's content; every ID looked up in findViews and setWeather
        // must exist in it.
        return R.layout.view_home_header;
    }

    /**
     * 获取本地天气数据
     *
     * @param address
     */
    public void getWeatherByDB(final String address) {
        // Reads the cached weather for a city name and the current date. Success with data stamps
        // the city onto the bean and posts GET_WEATHER_BY_DB_SUCCESS, while success with a null
        // object posts nothing. Failure posts GET_WEATHER_BY_DB_FAILED with the city in msg.obj,
        // and the handler uses it for the network fetch.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                String date = DateUtil.getNowDate();
                return DataBaseUtils.getWeather(address, date);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Message message = new Message();
                message.what = GET_WEATHER_BY_DB_FAILED;
                message.obj = address;
                handler.sendMessage(message);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                WeathersBean weathersBean = (WeathersBean) respon.getObject();
                if (weathersBean != null) {
                    // The city is set because setWeather shows the bean's city as the location
                    // text.
                    weathersBean.setCity(address);
                    Message message = new Message();
                    message.what = GET_WEATHER_BY_DB_SUCCESS;
                    message.obj = weathersBean;
                    handler.sendMessage(message);
                    Log.e(TAG, "获取本地天气数据成功");
                }
            }
        });
    }

    /**
     * 获取网络天气数据
     *
     * @param address
     */
    public void getWeatherByNet(final String address) {
        // Fetches weather for the city, shows it through setWeather and caches it for later
        // getWeatherByDB calls; failure only shows a toast.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean bean) {
                ToastUtil.showToast(view_Parent.getContext(), "获取网络天气数据失败");
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                Log.e(TAG, "获取网络天气数据成功");
                WeathersBean weathersBean = (WeathersBean) bean.getData();
                if (weathersBean != null) {
                    weathersBean.setCity(address);
                    setWeather(weathersBean);
                    insertWeather(weathersBean, address);
                }
            }

            @Override
            public ResponseBean sendRequest() {
                return WeatherBiz.GetWeatherInfoData(address);
            }
        });
    }

    @Override
    protected void init() {
        // Computes date and weekday in GMT+8 whatever the device zone is, starts the
        // company-account chain, loads weather and oil for the located city, creates the message
        // handler and starts the ad timer.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // mWay first holds the numeric DAY_OF_WEEK, e.g. "1" for Sunday, and setWeek then replaces
        // it with the weekday character.
        mWay = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        // Calendar.MONTH is zero-based, hence the +1: a MONTH value of 2 becomes 3, so day 15
        // shows as 3.15.
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        setWeek(mWay);
        txt_mWay.setText("星期" + mWay);
        txt_data.setText(month + "." + day);
        //判断是否为公司账号 活动初始化获取公司数据
        if (TApplication.userInfoBean != null && TApplication.userInfoBean.getUserKind() == 2) {
            //开启进度对话框
            dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);

            //获取平台接口调用地址
            GetParameterForAndroidForLogin(TApplication.userInfoBean.getPlatformID(),true);
            Log.e("HomeHeaderView", "从初始化中获取平台接口");
        } else {
            // A missing user or a non-company account hides the company title and counts section;
            // company accounts instead got a non-cancelable progress dialog and the platform URL
            // fetch that leads to verification.
            txt_company_title.setVisibility(View.GONE);
            layout_company.setVisibility(View.GONE);
        }

        // Weather and oil loading need a located city; without one neither card is requested or
        // hidden here.
        if (TApplication.bdLocation != null && TApplication.bdLocation.getCity() != null) {

            String p = "";
            String city = "北京";
            if (TApplication.bdLocation != null && TApplication.bdLocation.getCity() != null) {
                // Removes every 市 (city) character, so 杭州市 becomes 杭州 as the weather key.
                city = TApplication.bdLocation.getCity().replace("市", "");
            }
            // Trims the province to the short form used as the fuel-price key: 广西壮族 and 宁夏回族 lose
            // two characters (广西, 宁夏), 新疆维吾尔 loses three (新疆), and names containing 省 lose their
            // last character, e.g. 广东省 becomes 广东. Any other name, such as a municipality, leaves
            // p empty.
            province = TApplication.bdLocation.getProvince();
            if (province.equals("广西壮族") || province.equals("宁夏回族"))
                p = province.substring(0, province.length() - 2);
            else if (province.equals("新疆维吾尔"))
                p = province.substring(0, province.length() - 3);
            else if (province.contains("省"))
                p = province.substring(0, province.length() - 1);

            // Feature gating is a substring test on the user's limit string; a null limit hides
            // the card as well, and userInfoBean must be non-null here.
            if (TApplication.userInfoBean.getUserLimit() != null && TApplication.userInfoBean.getUserLimit().contains(WEATHER_LIMIT)) {
                getWeatherByDB(city);
            } else {
                hideWeatherLayout(true);
            }

            if (TApplication.userInfoBean.getUserLimit() != null && TApplication.userInfoBean.getUserLimit().contains(OIL_LIMIT)) {
                getOilByDB(p);
            } else {
                hideOilLayout(true);
            }
        }

        // Bound to the main looper so every case can update views whatever thread posted the
        // message; the callbacks started above post to this field, so it must be assigned before
        // any of them delivers a result.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_WEATHER_BY_DB_SUCCESS:
                        WeathersBean weatherBean = (WeathersBean) msg.obj;
                        setWeather(weatherBean);
                        break;
                    case GET_WEATHER_BY_DB_FAILED:
                        Log.e(TAG, "获取本地天气数据失败");
                        // The network fallback runs only while a location is known, and the city
                        // comes from the failed lookup rather than from bdLocation.
                        if (TApplication.bdLocation != null) {
                            getWeatherByNet((String) msg.obj);
                        }
                        break;
                    case GET_ANGENT_NAME_NET_SUCCESS:
                        txt_company_title.setText(agentName);
                        break;
                    case GET_OIL_SUCCESS:
                        OilsBean oilsBean = (OilsBean) msg.obj;
                        setOilData(oilsBean);
                        break;
                    // Repeats init's province trimming; for a province that matches no rule the
                    // case returns without a network request, leaving the card as it was.
                    case GET_OIL_FAILED:
                        //本地无数据时从网络获取
                        province = TApplication.bdLocation.getProvince();
                        String p;
                        if (province.equals("广西壮族") || province.equals("宁夏回族"))
                            p = province.substring(0, province.length() - 2);
                        else if (province.equals("新疆维吾尔"))
                            p = province.substring(0, province.length() - 3);
                        else if (province.contains("省"))
                            p = province.substring(0, province.length() - 1);
                        else return;
                        getGasolinePrices(p);
                        break;
                    case GET_OIL_FAILED_BY_NET:
                        ToastUtil.showLongToast(context, "获取油价失败");
                        // Placeholder data after a network failure: grade labels 0, 90, 93 and 97
                        // with prices 0, so setOilData's "0" rule renames title A to 柴油 and every
                        // price shows 0元/升.
                        oilsBean = new OilsBean();
                        oilsBean.setOilP1("0");
                        oilsBean.setOilValueP1("0");
                        oilsBean.setOilP2("90");
                        oilsBean.setOilValueP2("0");
                        oilsBean.setOilP3("93");
                        oilsBean.setOilValueP3("0");
                        oilsBean.setOilP4("97");
                        oilsBean.setOilValueP4("0");
                        setOilData(oilsBean);
                        break;
                    // Posted by toVerifyGpsUser on code 601; unbinding the current user's platform
                    // account leads to the rebind prompt.
                    case ERROR_ACCOUNT:
                        Log.e("HomeHeaderView", "删除当前账号");
                        //账号失效解绑//{userId}/{gpsUserId}/{PlatformID}
                        UnBindGpsUser(String.valueOf(TApplication.userInfoBean.getUserID()), TApplication.userInfoBean.getGpsUserID(), TApplication.userInfoBean.getPlatformID());
                        break;
                }
            }
        };

        // Advances the ad pager one page and reposts itself; with 3 pages, item 2 wraps to 0. With
        // no pages it still reposts, so the timer keeps checking every INTERVAL_TIME.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (widgetAd.topView.size() > 0) {
                    widgetAd.currentItem = (widgetAd.currentItem + 1) % widgetAd.topView.size();
                    widgetAd.viewPager.setCurrentItem(widgetAd.currentItem, true);
                }
                handler.postDelayed(runnable, INTERVAL_TIME);
            }
        };
        // First post starts the cycle; onAttachedToWindow reposts it and onDetachedFromWindow
        // removes it.
        handler.postDelayed(runnable, INTERVAL_TIME);
    }

    /**
     * 插入本地天气数据库
     */
    public void insertWeather(final WeathersBean weatherBean, final String city) {
        // Caches a network weather result under the city that getWeatherByDB reads; success and
        // failure are only logged.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertWeather(weatherBean, city);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e(TAG, "获取本地天气数据失败");
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Log.e(TAG, "获取本地天气数据插入成功");
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each status tile sends the same open-car broadcast and records which tile was tapped in
        // isCar: 0 online, 1 offline, 2 alarm.
        switch (view.getId()) {
            case R.id.view_home_header_online_car:
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_open_car");
                isCar = 0;
                break;
            case R.id.view_home_header_offline_car:
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_open_car");
                isCar = 1;
                break;
            case R.id.view_home_header_alarm_car:
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_open_car");
                isCar = 2;
                break;
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // get_allCar reshows the company section for company accounts and refetches the service
        // URL with the map broadcast enabled; action_get_head_car_count reshows it and reloads
        // only the counts with isSend false, so no all-car broadcast follows.
        if (action.equals("com.zalnolor.CarManagementCommon.action.get_allCar")) {
            if (TApplication.userInfoBean.getUserKind() == 2) {
                //公司账号
                txt_company_title.setVisibility(View.VISIBLE);
                layout_company.setVisibility(View.VISIBLE);
                GetParameterForAndroid(TApplication.userInfoBean.getPlatformID(), true);
                Log.e("HomeHeaderView", "从广播中中获取平台接口");
            }
        } else if (action.equals("com.zalnolor.CarManagementCommon.action.action_get_head_car_count")) {
            if (TApplication.userInfoBean.getUserKind() == 2) {
                //公司账号
                txt_company_title.setVisibility(View.VISIBLE);
                layout_company.setVisibility(View.VISIBLE);
                GetUserReport(false);
            }
        } else if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")) {
            // Also sent by toVerifyGpsUser itself when no platform account is bound.
            txt_company_title.setVisibility(View.GONE);
            layout_company.setVisibility(View.GONE);
        } else if (action.equals("com.zalnolor.CarManagementCommon.action.action_get_new_location")) {
            // Expects a non-null extras bundle carrying Home_city; the new city refreshes weather
            // only, and only when the Weather permission is present.
            bundle = intent.getExtras();
            city2 = bundle.getString("Home_city");
            if (TApplication.userInfoBean.getUserLimit() != null && TApplication.userInfoBean.getUserLimit().contains(WEATHER_LIMIT)) {
                getWeatherByDB(city2);
            }
        } else if (action.equals("com.zalnolor.CarManagementCommon.action.verify_gps_user")) {
            // Lets other components request a fresh account verification through a broadcast.
            toVerifyGpsUser();
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Each action handled in onReceive is added here; a new action needs both a line here and
        // a branch there.
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_get_head_car_count");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_get_new_location");
        filter.addAction("com.zalnolor.CarManagementCommon.action.verify_gps_user");
    }

    @Override
    protected void setTypedArray(Context context, AttributeSet attrs) {

    }

    /**
     * 设置天气信息
     *
     * @param weatherBean
     */
    public void setWeather(WeathersBean weatherBean) {
        // Shows city, weather text and temperature, then picks an icon by testing the type text in
        // order, where the first match wins: 小到中雨 hits the 中雨 branch before the 大雨 branch, and any
        // text containing 暴雨 is caught by the 暴雨 test. Unmatched types get the default icon, and
        // the type must be non-null.
        txt_location.setText(weatherBean.getCity());
        weather = weatherBean.getType();
        weather_number = weatherBean.getTemperature();
        // Looked up on every call rather than in findViews, so the tvTemperature and tvWeather
        // fields are reassigned each time.
        SimpleDraweeView draweeViewWeather = (SimpleDraweeView) view_Parent.findViewById(R.id.view_home_header_draweeViewWeather);
        tvTemperature = (TextView) view_Parent.findViewById(R.id.view_home_header_tvTemperature);
        tvWeather = (TextView) view_Parent.findViewById(R.id.view_home_header_tvWeather);
        PipelineDraweeControllerBuilder controller;
        tvWeather.setText(weather);
        tvTemperature.setText(weather_number + "");
        if (weather.equals("晴")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492988");
        } else if (weather.equals("多云")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492977");
        } else if (weather.equals("阴")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492989");
        } else if (weather.equals("雷阵雨")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492978");
        } else if (weather.equals("雨夹雪") || weather.contains("雨雪")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492985");
        } else if (weather.equals("小雨")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492981");
        } else if (weather.equals("中雨") || weather.equals("小到中雨") || weather.contains("中雨")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492983");
        } else if (weather.equals("中到大雨") || weather.contains("大雨") || weather.equals("大雨")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492982");
        } else if (weather.equals("阵雨")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492984");
        } else if (weather.equals("暴雨") || weather.equals("大暴雨") || weather.equals("大到暴雨") || weather.contains("暴雨")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492976");
        } else if (weather.contains("雾")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492979");
        } else if (weather.equals("特大暴雨")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492976");
        } else if (weather.equals("大雪")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492986");
        } else if (weather.equals("小雪")) {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492987");
        } else {
            controller = Fresco.newDraweeControllerBuilder();
            controller.setUri("res://com.zalnolor.locationbasedservice/2131492980");
        }

        // A controller is built once per call and replaces the previous one on the drawee view.
        draweeViewWeather.setController(controller.build());
    }


    @Override
    protected void widgetListener() {
        txt_online.setOnClickListener(this);
        txt_offline.setOnClickListener(this);
        txt_alarm.setOnClickListener(this);

        // Pauses auto-advance while a finger is down and restarts it INTERVAL_TIME after release;
        // a release within 10 px of the press on both axes counts as a tap.
        widgetAd.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Updated on every event, while deltaX/deltaY change only on ACTION_DOWN.
                downX = event.getX();
                downY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        deltaX = event.getX();
                        deltaY = event.getY();
                        // Removing the runnable stops the auto-scroll while the finger is down.
                        // Other pending messages on this handler stay queued.
                        handler.removeCallbacks(runnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Tap test: a press at (100, 50) and release at (105, 52) gives
                        // differences 5 and 2, both under 10, so it counts as a tap; a 40 px swipe
                        // does not.
                        if (Math.abs(downX - deltaX) < 10 && Math.abs(downY - deltaY) < 10) {
                            int currentItem = widgetAd.viewPager.getCurrentItem();
                            // For a tap, the advertising entry at the pager's current index is put
                            // into a Bundle under the key from
                            // R.string.intent_AdvertisingBean_key; that index must be within
                            // TApplication.advertisingList.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ResourceUtil.getString(view_Parent.getContext(),
                                    R.string.intent_AdvertisingBean_key), TApplication.advertisingList.get(currentItem));
                        }
                        // A fresh runnable replaces the field, and its reposts go through the
                        // field, so the chain continues with this instance.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (widgetAd.topView.size() > 0) {
                                    widgetAd.currentItem = (widgetAd.currentItem + 1) % widgetAd.topView.size();
                                    widgetAd.viewPager.setCurrentItem(widgetAd.currentItem, true);
                                }
                                handler.postDelayed(runnable, INTERVAL_TIME);
                            }
                        };
                        handler.postDelayed(runnable, INTERVAL_TIME);
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager still handles
                // swipes.
                return false;
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps at most one pending copy of the current runnable on
        // reattach; both fields stay null until init runs, hence the check.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, INTERVAL_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto-advance while detached so the timer does not keep posting for a view that is
        // off screen.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
