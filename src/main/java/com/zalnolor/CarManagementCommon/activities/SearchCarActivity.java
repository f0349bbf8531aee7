/*
 * Shows the user's cars in a pull-to-refresh list, loaded ten per page from the server, lets the
 * user filter them by typed text, and lets them check several cars to open a multi-car map. Each
 * load, page or search puts its cars in carThreadBeanList. Their coordinates are then
 * reverse-geocoded one by one on a single background thread, and each result posts a message to
 * the main-thread handler, which pushes the list into the adapter. A three-character search goes
 * to the server and its results are stored in the database; longer input, and some later
 * three-character input, query that store instead. Users of kind 1 get a bind prompt instead of
 * data, and loading starts once the bind screen returns.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarThreadAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.CarManagementCommon.view.MySearchView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 监控图车辆选择
 */
public class SearchCarActivity  extends BaseFragmentActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    
    private CustomToolbar toolbar;
    private PullToRefreshListView mPullRefreshListView;
    private MySearchView msv_Condition;

    // 下拉更新listView 默认数据条数10
    private static final int GET_CAR_ADDRESS_SUCCESS = 11;
    // 上拉加载更多
    private static final int GET_MORE_CAR_ADDRESS_SUCCESS = 12;
    /**
     * Message code whose handler requests the first 50 cars from the server and opens the
     * multi-car map with all of their IDs.
     */
    private static final int GET_ALL_CAR_DATA = 13;
    // get请求 用于展示加载中的;
    private ProgressDialog dialog;

    /**
     * Next server page to request. getAllCarThread resets it to 1 and each successful page load
     * advances it, so after the first load it is 2 and the first pull-up asks for page 2.
     */
    private int pageIndex = 1;
    // 经纬度为0的车辆数
    private int number = 0;

    private CarThreadAdapter adapter;
    /**
     * Cars from the latest load, page or search. Geocoding reads its coordinates and writes
     * locations into it, and the GET_CAR_ADDRESS_SUCCESS handler copies it into the adapter.
     */
    private List<CarThreadBean> carThreadBeanList;
    /**
     * Rows accumulated for the list: a full load or search replaces its contents and each pull-up
     * page is appended to it.
     */
    private List<CarThreadBean> listCarThread;
    /**
     * Cars that were checked when the search text last changed; the next search keeps them, either
     * placed ahead of the server results or passed to the database query.
     */
    private List<CarThreadBean> selectCars;
    /**
     * Created on the first geocoding batch and shut down in onDestroy; once it is shut down,
     * getAmapAddresses does nothing.
     */
    private ExecutorService mExecutorService;

    /**
     * Its blocking getFromLocation call is made from the executor thread, never from the main
     * thread.
     */
    private GeocodeSearch geocoderSearch;
    private EmptyView emptyView;
    /**
     * True while the search box holds text; pull-up then just ends the refresh instead of loading
     * another page.
     */
    private boolean isUnder = false;
    // 加载中
    private ProgressDialog mdialog;
    private LinearLayout allCompany;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_car;
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_search_car_Toolbar);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_search_car_content);
        // BOTH enables pull-down, which reloads the first page, and pull-up, which appends the
        // next page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = new EmptyView(this);
        emptyView.setEmptyMessage("暂时获取不到车辆");
        mPullRefreshListView.setEmptyView(emptyView);
        msv_Condition = (MySearchView) findViewById(R.id.activity_search_car_msv_condition);
        allCompany = (LinearLayout) findViewById(R.id.activity_search_car_all_company);
    }

    @Override
    protected void init() {
        // The all-company row is shown only when agent_kind is "2".
        if(TApplication.agent_kind.equals("2")){
            allCompany.setVisibility(View.VISIBLE);
        }else {
            allCompany.setVisibility(View.GONE);
        }
        // Non-cancelable loading dialog; the load callbacks dismiss it, or it is dismissed right
        // away below for kind 1 users.
        dialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...",
                true, false);
        geocoderSearch =  new GeocodeSearch(this);

        toolbar.setMainTitle("查询车辆");

        toolbar.setMainLeftArrow(toolbar, this);

        // Only kind 2 users can open the multi-car map; every other kind gets the no-selection
        // toast.
        toolbar.setMainTitleRightText("多车监控", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                if(TApplication.userInfoBean.getUserKind() ==2){
                    List<CarThreadBean> listCarThread =  adapter.getListCarThread();
                    String carsID="";
                    // Checked cars are joined into a comma-terminated string, e.g. checked IDs 5
                    // and 9 give "5,9,", so an empty string means nothing was checked.
                    for(int i=0;i<listCarThread.size();i++){
                        if(listCarThread.get(i).isChecked()){
                            carsID=carsID+ listCarThread.get(i).getCarID()+",";
                        }
                    }
                    if (carsID.length()>0 ) {
                        Bundle bundle = new Bundle();
                        bundle.putString(ResourceUtil.getString(TApplication.context,
                                R.string.intent_carsID_key), carsID);
                        try {
                            IntentUtil.startActivity(SearchCarActivity.this, AmapCarsNowMapActivity.class, bundle);
                        }catch (Exception e){
                            Log.i("",e.getMessage());
                        }
                    }else {
                        ToastUtil.showLongToast(SearchCarActivity.this, "未选择任何车辆！");
                    }
                }else {
                    ToastUtil.showLongToast(SearchCarActivity.this,"未选择任何车辆！");
                }

            }
        });
        selectCars = new ArrayList<>();
        listCarThread = new ArrayList<>();
        adapter = new CarThreadAdapter(this, listCarThread);
        // Kind 1 users have no bound platform account, so no list is loaded and they are offered
        // the bind screen instead.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            if (dialog.isShowing())
                dialog.dismiss();
            new DialogUtil();
            DialogUtil.showChooseDialog(this, "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定",
                    R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            Intent it = new Intent(SearchCarActivity.this, BindActivity.class);
                            // Request code 0 is handled in onActivityResult, which loads the list
                            // if binding succeeded.
                            startActivityForResult(it, 0);
                        }
                    });

        } else {
            selectCars = new ArrayList<>();
            listCarThread = new ArrayList<>();
            // The adapter is attached here only for users who are not kind 1; for kind 1 users
            // onActivityResult attaches it after a successful bind.
            mPullRefreshListView.setAdapter(adapter);
            getAllCarThread();
        }

    }


    @Override
    protected void widgetListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        msv_Condition.setSearchTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Set for every user kind, before the kind check below.
                if (s.length() != 0) {
                    isUnder = true;
                } else {
                    isUnder = false;
                }
                if (TApplication.userInfoBean.getUserKind() == 1) {
                    // An empty text, such as after the clearing below, offers nothing.
                    if (s.length() == 0) {
                        return;
                    }
                    new DialogUtil();
                    DialogUtil.showChooseDialog(SearchCarActivity.this, "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定",
                            R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    Intent it = new Intent(SearchCarActivity.this, BindActivity.class);
                                    startActivityForResult(it, 0);
                                    s.clear();
                                }
                            });

                    return;
                }

                // 条件上一次的车辆
                // Checked rows are collected before the search is dispatched. They are kept
                // with the next search results so earlier choices are not lost.
                List<CarThreadBean> checkedCars = new ArrayList<>();
                // This local shadows the field and reads the rows the adapter currently holds.
                List<CarThreadBean> listCarThread = adapter.getListCarThread();
                for(int i=0; i< listCarThread.size();i++){
                    if(listCarThread.get(i).isChecked()){
                        checkedCars.add(listCarThread.get(i));
                    }
                }
                // Replaced on every text change, so only the checks visible at the latest
                // keystroke are kept.
                selectCars = checkedCars;

                // 判断用户是否直接删除输入的条件
                if (s.length() == 0) {
                    msv_Condition.setDeleteTextVisibility(View.GONE);
                    dialog = ProgressDialog.show(SearchCarActivity.this, null, "正在加载，请稍候...",
                            true, false);
                    // Drops the stored search results; the reload's success also clears isQuery,
                    // so the next three-character entry asks the server again.
                    DataBaseUtils.deleteSearchCar();
                    getAllCarThread();

                } else {
                    msv_Condition.setDeleteTextVisibility(View.VISIBLE);
                    // Lengths one and two only show the delete button. The third character starts
                    // the first real search, and from the fourth character on the stored results
                    // are filtered locally.
                    if (s.length() == 3) {
                        // 已经查询过全部车辆
                        if (isQuery && msv_Condition.getLocation() > 1) {
                            searchCarData(msv_Condition.getSearchText());
                        } else {
                            // mdialog is shown only on this path, and searchCar's callbacks
                            // dismiss it.
                            mdialog = ProgressDialog.show(SearchCarActivity.this, null, "正在查询，请稍候...",
                                    true, false);
                            searchCar(msv_Condition.getSearchText());
                        }
                    } else if (s.length() >= 4) {
                        searchCarData(msv_Condition.getSearchText());
                    }
                }

            }
        });

    }
    private boolean isQuery = false;

    // 大于三个字直接查询
    public void searchCarData(final String strCondition) {
        // Runs the filter as a database task; non-empty results go through geocoding before they
        // reach the adapter, and empty results go straight to it.
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                // 有选择的车辆
                if (selectCars.size() > 0) {
                    // The overload that also receives the checked cars is used whenever any were
                    // checked at the last keystroke.
                    return DataBaseUtils.getCarByConditionSearch(strCondition, selectCars);
                } else {
                    return DataBaseUtils.getCarByConditionSearch(strCondition);
                }

            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                // On failure the list is emptied, the loading dialog and refresh are ended, and
                // the database message is shown.
                ArrayList<CarThreadBean> listCarThread = new ArrayList<CarThreadBean>();
                adapter.setListCarThread(listCarThread);
                dialog.dismiss();
                mPullRefreshListView.onRefreshComplete();
                ToastUtil.showLongToast(SearchCarActivity.this, respon.getMessage());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                carThreadBeanList = new ArrayList<CarThreadBean>();
                // Results are copied into a fresh list, so later geocoding writes go through
                // carThreadBeanList rather than the list object the task returned.
                List<CarThreadBean> list = (List<CarThreadBean>) respon.getObject();
                carThreadBeanList.addAll(list);

                if (carThreadBeanList != null) {
                    if (carThreadBeanList.size() > 0) {
                        // 设置经纬度为空的地址
                        getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);
                    } else {
                        adapter.setListCarThread(carThreadBeanList);
                        mPullRefreshListView.onRefreshComplete();
                    }
                }
            }
        });
    }


    // 三位之前联网查询
    public void searchCar(final String strCondition) {
        // Server search used for the third typed character; its results both fill the list and are
        // stored for later local searches.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = CarBiz.SearchAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(),  strCondition, TApplication.SpNewMobileServiceUrl );
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                listCarThread = new ArrayList<CarThreadBean>();
                carThreadBeanList= new ArrayList<CarThreadBean>();
                // Checked cars come first, e.g. 2 checked cars plus 5 server matches give 7 rows
                // with the checked ones at the top.
                if( selectCars!=null && selectCars.size()>0) {
                    for (int i = 0; i < selectCars.size(); i++) {
                        carThreadBeanList.add(selectCars.get(i));
                    }
                }
                ListBean listBean = (ListBean) responseBean.getData();
                ArrayList<CarThreadBean> modelList = listBean.getModelList();
                carThreadBeanList.addAll(modelList);

                if(carThreadBeanList!=null){
                    if (carThreadBeanList.size() > 0) {
                        // 设置经纬度为空的地址
                        getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);
                    } else {
                        adapter.setListCarThread(carThreadBeanList);
                        mPullRefreshListView.onRefreshComplete();
                    }
                }
                // The combined list, checked cars included, is stored even when it is empty; a
                // successful insert sets isQuery.
                insertCarThreadList(carThreadBeanList);

                if(mdialog.isShowing()){
                    mdialog.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(SearchCarActivity.this, responseBean.getMessage());
                // Both dialogs are checked because a failure can arrive while either one is
                // showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (mdialog.isShowing()) {
                    mdialog.dismiss();
                }

            }
        });
    }

    /**
     * Stores search results in the database. A successful insert lets later three-character input
     * search locally, and a failed insert shows a not-found toast.
     */
    public void insertCarThreadList(final List<CarThreadBean> carThreadList) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarSearchList(carThreadList);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                ToastUtil.showToast(SearchCarActivity.this, "查不到该车辆");
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                isQuery = true;
            }
        });
    }


    /**
     * Bound to the main looper, so geocoding threads and request callbacks hand adapter work to it
     * by message code.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_ADDRESS_SUCCESS:

                    // The rows are replaced by copying into listCarThread, so later pull-up pages
                    // append to what is shown now.
                    listCarThread.clear();
                    listCarThread.addAll(carThreadBeanList);
                    adapter.setListCarThread(carThreadBeanList);
                    adapter.notifyDataSetChanged();
                    mPullRefreshListView.onRefreshComplete();
                    // The loading dialog is dismissed here only for a non-empty list; empty loads
                    // close it in their own callbacks.
                    if (carThreadBeanList.size() > 0)
                        if (dialog != null)
                            dialog.dismiss();
                    break;
                case GET_ALL_CAR_DATA:
                    RequestExecutor.addTask(new BaseTask() {
                        @Override
                        public ResponseBean sendRequest() {
                            ResponseBean responseBean = CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(),
                                    String.valueOf("1"), "50", TApplication.SpNewMobileServiceUrl,false);
                            return responseBean;
                        }

                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            ListBean listBean = (ListBean) responseBean.getData();
                            ArrayList<CarThreadBean> ListCarThread = new ArrayList<>();
                            ArrayList<CarThreadBean> modelList = listBean.getModelList();

                            // Every returned car is included, e.g. IDs 3, 7 and 8 give "3,7,8,",
                            // and the map screen receives the string under the carsID intent key.
                            String carsID="";
                            for(int i=0;i<modelList.size();i++){
                                carsID=carsID+modelList.get(i).getCarID()+",";
                            }
                            Bundle bundle = new Bundle();

                            bundle.putString(ResourceUtil.getString(TApplication.context,
                                    R.string.intent_carsID_key), carsID);

                            IntentUtil.startActivity(SearchCarActivity.this, AmapCarsNowMapActivity.class, bundle);

                        }

                        @Override
                        public void onFail(ResponseBean responseBean) {
                            ToastUtil.showToast(SearchCarActivity.this, responseBean.getMessage());
                        }
                    });

                    break;
                // Geocoding of an appended page writes into bean objects that listCarThread
                // already holds, so redrawing the rows is enough.
                case GET_MORE_CAR_ADDRESS_SUCCESS:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads the first page of ten cars, replacing the current rows, and clears isQuery so
     * three-character input goes back to the server.
     */
    public void getAllCarThread() {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // The page is reset inside the request, so a reload always asks for page 1
                // whatever pageIndex was.
                pageIndex = 1;
                responseBean = CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(),
                        String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl,false);
                return responseBean;

            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Page 1 has loaded, so the next pull-up requests page 2.
                pageIndex++;

                carThreadBeanList = new ArrayList<>();
                ListBean listBean = (ListBean) responseBean.getData();
                carThreadBeanList = listBean.getModelList();

                if (carThreadBeanList != null) {
                    // number counts cars on this page whose latitude and longitude are both 0.
                    number = 0;
                    for (int i = 0; i < carThreadBeanList.size(); i++) {
                        if (carThreadBeanList.get(i).getLatitude() == 0 && carThreadBeanList.get(i).getLongitude() == 0) {
                            number++;
                        }
                    }
                    // When the zero-coordinate count is a non-zero multiple of ten (a full page of
                    // ten such cars gives 10), geocoding is skipped and the list is shown at once;
                    // a count of 3 goes on to geocoding.
                    if (number % 10 == 0 && number != 0) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Message message = new Message();
                        message.what = GET_CAR_ADDRESS_SUCCESS;
                        handler.sendMessage(message);
                    } else {
                        if (carThreadBeanList.size() > 0) {
                            getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);
                        } else {
                            // 刷新数据
                            adapter.setListCarThread(carThreadBeanList);

                            mPullRefreshListView.onRefreshComplete();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }

                }
                // An empty or missing first page ends the refresh and closes the loading dialog.
                if(carThreadBeanList == null || carThreadBeanList.size()==0){
                    mPullRefreshListView.onRefreshComplete();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // Cleared on every successful reload, so stored search results are no longer used
                // for three-character input.
                isQuery = false;

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed reload closes the loading dialog, ends the pull gesture and shows the
                // server message.
                if (dialog.isShowing()) dialog.dismiss();
                mPullRefreshListView.onRefreshComplete();
                ToastUtil.showToast(SearchCarActivity.this, responseBean.getMessage());
            }
        });
    }


    /**
     * 反地理编码
     */
    private void getAmapAddresses(int what) {

        // The single-thread executor runs the lookups one at a time in submission order, so this
        // counter tracks which car in carThreadBeanList the current result belongs to. It advances
        // once per lookup, whether or not a formatted address comes back.
        final int[] i = {0};
        // The executor is created on first use and reused, so lookups from a later batch queue
        // behind earlier ones on the same thread.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // Only true after onDestroy has called shutdownNow, so no lookups start for a closed
        // screen.
        if (mExecutorService.isShutdown()) {
            return;
        }
        // One point per car, including cars whose coordinates are both zero, so the n-th lookup
        // matches the n-th car in the list.
        List<LatLonPoint> readLatLonPoints = readLatLonPoints();
        // Each batch writes to the list it was started for, even if the field is replaced later.
        final List<CarThreadBean> carThreadBeanList = this.carThreadBeanList;
        for (final LatLonPoint point : readLatLonPoints) {
            mExecutorService.submit(new Runnable() {

                @Override
                public void run() {
                    try {
                        // 200 is the search radius around the point, and GeocodeSearch.AMAP gives
                        // the coordinate type of the query point.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200,
                                GeocodeSearch.AMAP);
                        // A blocking call; it runs here on the executor thread, and any
                        // AMapException goes to the catch below.
                        RegeocodeAddress result = geocoderSearch
                                .getFromLocation(query);

                        // The counter advances before any index is read, so i[0] - 1 is the
                        // position of the car this lookup belongs to.
                        i[0]++;
                        if (result != null && result.getFormatAddress() != null) {
                            // With no nearby POI, the location is just the formatted address.
                            if (result.getPois().size() == 0) {
                                carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress());
                            } else {
                                // If the address already names the nearest POI, the title is not
                                // repeated, and only the reversed direction and distance are
                                // appended.
                                if (result.getFormatAddress().contains(
                                        result.getPois().get(0).getTitle())) {

                                    // The POI's direction is replaced by its opposite, e.g. a POI
                                    // direction of 北 at 80 gives the address plus "  南80米".
                                    if (result.getPois().get(0).getDirection().equals("北")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "南" + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("南")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "北" + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("东北")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "西南" + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("西南")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "东北" + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("东")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "西" + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("西")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "东" + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("东南")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "西北" + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("西北")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  "
                                                + "东南" + result.getPois().get(0).getDistance() + "米");
                                    }
                                } else {

                                    // Here the POI title is added as well, e.g. address A, POI B,
                                    // direction 东, distance 120 gives "A  B  西120米".
                                    if (result.getPois().get(0).getDirection().equals("北")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  南"
                                                + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("南")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  北"
                                                + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("东北")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  西南"
                                                + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("西南")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  东北"
                                                + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("东")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  西"
                                                + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("西")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  东"
                                                + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("东南")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  西北"
                                                + result.getPois().get(0).getDistance() + "米");
                                    } else if (result.getPois().get(0).getDirection().equals("西北")) {
                                        carThreadBeanList.get(i[0] - 1).setLocation(result.getFormatAddress() + "  " +
                                                result.getPois().get(0).getTitle() + "  东南"
                                                + result.getPois().get(0).getDistance() + "米");
                                    }
                                }
                            }
                        }
                        // One message per looked-up point, so the list is refreshed once per
                        // car rather than once per batch.
                        Message message = new Message();
                        message.what = what;
                        handler.sendMessage(message);
                    } catch (AMapException e) {
                        // The counter advances on failure too, so later results still land on
                        // their own cars.
                        i[0]++;
                        // A failure posts the same message code as a success, so the list is
                        // still shown. The error code rides in arg1.
                        Message msg = handler.obtainMessage(what);
                        msg.arg1 = e.getErrorCode();
                        handler.sendMessage(msg);
                        carThreadBeanList.get(i[0] - 1).setLocation("未匹配到位置");
                    }
                }
            });
        }

    }

    /**
     * 读取经纬度信息
     */
    private List<LatLonPoint> readLatLonPoints() {
        // Builds one point per car in list order and adds every car with zero latitude and zero
        // longitude to number.
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        for (int i = 0; i < carThreadBeanList.size(); i++) {
            if (carThreadBeanList.get(i).getLatitude() == 0 && carThreadBeanList.get(i).getLongitude() == 0) {
                // number is reset at the start of each full reload, before this method adds to
                // it, so counts from earlier loads do not carry over.
                number++;
            }
            points.add(new LatLonPoint(carThreadBeanList.get(i).getLatitude(), carThreadBeanList.get(i).getLongitude()));
        }

        return points;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the bind screen started from init or from the search box.
        switch (requestCode) {
            case 0:
                // The user kind is read again after the bind screen returns; if it is still 1,
                // nothing is loaded.
                if (TApplication.userInfoBean.getUserKind() == 1) {
                    ToastUtil.showLongToast(SearchCarActivity.this, "没有绑定平台账号！");
                } else {
                    // Attaches the adapter that init skipped for kind 1 users, then loads the
                    // first page.
                    mPullRefreshListView.setAdapter(adapter);
                    getAllCarThread();
                }
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Kind 1 users have nothing to reload, so the pull just ends.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            refreshView.onRefreshComplete();
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            // The search text is cleared before the reload so the list and the search box agree.
            msv_Condition.setSearchText("");
            toRefreshData(refreshView);
        }
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        if (TApplication.userInfoBean.getUserKind() == 1) {
            // For kind 1 users the pull-up ends after 500 ms and the search text is cleared.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                    msv_Condition.setSearchText("");
                }
            }, 500);
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            // Pages are loaded only for the unfiltered list; while text is in the box, the pull-up
            // ends after 500 ms without a request.
            if (!isUnder) {
                toLoadMore(refreshView);
            } else {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 500);
            }
        }
    }


    /**
     * 刷新数据
     */
    public void toRefreshData(final PullToRefreshBase<ListView> refreshView) {
        // Reloads the first page for kind 2 users; for kind 1 users it only ends the refresh and
        // clears the search text.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            refreshView.onRefreshComplete();
            msv_Condition.setSearchText("");
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            // The reload is queued and runs later, but the stored search results are deleted now,
            // on the calling thread.
            getAllCarThread();
            DataBaseUtils.deleteSearchCar();
        }
    }

    /**
     * 加载更多数据
     */
    public void toLoadMore(final PullToRefreshBase<ListView> refreshView) {
        // Appends the next server page to the shown rows and starts geocoding for that page.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                // Uses the current pageIndex, e.g. 2 right after a first load, and the success
                // path advances it.
                ResponseBean responseBean = CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(),
                        String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl,false);
                return responseBean;

            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                pageIndex++;
                ListBean listBean = (ListBean) responseBean.getData();
                // The new page replaces carThreadBeanList, and the geocoding batch keeps its own
                // reference to this page's list.
                carThreadBeanList = listBean.getModelList();
                getAmapAddresses(GET_MORE_CAR_ADDRESS_SUCCESS);
                // The same bean objects are appended to the shown rows, so later geocoding writes
                // appear when GET_MORE_CAR_ADDRESS_SUCCESS triggers a redraw.
                listCarThread.addAll(carThreadBeanList);
                mPullRefreshListView.onRefreshComplete();
                adapter.setListCarThread(listCarThread);
            }

            @Override
            public void onFail(ResponseBean responseBean) {

                // Only this exact server message is treated as the end of the data, shown after
                // 500 ms; any other failure ends the pull at once.
                if ("获取数据为空".equals(responseBean.getMessage())) {
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.showLongToast(SearchCarActivity.this, "没有更多数据了");
                        }
                    }, 500);
                } else {
                    refreshView.onRefreshComplete();
                }
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            // shutdownNow drops queued lookups and interrupts the running one, and later calls to
            // getAmapAddresses return early.
            mExecutorService.shutdownNow();
        }
    }

}
