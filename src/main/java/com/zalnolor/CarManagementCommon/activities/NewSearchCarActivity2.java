/*
 * Shows a user's cars as a searchable list with a street address for each position, or for some
 * accounts as a company tree of cars, and opens map screens for chosen cars. init picks the path.
 * User kind 1 is asked to bind an account. Agent kind "2" loads the company tree through
 * GetCompanyInfoByCompanyID. Other agent kinds page cars through getAllCarThread. Each fetched
 * page or search result is placed in carThreadBeanList. getAmapAddresses then reverse-geocodes
 * those positions on one background thread, and each finished lookup posts a message to the
 * main-thread handler, which redraws the list. Search text of three characters goes to the server,
 * and that result is cached in the local database. Longer text is looked up in that cache.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarThreadAdapter;
import com.zalnolor.CarManagementCommon.adapters.SimpleTreeAdapter;
import com.zalnolor.CarManagementCommon.adapters.TreeListViewAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CompanyAndCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CompanyHierarchyBean;
import com.zalnolor.CarManagementCommon.bean.NodeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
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
 * 查询车辆
 */
public class NewSearchCarActivity2 extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private MySearchView msv_Condition;//查询headview
    private Button floatingActionButton;//跳转全屏按钮
    private Button btn_cars;//跳转多车监控按钮
    private PullToRefreshListView mPullRefreshListView;//车辆信息列表
    private ListView mTree;//车辆树形列表
    /**
     * One-based page number sent to GetAllCarForAndroid. Each successful page load raises it by
     * one, and clearing the search text resets it to 1 before page 1 is reloaded.
     */
    private int pageIndex = 1;
    /**
     * Backing list the CarThreadAdapter was built with. The handler replaces its contents for a
     * fresh result, and toLoadMore appends further pages to it.
     */
    private List<CarThreadBean> listCarThread;
    /**
     * Most recent page or search result. readLatLonPoints and getAmapAddresses both read this
     * field, so it must be assigned before getAmapAddresses is called.
     */
    private List<CarThreadBean> carThreadBeanList;
    private CarThreadAdapter adapter;
    private CustomToolbar toolbar;
    private ProgressDialog waittingDialog;
    private GeocodeSearch geocoderSearch;
    /**
     * Set true once insertCarThreadList has stored a server search result, and set false when a
     * page loads or the text is cleared. While true, and with the search view's location above 1,
     * a three-character query goes to the local cache instead of the server.
     */
    private boolean isQuery = false;
    private SimpleTreeAdapter<NodeBean> mAdapter;
    /**
     * Flat list of every tree node loaded so far. GetCompanyInfoByCompanyID appends to it and
     * passes the whole list to the tree adapter after each load.
     */
    private List<NodeBean> mDatas = new ArrayList<>();
    /**
     * Counter passed as the first NodeBean constructor value. It starts at 1 for the root company
     * and grows by one for each child node across all loads, so no two nodes get the same value.
     */
    private int levelID = 1;
    /**
     * Stays 0 until the root company node is added, then becomes the second constructor value for
     * new child nodes. A click on a company node sets it to that node's getId().
     */
    private int parentID = 0;
    private CompanyHierarchyBean.DataBean list;
    private static final int GET_ALL_CAR_DATA = 2;//获取所有车辆数据
    private static final int GET_CAR_ADDRESS_SUCCESS = 3;//获取地址成功
    private static final int GET_MORE_CAR_ADDRESS_SUCCESS = 4;//获取更多车辆位置成功
    /**
     * Created on first use in getAmapAddresses and shut down in onDestroy, after which no further
     * lookups are submitted.
     */
    private ExecutorService mExecutorService;//通过线程池进行地址转换

    /**
     * Bound to the main looper, so the address worker thread can change views only by posting a
     * message here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_ALL_CAR_DATA:
                    // The dialog can be cancelled by the user. onSuccess and onFail dismiss it if
                    // it is still showing.
                    waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this, null, "程序正在加载，请稍候...", true, true);
                    RequestExecutor.addTask(new BaseTask() {
                        @Override
                        public ResponseBean sendRequest() {
                            ResponseBean responseBean = new ResponseBean();
                            // Fetches page 1 with a page size of 50. This matches the 50-car limit
                            // checked by the floating button, so at most 50 IDs reach the map
                            // screen.
                            responseBean = CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), String.valueOf("1"), "50", TApplication.SpNewMobileServiceUrl, false);
                            return responseBean;
                        }

                        @Override
                        public void onSuccess(ResponseBean data) {
                            if(waittingDialog.isShowing()){
                                waittingDialog.dismiss();
                            }
                            ListBean listBean = (ListBean) data.getData();
                            ArrayList<CarThreadBean> carMapBeanList = listBean.getModelList();
                            String str = "";
                            // Builds a comma-terminated ID string, for example cars 7 and 9 give
                            // "7,9,".
                            for (int i=0;i<carMapBeanList.size();i++){
                                str += carMapBeanList.get(i).getCarID()+",";
                            }
                            Bundle mybundle = new Bundle();
                            mybundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key),str);
                            IntentUtil.startActivity(NewSearchCarActivity2.this, AmapCarsNowMapActivity.class, mybundle);
                        }
                        @Override
                        public void onFail(ResponseBean data) {
                            if(waittingDialog.isShowing()){
                                waittingDialog.dismiss();
                            }
                            ToastUtil.showToast(NewSearchCarActivity2.this, data.getMessage());

                        }
                    });
                    break;
                // Sent once per finished address lookup, so the list is redrawn as addresses
                // arrive. Copying into listCarThread keeps the adapter's original list in step
                // with the new result.
                case GET_CAR_ADDRESS_SUCCESS:
                    mTree.setVisibility(View.GONE);
                    mPullRefreshListView.setVisibility(View.VISIBLE);
                    listCarThread.clear();
                    listCarThread.addAll(carThreadBeanList);
                    adapter.setListCarThread(carThreadBeanList);
                    adapter.notifyDataSetChanged();
                    break;
                case GET_MORE_CAR_ADDRESS_SUCCESS:
                    // Loaded-more beans are already in listCarThread, and the lookups write into
                    // those same objects, so a redraw is all that is needed here.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        Window window = getWindow();
        window.getAttributes();
        // Keeps the layout from resizing when the keyboard opens over the search box.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return R.layout.activity_search_car;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_search_car_Toolbar);
        mTree = (ListView) findViewById(R.id.activity_search_car_level_list);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_search_car_content);
        msv_Condition = (MySearchView) findViewById(R.id.activity_search_car_msv_condition);
        floatingActionButton = (Button) findViewById(R.id.activity_search_car_FloatingActionButton);
        btn_cars = (Button) findViewById(R.id.activity_search_cars_btn);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("查询车辆");
        toolbar.setMainLeftArrow(toolbar, NewSearchCarActivity2.this);
        geocoderSearch = new GeocodeSearch(this);
        // Only pulling from the end is enabled, and that gesture drives onPullUpToRefresh for
        // paging.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listCarThread = new ArrayList<>();
        adapter = new CarThreadAdapter(this, listCarThread);
        mPullRefreshListView.setAdapter(adapter);
        int UserKind = TApplication.userInfoBean.getUserKind();//判断用户是普通用户还是代理商用户，普通用户需要绑定平台账号，代理商用户直接进行车辆查询
        // User kind 1 hides both map buttons and offers binding. Accepting starts BindActivity
        // with request code 0, which onActivityResult handles.
        if (UserKind == 1) {//判断用户是普通用户还是代理商用户，普通用户需要绑定平台账号，代理商用户直接进行车辆查询
            floatingActionButton.setVisibility(View.GONE);
            btn_cars.setVisibility(View.GONE);
            DialogUtil dialog = new DialogUtil();
            dialog.showChooseDialog(NewSearchCarActivity2.this, "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定",
                    R.drawable.dialog_smile, null,
                    new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            Intent intent = new Intent(NewSearchCarActivity2.this, BindActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    });
        } else {
            // With agent_kind null nothing is loaded and mAdapter stays null.
            if (TApplication.agent_kind!=null){
                if (TApplication.agent_kind.equals("2")){//本监控平台登录用户直接加载树形车辆结构
                    waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this, null, "程序正在加载，请稍候...", true, true);
                    // A null parent node and position -1 mark the root load. Because parentID is
                    // still 0, the root company node is added first.
                    GetCompanyInfoByCompanyID(TApplication.CompanyID,null,-1);
                }else {//第三方监控平台用户直接获取所有车辆数据列表
                    waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this, null, "程序正在加载，请稍候...", true, true);
                    getAllCarThread();
                }

                try {
                    // If this constructor throws either caught exception, mAdapter stays null and
                    // the tree stays empty. onActivityResult treats a null mAdapter as the signal
                    // to run init again.
                    mAdapter = new SimpleTreeAdapter<>(mTree, NewSearchCarActivity2.this, mDatas, 5);
                    mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(NodeBean node, int position) {
                            if (node.isLeaf()) {
                                // Only leaf nodes typed as a company start a load on click. Car
                                // nodes do nothing here.
                                if (node.getComID().equals("公司")) {//父节点，点击节点获取子节点信息
                                    //把父节点赋值给接口请求的parentid
                                    parentID = node.getId();
                                    //点击节点展开
                                    mDatas.get(position).setExpand(true);
                                    waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this,
                                            null, "程序正在加载，请稍候...", true, true);
                                    // Company nodes carry the company ID as their last constructor
                                    // argument, and getCarID reads it back, so this passes the
                                    // clicked company's ID. The node and its position tell the
                                    // reply where to attach the children.
                                    GetCompanyInfoByCompanyID(String.valueOf(node.getCarID()), node, position);
                                }
                            }
                        }
                    });
                    mTree.setAdapter(mAdapter);
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }

        }


    }

    //添加到车辆列表页面
    public void getAllCarThread() {
        // Loads page pageIndex with 10 cars per page and shows it in the list. A page with
        // positions is first sent through reverse geocoding.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl, false);
            }

            @Override
            public void onSuccess(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                // Raised before the result is examined, so even an empty page moves the counter
                // on.
                pageIndex++;
                carThreadBeanList = new ArrayList<>();
                ListBean listBean = (ListBean) data.getData();
                carThreadBeanList = listBean.getModelList();
                if (carThreadBeanList!=null){
                    // number counts the cars at latitude and longitude 0.0 in this load.
                    number = 0;
                    // Counts cars whose latitude and longitude are both exactly 0.0.
                    for (int i = 0;i<carThreadBeanList.size();i++){
                        if (carThreadBeanList.get(i).getLatitude()==0.0&&carThreadBeanList.get(i).getLongitude()==0.0){
                            number++;
                        }
                    }

                    //获取所有车辆的经纬度列表，然后调用高德地图API，将经纬度转换为地址字符串，以便于在Listview中展示
                    if (number%10==0&&number!=0){
                        Message message = new Message();
                        message.what = GET_CAR_ADDRESS_SUCCESS;
                        handler.sendMessage(message);
                    }else {
                        if (carThreadBeanList.size()>0){
                            getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);
                        }else {
                            // An empty page gives the adapter the empty list and ends the
                            // pull-refresh spinner.
                            adapter.setListCarThread(carThreadBeanList);
                            mPullRefreshListView.onRefreshComplete();
                        }

                    }

                }

				if (carThreadBeanList.size() == 0) {
                    onPullDownToRefresh(null);
                }
                // Clears the cache flag, so the next three-character search goes to the server.
                isQuery=false;

            }

            @Override
            public void onFail(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(NewSearchCarActivity2.this, data.getMessage());
            }
        });
    }

    private int number = 0;

    /**
     * Submits one lookup task per position to a single-thread executor, so lookups run one at a
     * time in list order. index[0] is a cursor shared by all tasks and tells each one which bean
     * to write. beans captures the list reference at call time, so a later reassignment of the
     * field does not redirect these tasks. Each task posts exactly one message with the given
     * code, whether it succeeds or fails.
     */
    private void getAmapAddresses(final int states) {
        final int[] index = {0};
        final List<CarThreadBean> beans = carThreadBeanList;
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // Once onDestroy has shut the executor down, nothing more is submitted.
        if (mExecutorService.isShutdown()) {
            return;
        }
        // The points come from the same list as beans, so point i belongs to bean i.
        List<LatLonPoint> latLonPoints = readLatLonPoints();
        for (final LatLonPoint point : latLonPoints) {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    List<CarThreadBean> carThreadBeanList = beans;
                    RegeocodeAddress regeocodeAddress;
                    try {
                        // Searches within a 200 metre radius around the car's point, using AMap
                        // coordinates.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                        // getFromLocation is AMap's blocking geocode call, which is why it runs on
                        // the executor thread and not the main thread.
                        regeocodeAddress = geocoderSearch.getFromLocation(query);
                        if (regeocodeAddress != null && regeocodeAddress.getFormatAddress() != null) {
                            // With no nearby points of interest, the bean gets the formatted
                            // address alone.
                            if (regeocodeAddress.getPois().size() == 0) {
                                carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress());
                            } else {
                                // If the address already contains the nearest point of interest's
                                // title, only a direction and distance are appended. Each
                                // direction is written as its opposite. For example, 东北 at 35
                                // gives the address, two spaces, then 西南35米. A direction outside
                                // these eight leaves the location unchanged.
                                if (regeocodeAddress.getFormatAddress().contains(regeocodeAddress.getPois().get(0).getTitle())) {
                                    if (regeocodeAddress.getPois().get(0).getDirection().equals("北")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "西南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "东北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "西" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "东" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "西北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + "东南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    }
                                } else {
                                    // Same direction reversal, but the title is inserted between
                                    // the address and the direction, because the address does not
                                    // already contain it.
                                    if (regeocodeAddress.getPois().get(0).getDirection().equals("北")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "西南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "东北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "西" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "东" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "西北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")) {
                                        carThreadBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  " + "东南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                    }
                                }
                            }
                        }
                        // The cursor advances and a message is posted even when the address was
                        // null and nothing was written, so the next task still targets the next
                        // bean.
                        index[0]++;
                        Message message = new Message();
                        message.what = states;
                        handler.sendMessage(message);
                    } catch (AMapException e) {
                        //标记当前车辆未匹配到位置后再处理下一辆
                        carThreadBeanList.get(index[0]).setLocation("未匹配到位置");
                        index[0]++;
                        // A failure posts the same message code as a success, so the list is
                        // still shown. The error code rides in arg1.
                        Message message = handler.obtainMessage();
                        message.what = states;
                        message.arg1 = e.getErrorCode();
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }
    //获取所有车辆的Latitude和Longitude，到时候直接传到LatLonpoint列表中即可
    private List<LatLonPoint> readLatLonPoints() {
        // Builds one point per bean in list order, including cars at 0,0.
        List<LatLonPoint> points = new ArrayList<>();
        for (int i = 0; i < carThreadBeanList.size(); i++) {
            LatLonPoint latLonPoint = new LatLonPoint(carThreadBeanList.get(i).getLatitude(), carThreadBeanList.get(i).getLongitude());
            points.add(latLonPoint);
        }
        return points;
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            // shutdownNow discards queued lookups, so no later lookups post to the handler after
            // the screen is gone.
            mExecutorService.shutdownNow();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Kind 1 only ends the spinner after 500 ms and clears the search text. Kind 2 loads the
        // next page.
        if (TApplication.userInfoBean.getUserKind() == 1) {//处理非代理商用户搜索先加载所有数据再实时查询
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                    // Clearing the text fires afterTextChanged with empty text, which resets the
                    // view.
                    msv_Condition.setSearchText("");
                }
            }, 500);
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            toLoadMore(refreshView);
        }

    }

    /**
     * Fetches the next 10-car page and appends it to the shown list.
     */
    private void toLoadMore(final PullToRefreshBase<ListView> refreshView) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl, false);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean data) {
                // Incremented on success only, so a failed page is requested again on the next
                // pull.
                pageIndex++;
                ListBean listBean = (ListBean) data.getData();
                carThreadBeanList = listBean.getModelList();
                //获取所有车辆的经纬度列表，然后调用高德地图API，将经纬度转换为地址字符串，以便于在Listview中展示
                getAmapAddresses(GET_MORE_CAR_ADDRESS_SUCCESS);
                listCarThread.addAll(carThreadBeanList);
                //刷新list列表
                mPullRefreshListView.onRefreshComplete();
                adapter.setListCarThread(listCarThread);

            }

            @Override
            public void onFail(ResponseBean data) {
                // An empty page is recognised by this exact message text. The spinner then ends
                // after 500 ms with a no-more-data toast, while other failures end it at once with
                // the server message.
                if (data.getMessage().equals("获取数据为空")) {
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.showLongToast(NewSearchCarActivity2.this, "没有更多数据了");
                        }
                    }, 500);
                } else {
                    refreshView.onRefreshComplete();
                    ToastUtil.showToast(NewSearchCarActivity2.this, data.getMessage());
                }
            }
        });


    }

    @Override
    protected void widgetListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fleets above 50 open the all-cars map directly. Up to 50, the car IDs are
                // fetched first and the current-position map is opened with them.
                if (TApplication.car_numberAll > 50) {
                    IntentUtil.startActivity(NewSearchCarActivity2.this, AmapCarsAllMapActivity.class);
                }
                if (TApplication.car_numberAll <= 50) {
                    Message message = new Message();
                    message.what = GET_ALL_CAR_DATA;
                    handler.sendMessage(message);
                }

            }
        });

        msv_Condition.setSearchTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() != 0) {
                    msv_Condition.setDeleteTextVisibility(View.VISIBLE);
                }
                // Empty text restores the normal view. Agents other than kind "2" reload page 1
                // into the list, and kind "2" hides the list and shows the tree again.
                if (s.length() == 0||s.equals("")) {
                    isQuery=false;
                    if (TApplication.agent_kind != null && !TApplication.agent_kind.equals("2")){
                        mTree.setVisibility(View.GONE);
                        pageIndex = 1;
                        getAllCarThread();
                    }else if (TApplication.agent_kind != null) {
                        mPullRefreshListView.setVisibility(View.GONE);
                        mTree.setVisibility(View.VISIBLE);
                    }
                    msv_Condition.setDeleteTextVisibility(View.GONE);
                }
                if (TApplication.userInfoBean.getUserKind() == 1) {//处理非代理商用户搜索先加载所有数据再实时查询
                    // An empty text, such as after the clearing below, offers nothing.
                    if (s.length() == 0) {
                        return;
                    }
                    DialogUtil dialog = new DialogUtil();
                    dialog.showChooseDialog(NewSearchCarActivity2.this, "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定",
                            R.drawable.dialog_smile, null,
                            new DialogUtil.ConfirmClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    Intent intent = new Intent(NewSearchCarActivity2.this, BindActivity.class);
                                    startActivityForResult(intent, 0);
                                    // Clearing fires this watcher again with length 0, and the
                                    // early return above stops the dialog from reopening.
                                    s.clear();
                                }
                            });

                } else {
                    // Queries start at exactly three characters. For example, "A" and "AB" do
                    // nothing. "ABC" goes to the server, or to the cache if a search is already
                    // stored and the location is above 1. "ABCD" and longer search the local cache
                    // that the server search filled.
                    if (s.length() == 3) {
                        if ((isQuery==true)&&(msv_Condition.getLocation() > 1)){
                            searchCarData(msv_Condition.getSearchText());
                        }else {
                            // This dialog cannot be cancelled. searchCar's callbacks dismiss it.
                            waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this, null, "正在查询，请稍候...", true, false);
                            searchCar(msv_Condition.getSearchText());
                        }
                    }
                    if (s.length() > 3) {
                        searchCarData(msv_Condition.getSearchText());
                    }
                }
            }
        });
        btn_cars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-car monitoring is handled only for user kind 2, from whichever view is
                // visible.
                if (TApplication.userInfoBean.getUserKind() == 2) {
                    if (mPullRefreshListView.getVisibility()== View.VISIBLE){
                        List<CarThreadBean> list = adapter.getListCarThread();
                        String carsID = "";
                        // Joins the IDs of ticked rows, for example "3,8,". With none ticked, a
                        // toast is shown and nothing opens.
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).isChecked()){
                                carsID += list.get(i).getCarID()+",";
                            }
                        }
                        if (carsID.length()>0){
                            Bundle mybundle = new Bundle();
                            mybundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key),carsID);
                            try {
                                IntentUtil.startActivity(NewSearchCarActivity2.this, AmapCarsNowMapActivity.class, mybundle);
                            }catch (Exception e){
                                Log.i("",e.getMessage());
                            }
                        }else {
                            ToastUtil.showLongToast(NewSearchCarActivity2.this,"未选择任何车辆！");
                        }
                    }
                    if (mTree.getVisibility()==View.VISIBLE){
                        // Fully checked companies are sent as company IDs. Each one and its direct
                        // children are removed from the checked list, and the rest become car IDs.
                        // For example, company 5 with children 11 and 12, plus car 20 elsewhere,
                        // gives companyIDs "5," and carsID "20,". Only direct children are
                        // removed.
                        List<NodeBean> list = mAdapter.getCompanysCheckList();
                        String carsID = "";
                        List<NodeBean> listdata = new ArrayList<>();
                        listdata.addAll(mAdapter.getCheckList());
                        String companyIDs = "";
                        for (int i=0;i<list.size();i++){
                            for (int j=0;j<list.get(i).getChildren().size();j++){
                                listdata.remove(list.get(i).getChildren().get(j));
                            }
                            listdata.remove(list.get(i));
                            companyIDs += list.get(i).getCarID()+",";
                        }
                        for (int i=0;i<listdata.size();i++){
                            carsID += listdata.get(i).getCarID()+",";
                        }
                        if (carsID.length()>0||companyIDs.length()>0){
                            Bundle mybundle = new Bundle();
                            mybundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key),carsID);
                            mybundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_companyIDs_key),companyIDs);
                            try {
                                // Reuses the last created progress dialog, which
                                // GetCarInfoByCompanyIDAndCarIDs dismisses when its request ends.
                                waittingDialog.show();
                                GetCarInfoByCompanyIDAndCarIDs(companyIDs,carsID,mybundle);
                                Log.i("NewSearchCarActivity2","跳转到多车监控界面");
                            }catch (Exception e){
                                Log.i("",e.getMessage());
                            }
                        }else {
                            ToastUtil.showLongToast(NewSearchCarActivity2.this,"未选择任何车辆！");
                        }

                    }
                }
            }
        });

    }

    //采用CarBiz下的SearchAllCarForAndroid接口，通过查询输入框中查询的信息查询车辆信息
    public void searchCar(String searchstr) {
        // Sends the typed text to the server search. On success the result is geocoded for display
        // and stored in the local database for longer queries.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {

                ResponseBean responseBean = CarBiz.SearchAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), searchstr, TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean data) {
                carThreadBeanList = new ArrayList<>();
                ListBean listBean = (ListBean) data.getData();
                // The returned list is copied into a new list, so the cached and displayed beans
                // do not share the response's list object.
                carThreadBeanList.addAll(listBean.getModelList());

                if (carThreadBeanList!=null) {
                    if (carThreadBeanList.size()>0){
                        getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);

                    }else {
                        adapter.setListCarThread(carThreadBeanList);
                        mPullRefreshListView.onRefreshComplete();
                    }
                }
                //将车辆数据重新放入数据库进行缓存
                insertCarThreadList(carThreadBeanList);
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }

            }

            @Override
            public void onFail(ResponseBean data) {

                ToastUtil.showToast(NewSearchCarActivity2.this, data.getMessage());

                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }

            }
        });
    }

    //采用本地SQL语句对已经缓存的汽车信息进行查询
    public void searchCarData(final String strCondition) {
        // Runs the query on the database executor. The result replaces carThreadBeanList and is
        // shown through the same geocoding path as a server result.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarByConditionSearch(strCondition);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                carThreadBeanList = new ArrayList<>();
                carThreadBeanList.addAll((List<CarThreadBean>) respon.getObject());

                if (carThreadBeanList!=null) {
                    if (carThreadBeanList.size()>0){
                        getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);

                    }else {
                        adapter.setListCarThread(carThreadBeanList);
                        mPullRefreshListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                // A failed cache query shows an empty list and ends any spinner.
                List<CarThreadBean> list = new ArrayList<>();
                adapter.setListCarThread(list);
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                mPullRefreshListView.onRefreshComplete();
                ToastUtil.showLongToast(NewSearchCarActivity2.this, respon.getMessage());
            }
        });
    }

    //搜索结束将数据更新进入数据库
    public void insertCarThreadList(final List<CarThreadBean> carThreadList){
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarSearchList(carThreadList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // Marks the cache as filled, so a later three-character query can be answered
                // locally.
                isQuery = true;
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes back from BindActivity. The user kind is read again, because
        // binding is expected to change it.
        switch(requestCode){
            case 0:
                int UserKind = TApplication.userInfoBean.getUserKind();//判断用户是普通用户还是代理商用户，普通用户需要绑定平台账号，代理商用户直接进行车辆查询
                if (UserKind == 1) {
                    ToastUtil.showLongToast(NewSearchCarActivity2.this,"没有绑定平台账号！");
                } else {
                    floatingActionButton.setVisibility(View.VISIBLE);
                    btn_cars.setVisibility(View.VISIBLE);
                    // If init never built the tree adapter, for example because the user was kind
                    // 1 at start, init runs in full. Otherwise only the data is reloaded, matching
                    // init's choice by agent kind.
                    if (mAdapter == null) {
                        init();
                    } else if (TApplication.agent_kind!=null){
                        if (TApplication.agent_kind.equals("2")){//本监控平台登录用户直接加载树形车辆结构
                            waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this, null, "程序正在加载，请稍候...", true, true);
                            GetCompanyInfoByCompanyID(TApplication.CompanyID,null,-1);
                        }else {//第三方监控平台用户直接获取所有车辆数据列表
                            waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this, null, "程序正在加载，请稍候...", true, true);
                            getAllCarThread();
                        }

                    }
                }
                break;
        }


    }

    /**
     * Loads one company's direct cars and subcompanies and turns them into tree nodes. Cars come
     * first, then subcompanies, all created with the current parentID. For example, a first load
     * of a root company with 2 cars and 1 subcompany adds the root with values 1,0, then cars with
     * 2,1 and 3,1, then the subcompany with 4,1, leaving levelID at 4.
     */
    public void GetCompanyInfoByCompanyID(final String companyID, final NodeBean parentnode, final int position) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCompanyInfoByCompanyID(companyID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }

                ArrayList<NodeBean> listCompany = new ArrayList<NodeBean>();
                CompanyAndCarInfoBean companyInfo = (CompanyAndCarInfoBean) data.getData();
                if (companyInfo !=null){
                    // The root node is added only on the first load, and parentID then becomes 1,
                    // so later loads never add a second root.
                    if (parentID==0){
                        mDatas.add(new NodeBean(levelID, parentID, companyInfo.getCompanyName(),"公司",companyInfo.getCompanyID()));
                        parentID++;
                        if (mPullRefreshListView.getVisibility()== View.VISIBLE){
                            mPullRefreshListView.setVisibility(View.GONE);
                        }else {
                            mTree.setVisibility(View.VISIBLE);
                        }

                    }
                    ArrayList<CarThreadBean> listCar = companyInfo.getCarList();
                    ArrayList<CompanyAndCarInfoBean> listcar = companyInfo.getCompanyInfoList();
                    //将获取到的数据生成节点存放到listCompany当中
                    if (listCar!=null){
                        for (int i= 0;i<listCar.size();i++){
                            levelID +=1;
                            listCompany.add(new NodeBean(levelID, parentID, listCar.get(i).getCarMark(),"车辆",listCar.get(i).getCarID()));
                        }
                    }
                    if (listcar!=null){
                        for (int i= 0;i<listcar.size();i++){
                            levelID +=1;
                            listCompany.add(new NodeBean(levelID, parentID, listcar.get(i).getCompanyName(),"公司",listcar.get(i).getCompanyID()));
                        }
                    }
                    mDatas.addAll(listCompany);
                    //并添加到node节点的子节点列表中
                    try {
                        // On the root load parentnode is null, so the children go only into
                        // mDatas. On a click load they are also attached under the clicked node,
                        // and its checkbox state is passed down to them.
                        if (parentnode !=null){
                            parentnode.setChildren(listCompany);
                            mAdapter.setChildrenCheckBox(parentnode);
                        }

                        mAdapter.setListThread(mDatas, parentnode);
                    }catch (Exception e){

                    }
                }

            }

            @Override
            public void onFail(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }

            }
        });
    }

    /**
     * Fetches the cars for the chosen companies and cars, then opens one of two map screens. Fewer
     * than 50 cars open the current-position map. 50 or more, or a null list, open the all-cars
     * map. The bundle carries both ID strings either way.
     */
    public void GetCarInfoByCompanyIDAndCarIDs(final String companyIDs, final String carIDs, final Bundle bundle) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarInfoByCompanyIDAndCarIDs(companyIDs,carIDs, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                ListBean listBean = (ListBean) data.getData();
                ArrayList listCompany = listBean.getModelList();
                if (listCompany != null) {
                    if (listCompany.size()<50){
                        IntentUtil.startActivity(NewSearchCarActivity2.this, AmapCarsNowMapActivity.class, bundle);
                    }else {
                        IntentUtil.startActivity(NewSearchCarActivity2.this, AmapCarsAllMapActivity.class, bundle);
                    }
                }else {
                    IntentUtil.startActivity(NewSearchCarActivity2.this, AmapCarsAllMapActivity.class, bundle);
                }

            }

            @Override
            public void onFail(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(NewSearchCarActivity2.this, "获取车辆数据失败");

            }
        });
    }
}
