/*
 * Shows a fleet of cars as clustered markers on an AMap map and opens a details panel for one car
 * when it is tapped. init binds the map, queues GET_CAR_LIST_TASK on the main-thread handler and
 * then shows a non-cancelable progress dialog; the handler loads cars from the local database when
 * both carIDs and companyIDs are empty, or from the server for the given IDs otherwise. Either
 * loader turns each car into a RegionAdapter item, builds a ClusterOverlay that calls back into
 * this activity for cluster drawing and clicks, zooms out and dismisses the dialog. A tap on a
 * one-car cluster fetches that car from the server, fills the panel and reverse-geocodes its
 * position into the location line, while a tap on a larger cluster zooms the camera to fit it. A
 * get_allCar_success broadcast repeats the database load, but only in the unfiltered mode.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.RegionAdapter;
import com.zalnolor.CarManagementCommon.bean.CarDataBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.interf.ClusterClickListener;
import com.zalnolor.CarManagementCommon.interf.ClusterItem;
import com.zalnolor.CarManagementCommon.interf.ClusterRender;
import com.zalnolor.CarManagementCommon.utils.ClusterOverlay;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own map-loaded listener, cluster click listener and cluster renderer; each
 * ClusterOverlay built by a loader is wired to the last two, so getDrawAble and onClick(Marker,
 * List) are driven by the overlay.
 */
public class AmapCarsAllMapActivity extends BaseFragmentActivity implements
        AMap.OnMapLoadedListener, ClusterClickListener, ClusterRender {
    /**
     * Set only in findViews; every lifecycle forwarder below dereferences it, so it must be bound
     * before onCreate reaches mMapView.onCreate.
     */
    MapView mMapView = null;
    /**
     * Obtained from mMapView in init; the loaders, the map-type buttons, onClick and onDestroy all
     * work on this one instance.
     */
    private AMap aMap;

    private CustomToolbar toolbar;
    private LinearLayout Lateralspreads_layout;
    /**
     * Detail panel for one car; the close button hides it and it becomes visible again when a
     * single-car cluster's details arrive.
     */
    private LinearLayout infoLayout;
    private TextView txt_tvCarMark;
    private TextView txt_CloseInfoLayout;
    private TextView txt_tvSpeed;
    private TextView txt_tvSpeed2;
    private TextView txt_tvOil;
    private TextView txt_tvRecordTime;
    /**
     * Written only by the reverse-geocode listener set up in getAmapAddresses.
     */
    private TextView txt_tvLocation;
    private DrawerLayout mDrawerLayout;
    /**
     * Opens the right-hand drawer when clicked.
     */
    private ImageView img_switch;
    private ImageView img_basic;
    private ImageView img_satellite;
    private ImageView img_night;

    /**
     * cluster相关
     */
    private ClusterOverlay mClusterOverlay;// 点聚合管理类
    /**
     * Given in dp and converted with dp2px each time an overlay is built; on a screen of density
     * 2.0 the overlay receives 100 * 2.0 + 0.5 = 200.5, truncated to 200 px.
     */
    private int clusterRadius = 100;// 聚合范围的大小（指点像素单位距离内的点会聚合到一个点显示）
    /**
     * Keyed 2, 3 and 4 by getDrawAble for its three size bands, so each band's circle bitmap is
     * drawn once and then shared by every cluster in that band.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();// 缓存的聚合点的背景
    static final int GET_CAR_LIST_TASK = 2;    // 用户获取车辆信息任务
    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * handleMessage runs on the UI thread after the callback that sent the message has returned.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // TextUtils.isEmpty is true for both null and "", so a bundle that lacks either
                // key still counts as empty here; a value in either field selects the server
                // request.
                case GET_CAR_LIST_TASK:
                    // 获取车辆信息
                    if (TextUtils.isEmpty(carIDs) && TextUtils.isEmpty(companyIDs)) {
                        // 获取全局车辆信息
                        getAllCarData();
                    } else {
                        // 获取指定的车辆信息
                        GetCarInfoByCompanyIDAndCarIDs(companyIDs, carIDs);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };
    // 车辆标识信息
    String companyIDs = "";
    /**
     * Both start as "" and may be replaced in initGetData by Bundle.getString, which yields null
     * for a missing key; the handler and onReceive test them with TextUtils.isEmpty so null and ""
     * behave alike.
     */
    String carIDs = "";
    //跳转传递 车辆数据
    CarDataBean.DataBean carThreadBean;
    //本地 车辆线程数据集合
    ArrayList<CarThreadBean> carThreadBeen_data;
    //跳转传递 车辆线程类
    CarThreadBean carBean;

    /**
     * Created empty in init; the position-based helpers at the end of the class read entries from
     * it by index, so any position they receive must be a valid index into it.
     */
    private List<CarDataBean.DataBean> carThreadList;
    List<CarDataBean.DataBean> dataBeanList = new ArrayList<>();
    List<LatLng> LocationList = new ArrayList<>();

    /**
     * Created in init and reused for every reverse-geocode lookup that getAmapAddresses starts.
     */
    private GeocodeSearch geocoderSearch;
    String temp;
    /**
     * Shown in init and dismissed by whichever load callback finishes; each dismissal is guarded
     * by isShowing because later reloads run after the dialog is already gone.
     */
    private ProgressDialog dialog;


    @Override
    protected int getContentViewId() {
        // The layout must contain every view ID looked up in findViews.
        return R.layout.activity_amap_cars_all_map;
    }

    @Override
    protected void setFilterActions() {
        // The inherited filter gains the fleet-load action here, which is what routes that
        // broadcast to onReceive.
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar_success");
    }


    @Override
    protected void initGetData() {
        // Without extras both IDs keep their "" defaults and the screen loads the whole fleet from
        // the database. The bundle keys are read from string resources, so the sending screen must
        // use the same resources.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            carIDs = bundle.getString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key));
            companyIDs = bundle.getString(ResourceUtil.getString(TApplication.context, R.string.intent_companyIDs_key));
        }
    }


    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_amap_car_all_map_Toolbar);
        mMapView = (MapView) findViewById(R.id.activity_amap_car_all_map_viewMap);
        Lateralspreads_layout = (LinearLayout) findViewById(R.id.activity_amap_car_all_Lateralspreads);
        infoLayout = (LinearLayout) findViewById(R.id.activity_amap_car_all_infoLayout);
        txt_tvCarMark = (TextView) findViewById(R.id.activity_amap_car_all_tvCarMark);
        txt_CloseInfoLayout = (TextView) findViewById(R.id.activity_amap_car_all_CloseInfoLayout);
        txt_tvSpeed = (TextView) findViewById(R.id.activity_amap_car_all_tvSpeed);
        txt_tvSpeed2 = (TextView) findViewById(R.id.activity_amap_car_all_tvSpeed2);
        txt_tvOil = (TextView) findViewById(R.id.activity_amap_car_all_tvOil);
        txt_tvRecordTime = (TextView) findViewById(R.id.activity_amap_car_all_tvRecordTime);
        txt_tvLocation = (TextView) findViewById(R.id.activity_amap_car_all_tvLocation);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_amap_car_all_dl_left);
        img_switch = (ImageView) findViewById(R.id.activity_amap_car_all_btnAmpStyle_standard);
        img_basic = (ImageView) findViewById(R.id.activity_amap_car_all_map_basic);
        img_satellite = (ImageView) findViewById(R.id.activity_amap_car_all_map_satellite);
        img_night = (ImageView) findViewById(R.id.activity_amap_car_all_map_night);



        //设置小按钮的样式不展示
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            // Only direct ImageView children of the map view are hidden, and with INVISIBLE rather
            // than GONE, so they keep their layout space; other child types and nested views stay
            // as they are.
            View view = mMapView.getChildAt(i);
            if (view instanceof ImageView) {
                view.setVisibility(View.INVISIBLE);
            }
        }


    }


    @Override
    protected void init() {
        try {
            toolbar.setMainLeftArrow(toolbar, this);
            toolbar.setMainTitle("全车监控");
            // The null check keeps a map instance that was already obtained; otherwise getMap on
            // the bound view supplies it.
            if (aMap == null) {
                aMap = mMapView.getMap();
            }

            geocoderSearch = new GeocodeSearch(this);
            // 设置logo及缩放按钮位置
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setLogoBottomMargin(-50);// 隐藏logo
            mUiSettings.setZoomPosition(1);

            carThreadList = new ArrayList<>();
            // 获取指定的车辆信息
            Message message2 = new Message();
            message2.what = GET_CAR_LIST_TASK;
            // The message is queued rather than handled at once, so the load starts after init
            // returns and the dialog field set below already exists when a load callback dismisses
            // it.
            handler.sendMessage(message2);

            // The last two arguments make the dialog indeterminate and non-cancelable, so the user
            // cannot close it; only a success or failure callback of the load dismisses it.
            dialog = ProgressDialog.show(
                    AmapCarsAllMapActivity.this,
                    null,
                    "程序正在加载，请稍候...",
                    true, false);


            // onMapLoaded is empty, so registering it has no visible effect.
            aMap.setOnMapLoadedListener(this);
        } catch (Exception e) {
            // Any exception in setup is only logged, and every step after the one that threw is
            // skipped.
            Log.i("Devloper", e.getMessage());
        }
    }

    @Override
    protected void widgetListener() {

        img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is opened and also unlocked, so after this the user can swipe it
                // closed again.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            }
        });

        img_basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标准地图
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);

                // The three map-type buttons act as one choice: each click sets its own selected
                // background and resets the other two to their plain drawables, so only the
                // current type looks selected.
                img_basic.setBackgroundResource(R.drawable.map_basic_selected);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });

        img_satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 卫星地图
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);

                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite_selected);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });

        img_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 夜景地图
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);

                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night_selected);
            }
        });

        /**
         * 关闭车辆信息面板
         */
        txt_CloseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE lets the map take back the panel's space; the panel returns only when
                // another single-car cluster is tapped and its details load.
                infoLayout.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is assigned only in findViews, so this call relies on super.onCreate having
        // bound the views first; the map view needs this call before it can draw.
        mMapView.onCreate(savedInstanceState);// 必须要写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aMap != null) {
            // Overlays are cleared before the view is destroyed, and the null check covers a setup
            // that failed before aMap was set.
            aMap.clear();
        }
        mMapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the map view after the base class has paused.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // The map view is resumed before the base class, and an exception from either is
            // logged instead of propagating.
            mMapView.onResume();
            super.onResume();
        } catch (Exception e) {
            Log.i("Devloper", e.getMessage());
        }


    }


    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Only the fleet-load action is handled, and only in the unfiltered mode; with IDs given,
        // the screen's data comes from the server request, so the broadcast is ignored.
        if (action.equals("com.zalnolor.CarManagementCommon.action.get_allCar_success")) {
            // 获取指定的车辆信息
            if (TextUtils.isEmpty(carIDs) && TextUtils.isEmpty(companyIDs)) {
                // 获取全局车辆信息
                getAllCarData();
            }
        }
    }

    // ----------------------数据库操作----------------------//
    private void getAllCarData() {
        // Runs DataBaseUtils.getCar through the database executor: executeOper does the read, and
        // the success or failure callback updates the car list field, the map and the dialog.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                // The response object is cast straight to a CarThreadBean list and replaces the
                // previous list.
                carThreadBeen_data = (ArrayList<CarThreadBean>) dataBaseRespon.getObject();
                Log.e("TTTTT", "getAllCarData总大小: " + carThreadBeen_data.size());

                // The overlay is built only when at least one car is returned; with none, the
                // dialog is still dismissed. LocationList is appended to and never cleared, so
                // every reload adds all positions again.
                if (carThreadBeen_data.size() > 0) {
                    List<ClusterItem> items = new ArrayList<ClusterItem>();
                    for (int i = 0; i < carThreadBeen_data.size(); i++) {
                        LatLng latLng = new LatLng(carThreadBeen_data.get(i).getLatitude(), carThreadBeen_data.get(i).getLongitude(), false);
                        LocationList.add(latLng);
                        // onClick reads getCarID from a cluster's item to request that car's
                        // details, so the car ID passed here is what links a marker back to the
                        // server record.
                        items.add(new RegionAdapter(
                                latLng, carThreadBeen_data.get(i).getCarMark(),
                                carThreadBeen_data.get(i).getCarMark(),
                                carThreadBeen_data.get(i).getAngle(), carThreadBeen_data.get(i).getSpeed(),
                                carThreadBeen_data.get(i).getFlag(), carThreadBeen_data.get(i).getCarID(),
                                carThreadBeen_data.get(i).getLastUpdateTime()));
                    }

                    // Each successful load builds a fresh overlay from the new items, with the
                    // cluster radius converted from dp to pixels.
                    mClusterOverlay = new ClusterOverlay(aMap, items,
                            dp2px(getApplicationContext(), clusterRadius),
                            getApplicationContext());
                    // Registering this activity makes the overlay call getDrawAble for cluster
                    // backgrounds and onClick for taps.
                    mClusterOverlay.setClusterRenderer(AmapCarsAllMapActivity.this);
                    mClusterOverlay.setOnClusterClickListener(AmapCarsAllMapActivity.this);
                    // Only the zoom level changes, to the wide level 3; the camera target is not
                    // moved, so the view is not fitted to the loaded cars.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(3));

                }
                // After the first load the dialog is already dismissed, so a broadcast-driven
                // reload skips this step.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A failed read leaves any existing overlay in place and only reports the failure.
                ToastUtil.showToast(AmapCarsAllMapActivity.this, "获取车辆数据失败");
            }

        });
    }


    /**
     * Required by AMap.OnMapLoadedListener; nothing is done once the map has loaded.
     */
    @Override
    public void onMapLoaded() {
    }


    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        // A cluster of exactly one car opens its detail panel; larger clusters zoom the camera
        // instead.
        if (clusterItems.size() == 1) {
            getAllCarThread(String.valueOf(clusterItems.get(0).getCarID()));
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem clusterItem : clusterItems) {
                builder.include(clusterItem.getPosition());
            }
            // Example: cars at (30.1, 120.2), (30.3, 120.1) and (30.2, 120.4) give bounds from
            // south-west (30.1, 120.1) to north-east (30.3, 120.4), and the camera animates to fit
            // them with zero padding.
            LatLngBounds latLngBounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
        }
    }

    /**
     * Picks a cached circle by cluster size: below 5 uses key 2, 5 to 9 uses key 3 and 10 or more
     * uses key 4, each band more opaque and redder than the last. A cluster of 7 therefore gets
     * the key-3 circle with alpha 199. Every band uses an 80 dp radius, so at density 2.0 the
     * circle has a 160 px radius and is 320 px across.
     */
    @Override
    public Drawable getDrawAble(int clusterNum) {
        int radius = dp2px(getApplicationContext(), 80);
        if (clusterNum < 5) {
            Drawable bitmapDrawable = mBackDrawAbles.get(2);
            // The bitmap is created only on the first request for its band and then stored, so
            // later clusters in that band reuse the same Drawable object.
            if (bitmapDrawable == null) {
                bitmapDrawable =
                        new BitmapDrawable(null, drawCircle(radius,
                                Color.argb(159, 210, 154, 6)));
                mBackDrawAbles.put(2, bitmapDrawable);
            }

            return bitmapDrawable;
        } else if (clusterNum < 10) {
            Drawable bitmapDrawable = mBackDrawAbles.get(3);
            if (bitmapDrawable == null) {
                bitmapDrawable =
                        new BitmapDrawable(null, drawCircle(radius,
                                Color.argb(199, 217, 114, 0)));
                mBackDrawAbles.put(3, bitmapDrawable);
            }

            return bitmapDrawable;
        } else {
            Drawable bitmapDrawable = mBackDrawAbles.get(4);
            if (bitmapDrawable == null) {
                bitmapDrawable =
                        new BitmapDrawable(null, drawCircle(radius,
                                Color.argb(235, 215, 66, 2)));
                mBackDrawAbles.put(4, bitmapDrawable);
            }

            return bitmapDrawable;
        }
    }

    /**
     * 绘制一个圆形背景
     *
     * @param radius     半径
     * @param fillColor  填充颜色
     * @return Bitmap
     */
    private Bitmap drawCircle(int radius, int fillColor) {
        // The bitmap is a square of side 2 × radius in ARGB_8888, so the corners outside the
        // circle stay transparent; radius 160 gives a 320 × 320 bitmap.
        Bitmap bitmap = Bitmap
                .createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);

        // A new Paint fills by default, and drawArc over 0 to 360 degrees with useCenter true
        // fills the whole disc inscribed in rectF.
        paint.setColor(fillColor);
        // 绘制圆
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }


    /**
     * Asks the server for the cars matching the given company and car ID strings, using the
     * service URL held in TApplication. sendRequest is queued on the request executor; onSuccess
     * builds the overlay the same way getAllCarData does, and onFail only reports. The parameters
     * shadow the fields of the same name, so the values the handler passes are the ones sent.
     */
    public void GetCarInfoByCompanyIDAndCarIDs(final String companyIDs, final String carIDs) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarInfoByCompanyIDAndCarIDs(companyIDs, carIDs, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The field gets a new list on every success, even when the server returns no
                // cars, so the previous car list is dropped either way.
                carThreadBeen_data = new ArrayList<CarThreadBean>();
                // The response data must be a ListBean whose model list is an ArrayList of
                // CarThreadBean; any other shape throws a ClassCastException inside this callback.
                ArrayList<CarThreadBean> list = (ArrayList<CarThreadBean>) ((ListBean) responseBean.getData()).getModelList();
                // The loaded car set is shown only when the server returns at least one car. An
                // empty list leaves the map unchanged and dismisses the dialog.
                if (list.size() > 0) {
                    carThreadBeen_data.addAll(list);

                    List<ClusterItem> items = new ArrayList<ClusterItem>();
                    for (int i = 0; i < carThreadBeen_data.size(); i++) {
                        LatLng latLng = new LatLng(carThreadBeen_data.get(i).getLatitude(), carThreadBeen_data.get(i).getLongitude(), false);
                        LocationList.add(latLng);
                        items.add(new RegionAdapter(
                                latLng, carThreadBeen_data.get(i).getCarMark(),
                                carThreadBeen_data.get(i).getCarMark(),
                                carThreadBeen_data.get(i).getAngle(), carThreadBeen_data.get(i).getSpeed(),
                                carThreadBeen_data.get(i).getFlag(), carThreadBeen_data.get(i).getCarID(),
                                carThreadBeen_data.get(i).getLastUpdateTime()));
                    }

                    mClusterOverlay = new ClusterOverlay(aMap, items,
                            dp2px(getApplicationContext(), clusterRadius),
                            getApplicationContext());
                    mClusterOverlay.setClusterRenderer(AmapCarsAllMapActivity.this);
                    mClusterOverlay.setOnClusterClickListener(AmapCarsAllMapActivity.this);
                    // Same zoom-only camera move as the database path.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(3));

                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // Failure shows a toast and dismisses the dialog. The map is left as it is.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showToast(AmapCarsAllMapActivity.this, "获取车辆数据失败");
            }
        });

    }


    /**
     * 获取指定车辆的线程数据
     *
     * @param CarIDs
     */
    private void getAllCarThread(final String CarIDs) {
        // Fetches one car by ID for the logged-in GPS user and fills the info panel. The panel is
        // made visible before its fields are set, and the location line is left to the
        // asynchronous reverse geocode started at the end.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarInfoByCarID(TApplication.userInfoBean.getGpsUserID(), CarIDs, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The response data is cast to a single CarThreadBean, not to the list shape the
                // fleet request returns.
                CarThreadBean data = (CarThreadBean) responseBean.getData();
                infoLayout.setVisibility(View.VISIBLE);
                txt_tvCarMark.setText(data.getCarMark());
                txt_tvRecordTime.setText(data.getRecordTime());
                // Concatenating with "" turns the speed values into strings for setText.
                txt_tvSpeed.setText(data.getSpeed() + "");
                txt_tvSpeed2.setText(data.getSpeed2() + "");

                // Oil comes from getLast_Oil when it is nonzero and below 2000. Otherwise, for
                // terminal version 532 only, it comes from a non-blank getLatLon. When both fail,
                // txt_tvOil is hidden.
                txt_tvOil.setVisibility(View.GONE);
                // Example: a getLast_Oil of 35 shows "油耗量：35L"; 0 or 2400 falls through to the
                // version-532 check, and if that also fails the view stays GONE from the line
                // above.
                if (data.getLast_Oil() != 0 && data.getLast_Oil() < 2000) {
                    txt_tvOil.setVisibility(View.VISIBLE);
                    txt_tvOil.setText("油耗量：" + data.getLast_Oil() + "L");
                } else if (!data.getLatLon().trim().equals("") && data.getTerminalVer() == 532) {
                    txt_tvOil.setVisibility(View.VISIBLE);
                    txt_tvOil.setText("油耗量：" + data.getLatLon() + "L");
                }

                LatLonPoint latLonPoint =
                        new LatLonPoint(data.getLatitude(),
                                data.getLongitude());
                // The address lookup starts after the text fields are set; until its result
                // arrives, the location line still shows the previous car's text.
                getAmapAddresses(latLonPoint);

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // Failure leaves the panel as it was, whether hidden or showing an earlier car.
                ToastUtil.showLongToast(AmapCarsAllMapActivity.this, "获取车辆信息失败");
            }
        });
    }

    /**
     * 根据经纬度搜索地址信息
     *
     * @param latLonPoint
     */
    private void getAmapAddresses(LatLonPoint latLonPoint) {
        // Asks AMap for the address within 200 metres of the point, with the point given in AMap
        // coordinates, and writes the result into txt_tvLocation from the listener.
        RegeocodeQuery query = new RegeocodeQuery(
                latLonPoint, 200, GeocodeSearch.AMAP);
        // The query is sent before the listener is set on the shared geocoderSearch; each call
        // installs a fresh listener, which replaces the one from the previous lookup.
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // 1000 is the search SDK's success code; any other code shows the no-match text.
                if (rCode == 1000) {
                    // Each of the eight directions is written as its opposite, so the text says
                    // where the car lies from the nearest POI, not where the POI lies from the
                    // car. If the formatted address already contains the first POI's title, the
                    // title is not repeated and only direction and distance are appended. Any
                    // direction outside these eight leaves the previous car's location text
                    // unchanged. With no POI nearby, the formatted address alone is shown.
                    if (regeocodeResult.getRegeocodeAddress().getPois().size() == 0) {
                        // With no POI, only the formatted address is shown and nothing is
                        // appended.
                        txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    } else if (regeocodeResult.getRegeocodeAddress().getFormatAddress()
                            .contains(regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle())) {
                        // Example: when the address contains the first POI's title, direction "北"
                        // with distance 120 gives the address followed by "  南120米".
                        if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("北")) {
                            // Each branch first sets the bare address and then appends to getText,
                            // so the line is rebuilt from scratch for each car instead of growing.
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  南" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("南")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  北" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东北")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  西南" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西南")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  东北" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  西" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  东" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东南")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  西北" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西北")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  东南" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        }
                    } else {
                        // Here the title is not in the address, so it is appended too; direction
                        // "东" with distance 50 gives the address, two spaces, the title, then "
                        // 西50米".
                        if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("北")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  南" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("南")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  北" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东北")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  西南" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西南")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  东北" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  西" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  东" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("东南")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  西北" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        } else if (regeocodeResult.getRegeocodeAddress().getPois().get(0).getDirection().equals("西北")) {
                            txt_tvLocation.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            txt_tvLocation.setText(txt_tvLocation.getText() + "  " + regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle() + "  东南" + regeocodeResult.getRegeocodeAddress().getPois().get(0).getDistance() + "米");
                        }
                    }
                } else {
                    // A failed lookup replaces the location line with a fixed no-match message.
                    txt_tvLocation.setText("未匹配到位置");
                }
            }

            // Only reverse geocoding is requested, so this forward-geocoding callback stays empty.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }

        });

    }

    public int dp2px(Context context, float dp) {
        // Multiplies by the display density and adds 0.5 before the int cast, which rounds
        // positive results to the nearest pixel; 33 dp at density 1.5 gives 49.5 + 0.5 = 50.0, so
        // 50 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 发送油电命令
     */
    private void toSendOilAndElectricity(final int position) {
        // Sends a command for the car at position in carThreadList, with the logged-in GPS user
        // name, the service URL and the fixed code "142"; success produces no visible change,
        // while failure toasts the server's message.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                return CarBiz.toSendOilAndElectricity(
                        String.valueOf(carThreadList.get(position).getCarID()),
                        TApplication.userInfoBean.getGpsUserName(),
                        TApplication.SpNewMobileServiceUrl, "142");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean data = (ListBean) responseBean.getData();
                data.getModelList();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AmapCarsAllMapActivity.this, "发送失败：" + responseBean.getMessage());
            }
        });
    }


    /**
     * 视频
     */
    private void videoClick(int position) {
        // The terminal ID is passed as a string with a leading "0", so terminal ID 12345 arrives
        // as "012345"; carBean is overwritten as a side effect.
        Bundle carthreadbundle = new Bundle();
        carBean = new CarThreadBean();
        carBean.setTerminalID(carThreadList.get(position).getTerminalID());

        carthreadbundle.putSerializable(ResourceUtil.getString(this, R.string.intent_terminalID_key), "0" + carBean.getTerminalID());
        IntentUtil.startActivity(AmapCarsAllMapActivity.this, VideoActivity.class, carthreadbundle);
    }

    private void reportClick(int position) {
        // Copies the car at position into a new CarThreadBean field by field and passes it in the
        // bundle to ReportActivity; fields not set here keep their defaults in the copy.
        Bundle carthreadbundle = new Bundle();
        carBean = new CarThreadBean();
        carBean.setRecordTime(carThreadList.get(position).getRecordTime());
        carBean.setLocation(carThreadList.get(position).getLocation());
        carBean.setCarMark(carThreadList.get(position).getCarMark());
        carBean.setCarID(carThreadList.get(position).getCarID());
        carBean.setAlertStatus(carThreadList.get(position).getAlertStatus());
        carBean.setAngle(carThreadList.get(position).getAngle());
        carBean.setFlag(carThreadList.get(position).getFlag());
        carBean.setLatitude(carThreadList.get(position).getLatitude());
        carBean.setLongitude(carThreadList.get(position).getLongitude());
        carBean.setSpeed(carThreadList.get(position).getSpeed());
        carBean.setSpeed2(carThreadList.get(position).getSpeed2());
        carBean.setStatusInfo(carThreadList.get(position).getStatusInfo());
        carBean.setTerminalID(carThreadList.get(position).getTerminalID());
        carBean.setTerminalVer(carThreadList.get(position).getTerminalVer());
        carthreadbundle.putSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key), carBean);

        // The same object sits both in the bundle and in the static TApplication.carThreadBean,
        // and both are set before the new activity starts.
        TApplication.carThreadBean = carBean;
        // 跳转 车辆报表页面
        IntentUtil.startActivity(AmapCarsAllMapActivity.this, ReportActivity.class, carthreadbundle);
    }


    /**
     * 全景
     */
    private void panoramaClick(int position) {
        // Builds the same field-by-field copy as reportClick and opens HistoryImagesActivity with
        // it, without setting TApplication.carThreadBean.
        Bundle carthreadbundle = new Bundle();
        carBean = new CarThreadBean();
        carBean.setRecordTime(carThreadList.get(position).getRecordTime());
        carBean.setLocation(carThreadList.get(position).getLocation());
        carBean.setCarMark(carThreadList.get(position).getCarMark());
        carBean.setCarID(carThreadList.get(position).getCarID());
        carBean.setAlertStatus(carThreadList.get(position).getAlertStatus());
        carBean.setAngle(carThreadList.get(position).getAngle());
        carBean.setFlag(carThreadList.get(position).getFlag());
        carBean.setLatitude(carThreadList.get(position).getLatitude());
        carBean.setLongitude(carThreadList.get(position).getLongitude());
        carBean.setSpeed(carThreadList.get(position).getSpeed());
        carBean.setSpeed2(carThreadList.get(position).getSpeed2());
        carBean.setStatusInfo(carThreadList.get(position).getStatusInfo());
        carBean.setTerminalID(carThreadList.get(position).getTerminalID());
        carBean.setTerminalVer(carThreadList.get(position).getTerminalVer());
        carthreadbundle.putSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key), carBean);
        IntentUtil.startActivity(AmapCarsAllMapActivity.this, HistoryImagesActivity.class, carthreadbundle);


    }

    /**
     * 轨迹
     */
    private void locusClick(int position) {
        // Same copy again, passed to LocusActivity; the three copy blocks are separate, so a field
        // added to one is not carried by the others.
        Bundle carthreadbundle = new Bundle();
        carBean = new CarThreadBean();
        carBean.setRecordTime(carThreadList.get(position).getRecordTime());
        carBean.setLocation(carThreadList.get(position).getLocation());
        carBean.setCarMark(carThreadList.get(position).getCarMark());
        carBean.setCarID(carThreadList.get(position).getCarID());
        carBean.setAlertStatus(carThreadList.get(position).getAlertStatus());
        carBean.setAngle(carThreadList.get(position).getAngle());
        carBean.setFlag(carThreadList.get(position).getFlag());
        carBean.setLatitude(carThreadList.get(position).getLatitude());
        carBean.setLongitude(carThreadList.get(position).getLongitude());
        carBean.setSpeed(carThreadList.get(position).getSpeed());
        carBean.setSpeed2(carThreadList.get(position).getSpeed2());
        carBean.setStatusInfo(carThreadList.get(position).getStatusInfo());
        carBean.setTerminalID(carThreadList.get(position).getTerminalID());
        carBean.setTerminalVer(carThreadList.get(position).getTerminalVer());
        carthreadbundle.putSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key), carBean);
        IntentUtil.startActivity(AmapCarsAllMapActivity.this, LocusActivity.class, carthreadbundle);
    }


    /**
     * 导航
     */
    private void navigationClick(int position) {
        // The destination is handed over through the static TApplication.stopLatLng rather than
        // the intent, so it has to be set before GPSNaviActivity starts.
        TApplication.stopLatLng = new LatLng(carThreadList.get(position).getLatitude(),
                carThreadList.get(position).getLongitude());
        IntentUtil.startActivity(AmapCarsAllMapActivity.this, GPSNaviActivity.class);
    }


}
