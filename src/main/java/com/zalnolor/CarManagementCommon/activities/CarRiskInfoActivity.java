/*
 * Shows one car's driving-risk events for a time range on a map and in a pull-up list. The chain
 * starts in init: getSearch fetches records from the web service, and the main-thread handler
 * clears the local cache and inserts them. A successful insert triggers getCarAdasInfo, which
 * reads the first page back filtered by strType and hands that batch to getAmapAddresses, whose
 * single-thread executor fills in addresses. Tapping a row calls setLocation, which moves the map
 * and remembers the record that the multimedia button then fetches through getMediaInfoByKey and
 * getMedia.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarRiskInfoAdapter;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;
import com.zalnolor.CarManagementCommon.biz.WebServiceBiz.WebServiceListener;
import com.zalnolor.CarManagementCommon.biz.WebServiceBiz.WebServiceManager;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.utils.AdasAgreementUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.CarManagementCommon.widget.MultiSelectPopWindow;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 车辆风险信息
 */
public class CarRiskInfoActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * These are the what codes that handler switches on. GET_DATA_SUCCESS and INSERT_DATA_SUCCESS
     * chain the server fetch into the cache write and then into the first page read.
     */
    private static final int INSERT_DATA_SUCCESS = 1;//数据插入成功
    private static final int GET_DATA_SUCCESS = 2;//请求服务器成功
    private static final int GET_CAR_LOCATION_SUCCESS = 3;//地址解析完成
    private static final int GET_DATA_FAILURE = 4;//服务器没有返回数据
    private static final int GET_NO_DATE = 5;//没有媒体信息

    private MapView mapView;
    private AMap aMap;
    private CustomToolbar toolbar;
    private PullToRefreshListView mPullRefreshListView;
    private EmptyView emptyView;
    private DrawerLayout mDrawerLayout;
    private LinearLayout switch_layout, Lateralspreads_layout, multimedia_layout;
    private ImageView img_basic, img_satellite, img_night;
    private CarRiskInfoAdapter adapter;
    /**
     * Rows currently shown; the same list object is passed to the adapter, so appending to it and
     * clearing it changes what the list displays.
     */
    private List<WebServiceResponseBean.RecordListBean> list;
    private Bundle bundle;
    private Marker mNowMarker;
    private ProgressDialog waittingDialog;
    private GeocodeSearch geocoderSearch;
    /**
     * The most recent batch read from the database, as opposed to all shown rows; readLatLonPoints
     * and getAmapAddresses work only on this batch.
     */
    private List<WebServiceResponseBean.RecordListBean> recordListBeanList;
    /**
     * Created lazily by getAmapAddresses and shut down in onDestroy; being single-threaded, it
     * runs geocoding tasks one at a time in submission order.
     */
    private ExecutorService mExecutorService;
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Risk type labels; init copies them into names for the filter popup and into strType as the
     * initial filter that selects every type.
     */
    private String[] type = {"急加速", "急减速", "急拐弯", "碰撞", "侧翻", "前车偏近", "前车很近", "车辆溜车", "左虚线", "左实线", "右虚线", "右实线", "行人注意", "行人危险", "注意力不集中", "未正视前方", "司机疲劳", "司机严重疲劳", "抽烟", "打哈欠", "玩手机", "未检测到驾驶员", "颠簸"};
    private int isType;
    private int page = 0;
    /**
     * Quoted, comma-separated type labels with a trailing comma, for example "'碰撞','侧翻',"; every
     * caller strips that last comma before passing it on.
     */
    private String strType = "";
    /**
     * The record last shown on the map by setLocation; the multimedia button does nothing until it
     * is set.
     */
    private WebServiceResponseBean.RecordListBean recordListBean;
    /**
     * Lets only the first successful page read move the map to the first record.
     */
    private boolean isFrist = true;
    /**
     * Bound to the main looper, so web-service and database callbacks can post here to update
     * views and start the next step on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INSERT_DATA_SUCCESS:
                    // Drops strType's trailing comma, e.g. "'急加速','急减速'," becomes "'急加速','急减速'";
                    // page is still 0 here, so this reads the first rows.
                    getCarAdasInfo(page, strType.substring(0, strType.length() - 1));
                    break;
                case GET_DATA_SUCCESS:
                    // Clears the previous cache before the new server records are stored; both are
                    // queued as database tasks in that order.
                    deleteCarAdasInfo();
                    insertCarAdasInfo((List<WebServiceResponseBean.RecordListBean>) msg.obj);
                    break;
                case GET_CAR_LOCATION_SUCCESS:
                    // Sent once per geocoded record; the shown records carry the addresses.
                    adapter.notifyDataSetChanged();
                    break;
                case GET_DATA_FAILURE:
                    // An empty result for the time range closes the screen after the toast.
                    ToastUtil.showLongToast(CarRiskInfoActivity.this, "抱歉，当前时间段没有查到驾驶行为信息！");
                    finish();
                    break;
                case GET_NO_DATE:
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                    ToastUtil.showLongToast(CarRiskInfoActivity.this, "没有媒体信息");
                    break;
            }
        }
    };
    /**
     * Shared by the style button and the three map-type icons; the three type branches set the map
     * type and swap icon backgrounds so only the chosen one looks selected.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView img = null;
            // Default for the satellite icon when basic is chosen: img is satellite, resID stays
            // unselected, and the night icon is reset after the switch.
            int resID = R.drawable.map_satellite;
            switch (v.getId()) {
                case R.id.activity_car_risk_info_btnAmpStyle:
                    // The style drawer is opened from code and unlocked; onDrawerClosed locks it
                    // again, so it cannot be swiped open.
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                    return;
                case R.id.activity_car_risk_info_map_basic:
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    img_basic.setBackgroundResource(R.drawable.map_basic_selected);
                    img = img_satellite;
                    break;
                case R.id.activity_car_risk_info_map_satellite:
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    img_basic.setBackgroundResource(R.drawable.map_basic);
                    img = img_satellite;
                    resID = R.drawable.map_satellite_selected;
                    break;
                case R.id.activity_car_risk_info_map_night:
                    aMap.setMapType(AMap.MAP_TYPE_NIGHT);
                    img_basic.setBackgroundResource(R.drawable.map_basic);
                    img_satellite.setBackgroundResource(R.drawable.map_satellite);
                    img_night.setBackgroundResource(R.drawable.map_night_selected);
                    return;
                default:
                    return;
            }
            // Reached only by the basic and satellite branches; the button and night branches
            // return earlier.
            img.setBackgroundResource(resID);
            img_night.setBackgroundResource(R.drawable.map_night);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_risk_info;
    }

    @Override
    protected void findViews() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_car_risk_info_dl_left);
        Lateralspreads_layout = (LinearLayout) findViewById(R.id.activity_car_risk_info_Lateralspreads);
        multimedia_layout = (LinearLayout) findViewById(R.id.activity_car_risk_info_btnMultimedia);
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_risk_info_toolbar);
        mapView = (MapView) findViewById(R.id.activity_car_risk_info_mapView);
        switch_layout = (LinearLayout) findViewById(R.id.activity_car_risk_info_btnAmpStyle);
        img_basic = (ImageView) findViewById(R.id.activity_car_risk_info_map_basic);
        img_satellite = (ImageView) findViewById(R.id.activity_car_risk_info_map_satellite);
        img_night = (ImageView) findViewById(R.id.activity_car_risk_info_map_night);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_car_risk_info_list);
    }

    @Override
    protected void initGetData() {
        bundle = getIntent().getExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is read here right after super.onCreate, so it must already be bound by then;
        // MapView needs this lifecycle call before its map is used, mirrored by mapView.onDestroy
        // in onDestroy.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Reuses an existing map object and asks the view for one only on the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        geocoderSearch = new GeocodeSearch(CarRiskInfoActivity.this);
        initEvents();
        // The toolbar title comes from the "CarMark" extra read in initGetData.
        toolbar.setMainTitle(bundle.getString("CarMark"));
        toolbar.setMainLeftArrow(toolbar, this);
        // Builds names and the all-types filter; with the first two labels alone strType would be
        // "'急加速','急减速',".
        for (int i = 0; i < type.length; i++) {
            names.add(type[i]);
            strType += "'" + names.get(i) + "',";

        }
        list = new ArrayList<>();
        // Only pull-up loading is enabled; pulls load further pages from the local cache, not from
        // the server.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new CarRiskInfoAdapter(this, list);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(this);
        emptyView = new EmptyView(this);
        // Indeterminate and not cancelable; the success and failure branches that follow each
        // dismiss it.
        waittingDialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        // The first load starts here; the list stays empty until the server, cache and read steps
        // complete.
        getSearch();
    }

    @Override
    protected void widgetListener() {
        switch_layout.setOnClickListener(onClickListener);
        img_basic.setOnClickListener(onClickListener);
        img_night.setOnClickListener(onClickListener);
        img_satellite.setOnClickListener(onClickListener);
        // The filter icon opens a multi-select popup over names; confirming rebuilds strType and
        // rereads the cache from the start.
        toolbar.setMainTitleRightIcon2(R.mipmap.filtrate, 25, 25, new CustomToolbar.TitleRightIconClickListener() {
            @Override
            public void onClick(View view) {
                new MultiSelectPopWindow.Builder(CarRiskInfoActivity.this)
                        .setNameArray(names)
                        .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                            @Override
                            public void onClick(ArrayList<Integer> indexs, ArrayList<String> names) {
                                // An empty selection keeps the previous filter, so strType is
                                // never left empty and its trailing comma can always be stripped.
                                if (indexs.isEmpty()) {
                                    return;
                                }
                                // Resets and rebuilds the quoted, comma-terminated label string in
                                // the same shape as init builds it.
                                strType = "";
                                for (int i = 0; i < indexs.size(); i++) {
                                    strType += "'" + names.get(i) + "',";
                                }
                                // A new filter reads from offset 0 into an empty list.
                                list.clear();
                                page = 0;
                                getCarAdasInfo(0, strType.substring(0, strType.length() - 1));
                            }
                        })
                        .setCancel("取消")
                        .setConfirm("完成")
                        .setTitle("风险类型")
                        .build()
                        .show(view);

            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions run one ahead of list indexes here, since the pull-to-refresh
                // list counts its header row as position 0.
                Log.d("InfoWindow", "list位置：" + list.get(position - 1).toString());
                setLocation(list.get(position - 1));
            }
        });
        multimedia_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Media can only be requested after a record has been shown on the map by
                // setLocation.
                if (recordListBean == null) {
                    return;
                }
                waittingDialog = ProgressDialog.show(CarRiskInfoActivity.this, null, "程序正在加载，请稍候...", true, false);
                getMediaInfoByKey(recordListBean);
            }
        });
    }

    /**
     * 初始化交互效果
     */
    private void initEvents() {
        // Scales and shifts the main content while a drawer slides; the drawer's tag picks the
        // left or right behaviour.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = mDrawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                // slideOffset runs from 0 (closed) to 1 (open), so the content shrinks from 1.0 to
                // 0.8; half open gives 0.8 + 0.5 × 0.2 = 0.9.
                float rightScale = 0.8f + scale * 0.2f;

                if (drawerView.getTag().equals("LEFT")) {

                    // For a left drawer the drawer itself grows from 0.7 to 1.0 and fades in from
                    // alpha 0.6 to 1.0 as it opens, while the content moves right by its width.
                    float leftScale = 1 - 0.3f * scale;

                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContent, 0);
                } else {
                    // A right drawer pushes the content left by the drawer width times the offset,
                    // and the content scales around its right edge.
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                }
                ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
                ViewHelper.setScaleY(mContent, rightScale);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing locks the drawer closed again until the style button opens it.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                        Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Centers the map on a record and replaces the single car marker; the record is kept for the
     * multimedia button.
     */
    private void setLocation(WebServiceResponseBean.RecordListBean recordListBean) {
        this.recordListBean = recordListBean;
        CoordinateConverter converter = new CoordinateConverter(this);
        // Record coordinates are treated as raw GPS and converted to the map's own coordinate
        // system before use, so marker and camera line up with the map tiles.
        converter.from(CoordinateConverter.CoordType.GPS);
        try {
            converter.coord(new LatLng(recordListBean.getFLat(), recordListBean.getFLon()));
            LatLng desLatLng = converter.convert();
            LatLng latLng = new LatLng(desLatLng.latitude, desLatLng.longitude);
            // Camera at zoom 18 with tilt 30 and bearing 30, centred on the converted point.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));

            BitmapDescriptor des = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue);
            MarkerOptions markerOption = new MarkerOptions()
                    .position(latLng)
                    .icon(des)
                    .anchor(0.5f, 0.5f);

            // The final icon depends on speed: blue for a moving car (speed above 0), green for
            // zero or negative speed.
            if (recordListBean.getNGpsSpeed() > 0) {
                des = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue);
            } else {
                des = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_green);
            }
            markerOption.icon(des);
            // Removing the old marker keeps at most one car marker on the map.
            if (mNowMarker != null) {
                mNowMarker.remove();
            }
            mNowMarker = aMap.addMarker(markerOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queues clearing the cached records, releases the map view, and interrupts pending
        // geocoding tasks.
        deleteCarAdasInfo();
        mapView.onDestroy();
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * Asks the server for the car's records between BeginTime and EndTime. Responses with a status
     * other than "1", and I/O or parse failures, only close the loading dialog.
     */
    private void getSearch() {
        Map<String, String> params = new HashMap<>();
        // arg1 to arg3 come from the intent extras; arg4 lists the fields requested and arg5 is a
        // fixed JSON options string, both sent unchanged.
        params.put("arg0", "YOUR_API_KEY");
        params.put("arg1", bundle.getString("CarID"));
        params.put("arg2", bundle.getString("BeginTime"));
        params.put("arg3", bundle.getString("EndTime"));
        params.put("arg4", "sTerID,fLon,nGpsSpeed,sAppend,fLat,tGps");
        params.put("arg5", "{\"nFlag\":0,\"speed\":0,\"stopTime\":0}");
        Log.d("WebServiceManager", bundle.getString("TerminalID"));
        Log.d("WebServiceManager", bundle.getString("BeginTime"));
        Log.d("WebServiceManager", bundle.getString("EndTime"));
        WebServiceManager.getInstance().call("search2", params, WebServiceResponseBean.class, new WebServiceListener<WebServiceResponseBean>() {
            @Override
            public void onSuccess(WebServiceResponseBean response) {
                // Status "1" with records moves on to caching; status "1" with no records ends the
                // screen; any other status only closes the dialog.
                if (response.getReturnStatus().equals("1")) {
                    if (response.getRecordList().size() > 0) {
                        Log.d("WebServiceManagerTest", "请求成功：" + response.getRecordList().toString());
                        for (int i = 0; i < response.getRecordList().size(); i++) {
                            if (response.getRecordList().get(i).getSAppend() != null) {
                                Log.d("WebServiceManagerTest", "测试：" + response.getRecordList().get(i).getSAppend().toString());
                            }
                        }
                        Message message = new Message();
                        message.what = GET_DATA_SUCCESS;
                        message.obj = response.getRecordList();
                        // The record list travels as the message object to the handler, which
                        // deletes the old cache and inserts these records on the main-thread side.
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = GET_DATA_FAILURE;
                        handler.sendMessage(message);
                    }
                } else {
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onIOException(IOException e) {
                Log.d("WebServiceManager", "请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onXmlPullParserException(XmlPullParserException e) {
                Log.d("CarRiskInfoActivity", "请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });
    }


    /**
     * Writes the server records to the local database through the shared executor; only success
     * continues the chain by posting INSERT_DATA_SUCCESS.
     */
    private void insertCarAdasInfo(final List<WebServiceResponseBean.RecordListBean> recordListBeanList) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarAdasInfo(recordListBeanList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Log.d("WebServiceManager", "插入成功");
                Message message = new Message();
                message.what = INSERT_DATA_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                // A failed insert is only logged, so no page read follows it.
                Log.d("WebServiceManager", "插入失败：" + respon.getMessage());
            }
        });
    }

    /**
     * 删除车辆风险信息
     */
    private void deleteCarAdasInfo() {
        // Clears the cached risk records; called before each insert and from onDestroy, with
        // success ignored and failure only logged.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {

                return DataBaseUtils.deleteCarAdasInfo();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("WebServiceManager", "删除失败");
            }
        });
    }

    /**
     * 获取数据库车辆风险信息
     */
    private void getCarAdasInfo(final int offset, final String type) {
        // Reads one page of cached records for the given offset and quoted type list; used for the
        // first load and for each new filter.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {

                return DataBaseUtils.getCarAdasInfo(offset, type);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // The loading dialog ends here in both outcomes, because this read is the last
                // step of the initial chain.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                recordListBeanList = (List<WebServiceResponseBean.RecordListBean>) respon.getObject();
                // An empty result still rebinds the current list and shows the empty view with its
                // message; no geocoding or map move follows.
                if (recordListBeanList.size() == 0) {
                    adapter.setListCar(list);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyMessage("暂时没有车辆风险信息");
                    mPullRefreshListView.setEmptyView(emptyView);
                    return;
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // New rows are appended; a filter change clears list first, so then only the new
                // rows are shown.
                list.addAll(recordListBeanList);
                adapter.setListCar(list);
                getAmapAddresses(GET_CAR_LOCATION_SUCCESS);
                // Only the first non-empty read centres the map; later filter reads leave the map
                // where it is.
                if (isFrist) {
                    setLocation(list.get(0));
                    isFrist = false;
                }
                Log.d("InfoWindow", "读取成功：" + list.toString());
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                Log.d("InfoWindow", "读取失败：" + respon.getMessage());
            }
        });

    }

    /**
     * 上拉加载数据库车辆风险信息
     */
    private void getOnPullCarAdasInfo(final int offset, final String type) {
        // Loads the next page for pull-up; unlike getCarAdasInfo it shows no dialog and reports an
        // empty page as a toast.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {

                return DataBaseUtils.getCarAdasInfo(offset, type);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                recordListBeanList = (List<WebServiceResponseBean.RecordListBean>) respon.getObject();
                Log.d("test", "recordListBeanList:" + recordListBeanList.size());
                // An empty page leaves list and page content unchanged apart from the toast.
                if (recordListBeanList.size() == 0) {
                    ToastUtil.showLongToast(CarRiskInfoActivity.this, "没有更多数据");
                    return;
                }
                list.addAll(recordListBeanList);
                adapter.setListCar(list);

                // Each non-empty page recentres the map on the first shown row, not on a newly
                // loaded one.
                setLocation(list.get(0));
                getAmapAddresses(GET_CAR_LOCATION_SUCCESS);
                Log.d("WebServiceManager", "读取成功：" + list.toString());
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("WebServiceManager", "读取失败：" + respon.getMessage());
            }
        });

    }

    /**
     * 逆地理编码，依次为每条记录填写位置描述
     */
    private void getAmapAddresses(final int msg) {
        // Index into the batch shared by all tasks; a one-element array lets the anonymous
        // runnables update it.
        final int[] m = {0};
        // Captures the current batch so later reads replacing the field do not change which
        // records these tasks write to.
        final List<WebServiceResponseBean.RecordListBean> recordListBeanList = this.recordListBeanList;
        // One executor is reused across batches, so a later batch's tasks queue behind earlier
        // ones.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // One task per point; because the executor runs them one by one in order, m[0] equals the
        // index of the point being processed.
        for (final LatLonPoint point : readLatLonPoints()) {
            mExecutorService.submit(new Runnable() {

                @Override
                public void run() {

                    try {
                        // Searches within 200 metres of the point; getFromLocation is a blocking
                        // call, which is why it runs on the executor and not on the main thread.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                        RegeocodeAddress address = geocoderSearch.getFromLocation(query);
                        if (address != null) {
                            if (address.getFormatAddress() != null) {
                                // With no nearby POI the formatted address alone is stored.
                                if (address.getPois().size() == 0) {
                                    recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress());
                                } else {
                                    // When the address already contains the nearest POI's title,
                                    // the title is not repeated; otherwise it is appended after
                                    // two spaces.
                                    if (address.getFormatAddress().contains(address.getPois().get(0).getTitle())) {
                                        // Each POI direction is written as its opposite compass
                                        // word with the distance, e.g. direction 北 and distance 50
                                        // give "<address>  南50米"; any other direction leaves the
                                        // location unset.
                                        if (address.getPois().get(0).getDirection().equals("北")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  南" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("南")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东北")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  西南" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西南")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  东北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  西" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  东" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东南")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  西北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西北")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  东南" + address.getPois().get(0).getDistance() + "米");
                                        }
                                    } else {
                                        if (address.getPois().get(0).getDirection().equals("北")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  南" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("南")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东北")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西南" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西南")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("东南")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  西北" + address.getPois().get(0).getDistance() + "米");
                                        } else if (address.getPois().get(0).getDirection().equals("西北")) {
                                            recordListBeanList.get(m[0]).setStrLocation(address.getFormatAddress() + "  " + address.getPois().get(0).getTitle() + "  东南" + address.getPois().get(0).getDistance() + "米");
                                        }
                                    }
                                }
                                // One message is sent per record with a formatted address, so the
                                // list redraws as each address arrives.
                                Message msg1 = new Message();
                                msg1.what = msg;
                                handler.sendMessage(msg1);
                            }
                        }

                    } catch (AMapException e) {
                        // The error code goes in arg1; obtainMessage leaves what at 0, which
                        // matches none of the handler's cases.
                        Message message = handler.obtainMessage();
                        message.arg1 = e.getErrorCode();
                        handler.sendMessage(message);
                    } finally {
                        // Runs whether or not the query succeeded, so the next task still writes
                        // to the next record.
                        m[0]++;
                    }
                }
            });
        }
    }

    /**
     * Builds query points from the latest batch in order, so point i belongs to record i; a null
     * batch yields an empty list and no tasks.
     */
    private List<LatLonPoint> readLatLonPoints() {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        if (recordListBeanList != null) {
            for (int i = 0; i < recordListBeanList.size(); i++) {
                points.add(new LatLonPoint(recordListBeanList.get(i).getFLat(), recordListBeanList.get(i).getFLon()));
            }
        }
        return points;
    }

    /**
     * First of two calls for a record's media: looks up the media key, then hands the first result
     * to getMedia.
     */
    private void getMediaInfoByKey(WebServiceResponseBean.RecordListBean recordListBean) {
        Map<String, String> params = new HashMap<>();
        params.put("arg0", "YOUR_API_KEY");
        // The key is built by AdasAgreementUtils from the record's strAdasStastu value and the
        // "TerminalID" extra.
        params.put("arg1", AdasAgreementUtils.getAdasMediaKey(recordListBean.getStrAdasStastu(),bundle.getString("TerminalID")));
        Log.d("InfoWindow", "设备ID：" + bundle.getString("TerminalID"));
        Log.d("InfoWindow", "传的KEY：" + AdasAgreementUtils.getAdasMediaKey(recordListBean.getStrAdasStastu(),bundle.getString("TerminalID")));
        WebServiceManager.getInstance().call("getMediaInfoByKey", params, WebServiceResponseBean.class, new WebServiceListener<WebServiceResponseBean>() {
            @Override
            public void onIOException(IOException e) {
                Log.d("InfoWindow", "获取视频图片KEY请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(WebServiceResponseBean response) {
                Log.d("InfoWindow", "获取视频图片KEY成功：" + response.getRecordList().size());
                if (response.getReturnStatus().equals("1")) {
                    if (response.getRecordList().size() > 0) {
                        Log.d("InfoWindow", "获取视频图片KEY请求成功：" + response.getRecordList().toString());
                        // Only the first returned record is used.
                        getMedia(response.getRecordList().get(0));
                    } else {
                        // No media for the key closes the dialog through GET_NO_DATE and shows a
                        // toast.
                        Message message = new Message();
                        message.what = GET_NO_DATE;
                        handler.sendMessage(message);

                    }
                } else {
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onXmlPullParserException(XmlPullParserException e) {
                Log.d("InfoWindow", "获取视频图片KEY请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches media data by key, order and type and opens the viewer; type "1" is passed in memory
     * and type "2" through a file.
     */
    private void getMedia(WebServiceResponseBean.RecordListBean recordListBean) {
        Map<String, String> params = new HashMap<>();
        params.put("arg0", "YOUR_API_KEY");
        params.put("arg1", recordListBean.getKey());
        params.put("arg2", recordListBean.getOrder());
        params.put("arg3", recordListBean.getType());
        WebServiceManager.getInstance().call("getMedia2", params, WebServiceResponseBean.class, new WebServiceListener<WebServiceResponseBean>() {
            @Override
            public void onIOException(IOException e) {
                Log.d("InfoWindow", "获取视频图片请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(WebServiceResponseBean response) {
                Log.d("InfoWindow", "获取视频图片是否成功：" + response.getReturnStatus());
                if (response.getReturnStatus().equals("1")) {
                    // The dialog closes before the type is checked; a type other than "1" or "2"
                    // opens nothing.
                    if (waittingDialog.isShowing()){
                        waittingDialog.dismiss();
                    }
                    if (response.getRecordList().size() > 0) {
                        switch (response.getRecordList().get(0).getType()) {
                            case "1":
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("type", "1");
                                bundle1.putString("carMark", bundle.getString("CarMark"));
                                // The image data is passed through a static field set before the
                                // viewer starts, not through the bundle.
                                CarRiskMultimediaActivity.BASE64 = response.getRecordList().get(0).getData();
                                IntentUtil.startActivity(CarRiskInfoActivity.this, CarRiskMultimediaActivity.class, bundle1);
                                break;
                            case "2":
                                try {
                                    // The video is decoded into video.mp4 in the app's private files
                                    // folder. The viewer is opened from the decoder's callback.
                                    AdasAgreementUtils.decoderBase64File(response.getRecordList().get(0).getData(), getFilesDir() + "/video.mp4", new AdasAgreementUtils.decoderBase64FileListener() {
                                        @Override
                                        public void onBlack() {
                                            // Runs when the decoder reports completion, so the
                                            // viewer starts only after the video file is written.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("type", "2");
                                            bundle.putString("carMark", CarRiskInfoActivity.this.bundle.getString("CarMark"));
                                            IntentUtil.startActivity(CarRiskInfoActivity.this, CarRiskMultimediaActivity.class, bundle);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }

                    } else {
                        Message message = new Message();
                        message.what = GET_NO_DATE;
                        handler.sendMessage(message);

                    }
                } else {
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onXmlPullParserException(XmlPullParserException e) {
                Log.d("InfoWindow", "获取视频图片请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Left empty: the list is set to PULL_FROM_END in init, so only pull-up gestures start a load.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Offsets step by 10 per pull: the first pull reads from offset 10, the third from 30; a
        // filter change resets page to 0.
        page++;
        getOnPullCarAdasInfo(page * 10, strType.substring(0, strType.length() - 1));
        // Completed right away because the read runs asynchronously and reports results through
        // its own callbacks.
        refreshView.onRefreshComplete();
    }
}
