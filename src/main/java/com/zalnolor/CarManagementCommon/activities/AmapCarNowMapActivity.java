/*
 * Shows one car's live position on an AMap map, with an info panel, a floating action menu and a
 * drawer for switching map types. Car data comes in one of two ways. With polling, a Timer posts
 * GET_CAR_THREAD_TASK to the main-looper handler, which runs getCarThread in the background. With
 * push, subscribe-refresh broadcasts are handled in onReceive. Both paths store the result in
 * carThreadBean, post GET_CAR_THREAD_SUCCESS so setLocation redraws the marker and panel, and
 * start a reverse geocode whose callback redraws again with a readable address. MapView lifecycle
 * calls are forwarded from the activity's own, and the timers are cancelled in onDestroy.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.coorchice.library.SuperTextView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.nineoldandroids.view.ViewHelper;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AmapCarNowMapActivity extends BaseFragmentActivity {
    /**
     * Polling interval in seconds, read from the "time" preference (default 20). It sets both the
     * fetch Timer's period and the length of the on-screen countdown.
     */
    private int carMonitoringTime;
    private AMap aMap;
    private MapView mapView;
    private LinearLayout info_layout, adas_layout;
    /**
     * Info panel text views, filled only by setLocation from the bean it is given.
     */
    private TextView txt_status, txt_carMark, txt_carSpeed, txt_carSpeed2, txt_carLocation, txt_close,
            txt_carTime, txt_carOil;
    //底图切换
    private ImageView img_switch, img_basic, img_satellite, img_night;
    /**
     * Request code that onActivityResult matches before reloading the polling preferences. Results
     * with other codes go straight to super.
     */
    private int RESULT_CODE = 7;
    /**
     * Countdown shown in tvTimer. It restarts itself when it finishes, so it keeps running until
     * cancel is called on the instance currently held here.
     */
    private TimeCount timehandle;
    private TextView tvTimer;
    //定时获取车辆数据
    Timer timerGetCarThread;
    /**
     * Id of the car shown, taken from the launching intent. Push updates whose car id, as text,
     * differs from it are ignored.
     */
    String carID;
    String carMark;
    /**
     * Snapshots of the last bean passed to setLocation, copied out before they are written into
     * the panel views.
     */
    String carMark2;
    String strTime;
    String strLocation;
    String strStatus;
    String strSpeed;
    String strSpeed2;
    /**
     * Current car marker. setLocation removes it before adding a new one, so the map holds at most
     * one car marker.
     */
    private Marker mNowMarker;

    private SharedPreferences sharedPreferences;
    /**
     * Polling switch from the "isOpen" preference. 1 starts polling and 0 stops it in
     * onActivityResult; it also gates subscribing in init and unsubscribing in onDestroy.
     */
    private int open;
    /**
     * Latest car data from a fetch or a merged push. It stays null until the first fetch succeeds,
     * and several menu actions check for that before running.
     */
    CarThreadBean carThreadBean;

    ImageView btn_menu;
    private LinearLayout viewTimer;
    /**
     * Holds the map content as its first child and the map-type panel as a drawer on the right.
     */
    private DrawerLayout mDrawerLayout;

    private CustomToolbar toolbar;

    /**
     * Message codes for handler: 0x01 asks for a fetch, and 0x02 carries a CarThreadBean in obj to
     * be drawn.
     */
    static final int GET_CAR_THREAD_TASK = 0x01;
    static final int GET_CAR_THREAD_SUCCESS = 0x02;
    static final int GET_CAR_ADDRESS_SUCCESS = 0x0b;

    /**
     * Created in init. Every getAmapAddresses call reuses it and installs a fresh listener on it.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Compared with the user's platform id in init to decide whether to switch from polling to
     * push updates.
     */
    private final String GPS_199 = "1";
    /**
     * Push subscription switch, read from its own preference file (default 1). Subscribing needs
     * this and open both equal to 1.
     */
    int warm_open;
    /**
     * Coordinates of the last bean drawn by setLocation.
     */
    double lat2;
    double lon2;
    /**
     * Moves the camera at once, without animation.
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }


    /**
     * 获取高德地图逆地址编码
     *
     * @param point 坐标
     */
    private void getAmapAddresses(LatLonPoint point) {
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The search is asynchronous, and its answer arrives through the listener set just below.
        // That callback reads the carThreadBean field as it is at answer time, not as it was when
        // the query was made.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        // Each call installs a new anonymous listener that replaces the previous one. Only the
        // listener in place when an answer arrives handles it.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is the AMap search success code. Any other code drops the answer and leaves
                // the bean's location and the map as they were.
                if (rCode == 1000) {
                    // The POI's direction says where the POI lies from the car, so each branch
                    // writes the opposite direction. If the POI is to the north, the text reads
                    // "<address>  <POI>  南<distance>米". The POI name is left out when the
                    // formatted address already contains it. A direction outside these eight
                    // values leaves the bean's location as it was, but the marker is still redrawn
                    // below. With no POI nearby, the formatted address alone is shown.
                    if (result.getRegeocodeAddress().getPois().size() == 0) {
                        carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress());
                    } else if (!result.getRegeocodeAddress().getFormatAddress().contains(result.getRegeocodeAddress().getPois().get(0).getTitle())) {
                        if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("北")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "南" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("南")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "北" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("东北")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "西南" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("西南")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "东北" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("东")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "西" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("西")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "东" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("东南")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "西北" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("西北")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + result.getRegeocodeAddress().getPois().get(0).getTitle() + "  " + "东南" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        }
                    } else {
                        // Here the address already names the POI, so only the direction and
                        // distance follow it. For example, a POI 50 m to the east gives "<address>
                        // 西50米".
                        if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("北")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "南" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("南")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "北" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("东北")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "西南" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("西南")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "东北" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("东")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "西" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("西")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "东" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("东南")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "西北" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (result.getRegeocodeAddress().getPois().get(0).getDirection().equals("西北")) {
                            carThreadBean.setLocation(result.getRegeocodeAddress().getFormatAddress() + "  " + "东南" + result.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        }
                    }
                    // Redraws with the new location text. setLocation clears the map first, so
                    // this second draw replaces the one made when the raw data arrived.
                    setLocation(carThreadBean);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
    }

    //初始化事件
    private void initEvents() {
        // Animates the map content while a drawer slides. The content moves aside by the drawer's
        // width times the slide offset and shrinks to 80% when the drawer is fully open.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);
                // Worked for slideOffset 0.5: mScale is 0.5, rightScale 0.9, leftScale 0.85 and
                // leftAlpha 0.8. At offset 1, rightScale is 0.8, leftScale 1 and leftAlpha 1.
                float mScale = 1 - slideOffset;
                float rightScale = 0.8f + mScale * 0.2f;
                float leftScale = 1 - 0.3f * mScale;
                float leftAlpha = 0.6f + 0.4f * (1 - mScale);
                // Drawers are told apart by their view tag. Only a drawer tagged LEFT is scaled
                // and faded itself, and the content pivots on its left edge to follow it.
                if (drawerView.getTag().equals("LEFT")) {
                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, leftAlpha);
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - mScale));
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {
                    // For any other drawer, such as the right-hand map-type panel, the content
                    // slides left by the open part of the drawer and shrinks around its right edge
                    // so it stays beside the drawer.
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Swipe-open of the drawer is locked again after every close, matching the
                // lock set in init.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    //按钮菜单
    private void locusClick() {
        // Hands this activity's bean to the track screen under the shared carThread key.
        // showAllModeDialog stops this path while the bean is still null.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_carThread_key), carThreadBean);
        IntentUtil.startActivity(AmapCarNowMapActivity.this, LocusActivity.class, bundle);
    }

    /**
     * No extras are passed. Every fetch or push stores the car's position in
     * TApplication.stopLatLng and sends the action_to_gps_navi broadcast.
     */
    private void navigationClick() {
        IntentUtil.startActivity(AmapCarNowMapActivity.this, GPSNaviActivity.class);
    }

    //订阅车辆刷新
    private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean) {
        // Pushes can describe other cars. Only a push whose numeric id, turned into text, equals
        // carID is applied; for example, 1024 matches "1024" but not "01024".
        if (carID.equals(String.valueOf(subscribeCarInfoBean.getCarID()))) {
            // The push is merged into the current bean and the merged bean replaces the field.
            // From here on, the steps match getCarThread's onSuccess.
            carThreadBean = subscribeCarInfoBean.changeToCarThreadBean(carThreadBean, subscribeCarInfoBean);
            LatLonPoint point = new LatLonPoint(carThreadBean.getLatitude(), carThreadBean.getLongitude());
            LatLng stopLatLng = new LatLng(carThreadBean.getLatitude(), carThreadBean.getLongitude());
            // The geocoder answer arrives later and redraws with the address. The message below
            // draws at once with the pushed position.
            getAmapAddresses(point);
            Message msg = new Message();
            msg.obj = carThreadBean;
            msg.what = GET_CAR_THREAD_SUCCESS;
            handler.sendMessage(msg);
            // Keeps the pushed position application-wide and announces it with the same broadcast
            // a fetch sends.
            TApplication.stopLatLng = stopLatLng;
            IntentUtil.sendBroadcast(AmapCarNowMapActivity.this, "com.zalnolor.CarManagementCommon.action.action_to_gps_navi");
        }
    }

    private void reportClick() {
        Bundle bundle = new Bundle();
        // Uses the application-wide bean, which handler sets on every drawn update, rather than
        // this activity's field.
        bundle.putSerializable(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_carThread_key), TApplication.carThreadBean);
        IntentUtil.startActivity(AmapCarNowMapActivity.this, ReportActivity.class, bundle);
    }

    /**
     * Asks, by broadcast, for push updates about carsID to start. sendUnSubscribeCarInfoMessage is
     * the matching request, sent from onDestroy.
     */
    private void sendSubscribeCarInfoMessage(String carsID) {
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtil.getString(this, R.string.intent_subscribeOneCarInfo_key), carsID);
        IntentUtil.sendBroadcast(AmapCarNowMapActivity.this, "com.zalnolor.CarManagementCommon.action.subscribe_one_car_info", bundle);
    }

    private void sendUnSubscribeCarInfoMessage(String carsID) {
        Bundle bundle = new Bundle();
        // Uses the unsubscribe key and action, so the receiver can tell the request apart from a
        // subscribe.
        bundle.putString(ResourceUtil.getString(this, R.string.intent_unSubscribeOneCarInfo_key), carsID);
        IntentUtil.sendBroadcast(AmapCarNowMapActivity.this, "com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info", bundle);
    }

    /**
     * 设置悬浮菜单按钮
     */
    private void setFabButton() {
        // red is the radius of the menu's arc and blue the side length of each square sub-button,
        // both read in pixels from dimension resources.
        int red = getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
        int blue = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
        btn_menu.setBackground(getResources().getDrawable(R.drawable.button_action_blue_selector));
        // One builder is reused for all seven buttons. Each build takes the content view just set
        // on it, together with the shared background and size.
        SubActionButton.Builder blueContentBuilder = new SubActionButton.Builder(this);
        blueContentBuilder.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_action_blue_selector));
        FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(blue, blue);
        blueContentBuilder.setLayoutParams(blueParams);

        // Set up the blue SubActionButton views and settings
        ImageView blueIconNavi = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_navi_white));
        ImageView blueIconLocus = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_locus_white));
        ImageView blueIconReport = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_report_white));
        ImageView blueIconVideo = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_video_white));
        ImageView blueIconVista = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_vista_white));
        ImageView blueOil = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_brokenoil));
        ImageView blueInfo = setImageViewAtrr(getResources().getDrawable(R.mipmap.car_info_icon));
        // Each button only opens a confirmation. The number passed to showAllModeDialog selects
        // the action that runs when the user confirms.
        SubActionButton button1 = blueContentBuilder.setContentView(blueIconNavi, blueParams).build();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("导航到车辆？", 1);
            }
        });

        SubActionButton button2 = blueContentBuilder.setContentView(blueIconLocus, blueParams).build();
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆轨迹？", 2);
            }
        });

        SubActionButton button3 = blueContentBuilder.setContentView(blueIconReport, blueParams).build();
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆报表？", 3);
            }
        });

        SubActionButton button4 = blueContentBuilder.setContentView(blueIconVideo, blueParams).build();
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆视频？", 4);
            }
        });

        SubActionButton button5 = blueContentBuilder.setContentView(blueIconVista, blueParams).build();
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆历史图像？", 5);
            }
        });

        SubActionButton button6 = blueContentBuilder.setContentView(blueOil, blueParams).build();
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt follows the current state: when Break_Oil reads 断油断电 the offer is to
                // restore, otherwise to cut. With no bean or an empty state, a toast is shown and
                // no dialog opens.
                if (carThreadBean != null) {
                    if (!TextUtils.isEmpty(carThreadBean.getBreak_Oil())) {
                        if (carThreadBean.getBreak_Oil().equals("断油断电")) {
                            showAllModeDialog("发送恢复油电命令？", 6);
                        } else {
                            showAllModeDialog("发送断油断电命令？", 6);
                        }

                    } else {
                        ToastUtil.showToast(AmapCarNowMapActivity.this,"数据异常不能下发断油断电指令");
                    }
                } else {
                    ToastUtil.showToast(AmapCarNowMapActivity.this,"获取不到车辆数据");
                }
            }
        });

        SubActionButton button7 = blueContentBuilder.setContentView(blueInfo, blueParams).build();
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆信息？", 7);
            }
        });
        // Places the sub-buttons, in the order added, along a quarter arc from 0 to 90 degrees
        // around btn_menu.
        FloatingActionMenu leftCenterMenu = new FloatingActionMenu.Builder(this).
                addSubActionView(button1, button1.getLayoutParams().width, button1.getLayoutParams().height).
                addSubActionView(button2, button2.getLayoutParams().width, button2.getLayoutParams().height).
                addSubActionView(button3, button3.getLayoutParams().width, button3.getLayoutParams().height).
                addSubActionView(button4, button4.getLayoutParams().width, button4.getLayoutParams().height).
                addSubActionView(button5, button5.getLayoutParams().width, button5.getLayoutParams().height).
                addSubActionView(button6, button6.getLayoutParams().width, button6.getLayoutParams().height).
                addSubActionView(button7, button7.getLayoutParams().width, button7.getLayoutParams().height).
                setRadius(red).setStartAngle(0).setEndAngle(90).attachTo(btn_menu).build();

        // Listen menu open and close events to animate the button content view
        leftCenterMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                // Rotate the menu button 45 degrees clockwise
                btn_menu.setRotation(0);
                // The animator turns from the rotation just forced to 0 up to 45, so each open
                // ends in the same state however the last close left it.
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(btn_menu, pvhR);
                animation.start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                // Rotate the menu button 45 degrees counter-clockwise
                btn_menu.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(btn_menu, pvhR);
                animation.start();
            }
        });
    }

    /**
     * 为悬浮按钮添加ImageView属性
     * @param drawable 图标
     * @return
     */
    private ImageView setImageViewAtrr(Drawable drawable) {
        // Pads each icon on all four sides by the sub-button padding dimension so it sits inside
        // the button background.
        int blueMargin = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_padding_size);
        ImageView redIcon = new ImageView(this);
        redIcon.setPadding(blueMargin, blueMargin, blueMargin, blueMargin);
        redIcon.setImageDrawable(drawable);
        return redIcon;
    }

    /**
     * 加载MarkerView 布局并设置车牌颜色、图标
     *
     * @param carMark    车牌
     * @param angle      角度
     * @param flag       车辆状态
     * @param speed      速度
     * @param lastUpdate 最后更新时间
     * @return
     */
    private View setMarkerView(String carMark, int angle, int flag, int speed, String lastUpdate) {
        View view = LayoutInflater.from(AmapCarNowMapActivity.this).inflate(R.layout.view_amap_cars, null);
        SuperTextView superTextView = (SuperTextView) view.findViewById(R.id.view_amap_cars_carMark);
        SuperTextView icon = (SuperTextView) view.findViewById(R.id.view_amap_cars_carMark2);

        final Drawable drawable;
        final int color;
        Resources resource = getResources();
        if (flag == 128) {// 在线状态
            if (TApplication.TimeValue > DateUtil.compareTime(lastUpdate)) {
                if (speed > 0) {
                    drawable = resource.getDrawable(R.mipmap.xingshi);
                    color = Color.parseColor("#247eed");
                } else {
                    drawable = resource.getDrawable(R.mipmap.stop);
                    color = Color.parseColor("#34c84a");
                }
            } else {
                drawable = resource.getDrawable(R.mipmap.lixian);
                color = Color.parseColor("#b0b0b0");
            }
        } else if (flag > 128) {// 报警状态
            drawable = resource.getDrawable(R.mipmap.warn);
            color = Color.parseColor("#e72921");
        } else {    // 离线状态
            drawable = resource.getDrawable(R.mipmap.unlocation);
            color = Color.parseColor("#b0b0b0");
        }

        TextPaint carMarkTextPaint = superTextView.getPaint();
        carMarkTextPaint.setFakeBoldText(true);  //加粗
        superTextView.setText(carMark);
        superTextView.setSolid(color);
        icon.setSolid(color);
        icon.setRotation(360 - angle);
        if (drawable != null) {
            icon.setDrawable(drawable);
        }
        return view;
    }

    //停止服务
    private void stopCXPushService() {
        Intent intent = new Intent(AmapCarNowMapActivity.this, CXPushService.class);
        stopService(intent);
    }

    //停止定时刷新，发送订阅车辆广播
    private void subscribeCarInfo() {
        // Switches from polling to push. The countdown is hidden and both timers are cancelled
        // before the subscribe broadcast, so that updates then come only from pushes.
        viewTimer.setVisibility(View.GONE);
        if (timehandle != null) {
            timehandle.cancel();
        }
        if (timerGetCarThread != null) {
            timerGetCarThread.cancel();
        }
        sendSubscribeCarInfoMessage(carID);
    }

    //定时刷新车辆数据
    private void timeRefreshLocation() {
        // Callers must cancel any earlier timers first, because this method overwrites both
        // fields. The label starts at the full interval, for example 20 for a 20-second setting.
        viewTimer.setVisibility(View.VISIBLE);
        tvTimer.setText(String.valueOf(carMonitoringTime * 1000 /1000));

        timehandle = new TimeCount(carMonitoringTime * 1000, 1000);
        timehandle.start();

        timerGetCarThread = new Timer();
        // A delay of 0 makes the first fetch immediate. The period equals the countdown length, so
        // the display reaches zero around the time the next fetch fires.
        timerGetCarThread.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = GET_CAR_THREAD_TASK;
                handler.sendMessage(msg);
            }
        }, 0, carMonitoringTime * 1000);
    }
    /**
     * 下发油电命令：142=断油断电，143=恢复油电
     */
    private void toSendOilAndElectricity(final String cmd) {
        // Sends the command in the background with the car id, the user's GPS user name and the
        // service URL. cmd is 142 or 143, as chosen in showAllModeDialog case 6. A failure shows
        // the server's message in a toast.
        RequestExecutor.addTask(new BaseTask<ResponseBean>() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                responseBean = CarBiz.toSendOilAndElectricity(String.valueOf(carThreadBean.getCarID()), TApplication.userInfoBean.getGpsUserName(), TApplication.SpNewMobileServiceUrl, cmd);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean resultObj) {
                ListBean<String> dataList = (ListBean<String>) resultObj.getData();
                List<String> bitList = dataList.getModelList();
            }

            @Override
            public void onFail(ResponseBean resultObj) {
                ToastUtil.showToast(AmapCarNowMapActivity.this, "发送失败：" + resultObj.getMessage());
            }
        });
    }

    @Override
    protected void findViews() {
        // Binds every view that the other setup methods and listeners use. aMap is taken from
        // mapView here.
        btn_menu = findViewById(R.id.activity_amap_car_nowmap_btn_menu);
        // 找到DrawerLayout
        mDrawerLayout = findViewById(R.id.activity_amap_car_now_map_dl_left);
        adas_layout = findViewById(R.id.activity_amap_car_now_map_btn_adas);
        info_layout = findViewById(R.id.activity_amap_car_now_map_infoLayout);
        toolbar = findViewById(R.id.activity_amap_toolbar);

        // The map view also needs the lifecycle calls forwarded in onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mapView = findViewById(R.id.activity_amap_car_now_map_viewMap);
        txt_status = findViewById(R.id.activity_amap_car_now_map_status);
        txt_carMark = findViewById(R.id.activity_amap_car_now_map_tvCarMark);
        txt_carSpeed = findViewById(R.id.activity_amap_car_now_map_tvSpeed);
        txt_carSpeed2 = findViewById(R.id.activity_amap_car_now_map_tvSpeed2);
        txt_carOil = findViewById(R.id.activity_amap_car_now_map_tvOil);
        txt_carLocation = findViewById(R.id.activity_amap_car_now_map_tvLocation);
        txt_carTime = findViewById(R.id.activity_amap_car_now_map_tvRecordTime);
        txt_close = findViewById(R.id.activity_amap_car_now_map_CloseInfoLayout);
        // init asks mapView again if this returns null.
        aMap = mapView.getMap();

        //除去缩放按钮
        for (int i = 0; i < mapView.getChildCount(); i++) {
            // Only direct children of the map view that are ImageViews are hidden. INVISIBLE keeps
            // the space they take in the layout.
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        //地图切换
        img_switch = (ImageView) findViewById(R.id.activity_amap_car_now_map_btnAmpStyle_standard);
        img_basic = (ImageView) findViewById(R.id.activity_amap_car_map_basic);
        img_satellite = (ImageView) findViewById(R.id.activity_amap_car_map_satellite);
        img_night = (ImageView) findViewById(R.id.activity_amap_car_map_night);

        // Countdown row, shown while polling and hidden once polling stops or push takes over.
        viewTimer = findViewById(R.id.activity_amap_car_now_map_viewTimer);
        tvTimer = findViewById(R.id.activity_amap_car_now_map_tvTimer);
    }

    /**
     * 获取车辆数据
     * @param carID 车辆id
     * @param LocationServer 服务器
     */
    public void getCarThread(final String carID, final String LocationServer) {
        // Fetches one car's latest data in the background. The task runs sendRequest, then
        // onSuccess or onFail with the returned ResponseBean.
        RequestExecutor.addTask(new BaseTask<ResponseBean>() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = CarBiz.getCarThread(carID, LocationServer);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean resultObj) {
                // The new bean replaces the field before anything else reads it, so the geocoder
                // callback and later menu actions see this fetch.
                carThreadBean = (CarThreadBean) resultObj.getData();
                LatLonPoint point = new LatLonPoint(carThreadBean.getLatitude(), carThreadBean.getLongitude());
                LatLng stopLatLng = new LatLng(carThreadBean.getLatitude(), carThreadBean.getLongitude());
                getAmapAddresses(point);
                // Posting through the main-looper handler puts the redraw on the UI thread,
                // whatever thread runs this callback. The map is drawn at once with the raw
                // location and again when the address arrives.
                Message msg = new Message();
                msg.obj = carThreadBean;
                msg.what = GET_CAR_THREAD_SUCCESS;
                handler.sendMessage(msg);
                // The position is kept application-wide, and the navigation broadcast is sent on
                // every successful fetch.
                TApplication.stopLatLng = stopLatLng;
                IntentUtil.sendBroadcast(AmapCarNowMapActivity.this, "com.zalnolor.CarManagementCommon.action.action_to_gps_navi");
                Log.e("TEST", "发送了广播");
            }

            @Override
            public void onFail(ResponseBean resultObj) {
                // A failure is logged and shown. A running Timer keeps firing, so the next tick
                // tries again.
                LogUtil.writeOut(resultObj.getMessage());
                ToastUtil.showToast(AmapCarNowMapActivity.this, resultObj.getMessage());
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_amap_car_nowmap;
    }

    @Override
    protected void init() {
        // Relies on findViews having bound btn_menu and mDrawerLayout, which the menu and drawer
        // listener use.
        setFabButton();
        initEvents();
        // An empty permission list only shows a toast, and the rest of the setup runs either way.
        if (TApplication.Limit.equals("")) {
            ToastUtil.showToast(this, "该平台没有任何权限！");
        } else {
            String[] Limits = TApplication.Limit.split(",");
            for (int i = 0; i < Limits.length; i++) {
                if (Limits[i].toString().equals("Fo"))
                {
                } else if (Limits[i].toString().equals("Gf"))
                {
                } else if (Limits[i].toString().equals("Gc"))
                {
                }
            }
        }
        // Polling settings come from the CarMointoringTime preference file: "time" in seconds
        // (default 20) and "isOpen" (default 1). onActivityResult reloads the same keys.
        sharedPreferences = getSharedPreferences("CarMointoringTime", MODE_PRIVATE);
        carMonitoringTime = sharedPreferences.getInt("time", 20);
        open = sharedPreferences.getInt("isOpen", 1);

        //是否开启订阅监控
        warm_open = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), MODE_PRIVATE).getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);

        //是否定时刷新车辆数据
        if (open == 1) {
            // Polling starts before the push check. When subscribing applies, subscribeCarInfo
            // right after this cancels the timers just created.
            timeRefreshLocation();
        }
        // Pushes come only where the push service runs: platform GPS_199.
        if (open == 1 && warm_open == 1 && TApplication.userInfoBean.getPlatformID().equals(GPS_199)) {
            subscribeCarInfo();
        }

        // Falls back to asking mapView again in case findViews got no map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Created before any fetch reply can be handled. Fetch requests reach getCarThread only
        // through the main-thread handler, which cannot run them until init returns.
        geocoderSearch = new GeocodeSearch(this);
        UiSettings uiSettings = aMap.getUiSettings();
        // The negative bottom margin moves the AMap logo down past the map's bottom edge.
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomPosition(1);
        // With a bean already present, it is drawn at once. Otherwise the title uses the intent's
        // car mark and one fetch is requested through handler.
        if (carThreadBean != null) {
            toolbar.setMainTitle(carThreadBean.getCarMark());
            setLocation(carThreadBean);
        } else {
            // carMark comes from initGetData, with any 车辆： prefix already removed.
            toolbar.setMainTitle(carMark);
            Message msg = new Message();
            msg.what = GET_CAR_THREAD_TASK;
            handler.sendMessage(msg);
        }
        toolbar.setMainLeftArrow(toolbar,this);
        // 禁止侧滑
        mDrawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    @Override
    protected void initGetData() {
        // Reads the car id and mark from the launching intent. A mark such as 车辆：X becomes X,
        // because replace drops the prefix wherever it appears.
        Intent intent = getIntent();
        carID = intent.getStringExtra(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_carsID_key));
        carMark = intent.getStringExtra(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_carMark_key));
        if (carMark.contains("车辆：")) {
            carMark = carMark.replace("车辆：", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A matching result reloads both preferences. Polling then restarts with the new interval,
        // or stops when isOpen is 0. Any other isOpen value leaves the timers as they were.
        if (requestCode == RESULT_CODE) {
            open = sharedPreferences.getInt("isOpen", 1);
            carMonitoringTime = sharedPreferences.getInt("time", 20);
            if (open == 1) {
                viewTimer.setVisibility(View.VISIBLE);
                // Old timers are cancelled first because timeRefreshLocation overwrites both
                // fields, and a Timer that is not cancelled keeps firing.
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarThread != null) {
                    timerGetCarThread.cancel();
                }
                timeRefreshLocation();
            } else if (open == 0) {
                viewTimer.setVisibility(View.GONE);
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarThread != null) {
                    timerGetCarThread.cancel();
                }
            }
        }
        // super runs after the polling changes for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mapView must already be bound when super.onCreate returns, since it is used right after.
        // The MapView needs onCreate with the saved state before it can draw.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling both timers stops any further fetch or countdown tick after the activity is
        // gone.
        if (timehandle != null) {
            timehandle.cancel();
        }
        if (timerGetCarThread != null) {
            timerGetCarThread.cancel();
        }
        mapView.onDestroy();
        // Unsubscribes when open and warm_open both equal 1.
        if (open == 1 && warm_open == 1) {
            sendUnSubscribeCarInfoMessage(carID);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Handles only the subscribe-refresh action registered in setFilterActions. Its extras
        // carry a SubscribeCarInfoBean under the subscribeCarInfoData key.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
            Bundle bundle = intent.getExtras();
            SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.intent_subscribeCarInfoData_key));
            refreshCarInfoBySubscribe(subscribeCarInfoBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 监控查询界面提供历史图像查看
     */
    public void panoramaClick() {
        Bundle bundle = new Bundle();
        // Like reportClick, passes the application-wide bean rather than this activity's field.
        bundle.putSerializable(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_carThread_key), TApplication.carThreadBean);
        IntentUtil.startActivity(AmapCarNowMapActivity.this, HistoryImagesActivity.class, bundle);
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the push-refresh action to the base class's filter, which is how those broadcasts
        // reach onReceive.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
    }

    /**
     * 设置车辆地图的车牌颜色、图标样式
     * @param carThreadBean
     */
    public void setLocation(CarThreadBean carThreadBean) {
        // Clearing the map removes every overlay, the previous marker included, before the new
        // marker is drawn.
        if (aMap != null) {
            aMap.clear();
        }
        // A panel the user closed with txt_close is reopened by every update.
        if (info_layout.getVisibility() == View.GONE) {
            info_layout.setVisibility(View.VISIBLE);
        }
        lat2 = carThreadBean.getLatitude();
        lon2 = carThreadBean.getLongitude();
        carMark2 = carThreadBean.getCarMark();
        strTime = carThreadBean.getRecordTime();
        strLocation = carThreadBean.getLocation();
        strStatus = carThreadBean.getStatusInfo();
        strSpeed = String.valueOf(carThreadBean.getSpeed());
        strSpeed2 = String.valueOf(carThreadBean.getSpeed2());

        final int speed2 = carThreadBean.getSpeed2();
        final int flag = carThreadBean.getFlag();
        final int angle = carThreadBean.getAngle();
        final LatLng point = new LatLng(lat2, lon2);
        //标注Marker
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point, 18, 0, 0)));
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止地图旋转
        // With flag 128 and a recent update, the car is blue when speed2 is above 0 and green when
        // it is 0. The car is gray with flag 128 when DateUtil.compareTime for the last update
        // reaches TApplication.TimeValue, and gray for any flag below 128.
        if (flag == 128) {// 在线状态
            if (TApplication.TimeValue <= DateUtil.compareTime(carThreadBean.getLastUpdateTime())) {
                bdmark = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_gray);
            } else {
                bdmark = speed2 > 0 ? BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue) : BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_green);
            }

        } else if (flag <= 128) {// 离线状态
            bdmark = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_gray);
        } else {
            bdmark = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_red);
        }
        // Anchor 0.5, 0.5 puts the centre of the icon on the position, so the rotation below turns
        // the icon in place.
        MarkerOptions markerOption = new MarkerOptions().position(point).icon(bdmark).anchor(0.5f, 0.5f);
        if (mNowMarker != null) {
            mNowMarker.remove();
        }

        mNowMarker = aMap.addMarker(markerOption);
        // The rotation is 360 minus the bean's angle; for example, 90 gives 270, and 0 gives 360,
        // which looks the same as 0.
        mNowMarker.setRotateAngle(360 - angle);

        txt_carMark.setText(carMark2);
        txt_carLocation.setText(strLocation);
        txt_carSpeed2.setText(strSpeed2);
        txt_carSpeed.setText(strSpeed);
        txt_carTime.setText(strTime);
        // Status text is prefixed with 状态:, for example 状态:<statusInfo>.
        txt_status.setText("状态:" + strStatus);
        // When Last_Oil is neither 0 nor 2000 or more, it is shown directly; 35 gives 油耗：35L.
        // Otherwise the LatLon text is shown only for terminal version 532 and only when not
        // blank. In the early-return cases txt_carOil keeps the visibility and text it already
        // had.
        if (carThreadBean.getLast_Oil() == 0 || carThreadBean.getLast_Oil() >= 2000) {
            if (carThreadBean.getLatLon().trim().equals("")) {
                return;
            } else {
                if (carThreadBean.getTerminalVer() == 532) {
                    txt_carOil.setVisibility(View.VISIBLE);
                    txt_carOil.setText("油耗：" + carThreadBean.getLatLon() + "L");
                } else {
                    return;
                }
            }
        } else {
            txt_carOil.setVisibility(View.VISIBLE);
            txt_carOil.setText("油耗：" + carThreadBean.getLast_Oil() + "L");
        }
    }

    public void showAllModeDialog(String tips, final int click) {
        final DialogUtil dialogUtil = new DialogUtil();
        // Shows a cancel and confirm dialog with tips. Only confirm runs the action chosen by
        // click, from 1 (navigation) to 7 (car information).
        dialogUtil.showChooseDialog(AmapCarNowMapActivity.this, tips, "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // Track, video and car information need the car's data, which the first fetch
                // brings.
                if (carThreadBean == null && (click == 2 || click == 4 || click == 7)) {
                    ToastUtil.showToast(AmapCarNowMapActivity.this, "获取不到车辆数据");
                    return;
                }
                switch (click) {
                    case 1:
                        navigationClick();
                        break;
                    case 2:
                        locusClick();
                        break;
                    case 3:
                        reportClick();
                        break;
                    case 4:
                        videoClick();
                        break;
                    case 5:
                        panoramaClick();
                        break;
                    case 6:
                        // The state is read again on confirm, since a poll or push may have
                        // changed it while the dialog was open. A blank state only shows a toast.
                        if (carThreadBean != null) {
                            if (!TextUtils.isEmpty(carThreadBean.getBreak_Oil())) {
                                String cmd;
                                if (carThreadBean.getBreak_Oil().equals("断油断电")) {
                                    cmd = "143";//恢复油、电命令
                                } else {
                                    cmd = "142";//断油、断电命令
                                }
                                toSendOilAndElectricity(cmd);
                            } else {
                                ToastUtil.showToast(AmapCarNowMapActivity.this,"数据异常不能下发断油断电指令");
                            }
                        } else {
                            ToastUtil.showToast(AmapCarNowMapActivity.this,"获取不到车辆数据");
                        }
                        break;
                    case 7:
                        // Passes this activity's bean, checked non-null above, to the car
                        // information screen.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_carThread_key), carThreadBean);
                        IntentUtil.startActivity(AmapCarNowMapActivity.this, CarInfoActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * 监控查询界面提供打开视频功能
     */

    public void videoClick() {
        Bundle bundle = new Bundle();
        // The terminal id is sent as text with a leading 0; for example, 12345 becomes 012345.
        // Callers must make sure carThreadBean is set.
        bundle.putSerializable(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_terminalID_key), "0" + carThreadBean.getTerminalID());
        IntentUtil.startActivity(AmapCarNowMapActivity.this, VideoActivity.class, bundle);
    }

    @Override
    protected void widgetListener() {

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the panel. The next setLocation or a tap on the marker shows
                // it again.
                info_layout.setVisibility(View.GONE);
            }
        });

        img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is opened from code and then unlocked so it can be swiped shut.
                // onDrawerClosed locks it again.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                // 能够和触摸返回给DrawerLayout的事件交互
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            }
        });

        img_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each map-type button sets its type, marks itself selected and resets the other
                // two backgrounds, so exactly one of the three looks selected.
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                img_basic.setBackgroundResource(R.drawable.map_basic_selected);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });

        img_satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite_selected);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });

        img_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night_selected);
            }
        });

        /**
         * marker点击监听事件
         */
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                info_layout.setVisibility(View.VISIBLE);
                return false;//默认显示infowindow和设置地图中心点 true为不显示
            }
        });

        adas_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The risk screen gets the car mark, car id and terminal id, all as strings.
                if (carThreadBean == null) {
                    ToastUtil.showToast(AmapCarNowMapActivity.this, "获取不到车辆数据");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("carMark",carThreadBean.getCarMark());
                bundle.putString("carID",carThreadBean.getCarID()+"");
                bundle.putString("TerminalID",carThreadBean.getTerminalID()+"");
                IntentUtil.startActivity(AmapCarNowMapActivity.this, CarRiskTimeActivity.class,bundle);
            }
        });

    }

    /**
     * 设置调度执行间隔时间
     */
    class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture 总时长，毫秒为单位。
         * @param countDownInterval 间隔时长， 间隔时间。
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            // Built with carMonitoringTime*1000 ms and a 1000 ms tick. For 20 seconds, tvTimer
            // shows 19 first and counts down to 0.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Starting a fresh TimeCount makes the countdown repeat without end. It also replaces
            // timehandle, so cancel calls elsewhere reach the instance that is running now.
            timehandle = new TimeCount(carMonitoringTime * 1000, 1000);
            timehandle.start();
            tvTimer.setText(String.valueOf(carMonitoringTime * 1000 /1000));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

           // Integer division truncates, so 19999 ms left shows 19.
           tvTimer.setText(String.valueOf(millisUntilFinished / 1000));

        }

    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_THREAD_TASK:
                    // Every fetch uses the current carID and the service URL held in TApplication.
                    getCarThread(carID, TApplication.SpNewMobileServiceUrl);
                    break;
                case GET_CAR_THREAD_SUCCESS: {
                    // Reads the bean from msg.obj rather than the field, so it draws exactly the
                    // data that was posted.
                    CarThreadBean carThreadBean = (CarThreadBean) msg.obj;
                    Log.d("InfoWindow","设备号："+carThreadBean.getTerminalVer());
                    Log.d("InfoWindow","车辆ID："+carThreadBean.getCarID());
                    setLocation(carThreadBean);
                    // Stored application-wide for the report and history-image screens, which read
                    // TApplication.carThreadBean.
                    TApplication.carThreadBean = carThreadBean;
                    lon = carThreadBean.getLongitude();
                    lat = carThreadBean.getLatitude();
                    break;
                }
                case GET_CAR_ADDRESS_SUCCESS:
                    Message msgGet = new Message();
                    msgGet.obj = carThreadBean;
                    msgGet.what = GET_CAR_THREAD_SUCCESS;
                    handler.sendMessage(msgGet);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Icon picked by setLocation for the marker it is about to add.
     */
    BitmapDescriptor bdmark = null;
    double lat = 0.0;
    double lon = 0.0;
}
