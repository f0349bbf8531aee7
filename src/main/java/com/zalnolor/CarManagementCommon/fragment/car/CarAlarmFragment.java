/*
 * Shows a paged, pull-to-refresh list of cars in alarm, requested ten at a time through CarBiz. It
 * marks the cars that are saved as collected in the local database, and fills in a readable
 * location for each car by reverse geocoding its coordinates. Task callbacks post to a main-looper
 * handler, which chains the database lookup for collected cars, hands alarmCarList to the adapter
 * and ends the refresh indicator. Geocoding runs on one lazily created single-thread executor
 * shared by both getAmapAddresses overloads and shut down in onDestroy. Broadcasts registered in
 * setFilterActions clear, reload or patch the list, including live position pushes for one car.
 * User kind 1 gets a dialog that leads to BindActivity, and kind 2 loads data.
 */
package com.zalnolor.CarManagementCommon.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.adapters.CarOnlineAdapter;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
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
 * Registered as its own refresh listener in widgetListener, so both pull directions arrive in the
 * two OnRefreshListener2 callbacks below.
 */
public class CarAlarmFragment extends BaseFragment  implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Next page for toLoadMore to request. getCarAlarm sets it to 2 after loading page 1, each
     * successful load-more adds one, and refresh_all_data resets it to 1. Example: the first load
     * from init requests page 1 and leaves 2, so the next pull-up asks for page 2.
     */
    private int pageIndex = 1;
    private CarOnlineAdapter adapter;
    private GeocodeSearch geocoderSearch;
    /**
     * alarmCarList is what the list shows. carThreadBeanList holds only the page most recently
     * returned, and collectCarList is replaced on every database lookup of collected cars.
     */
    private List<CarThreadBean> alarmCarList ,carThreadBeanList,collectCarList;
    /**
     * Created on the first geocoding request. Its single thread runs lookups one at a time in
     * submission order, and the index counter in getAmapAddresses depends on that order.
     */
    private ExecutorService mExecutorService;
    EmptyView emptyView;

    /**
     * Codes for handler: the first two chain a page load into the collect lookup, the next two
     * redraw after a geocode result, and the last re-applies the list after a pushed update.
     */
    final static int GET_ALARM_CAR_SUCCESS = 1;
    final static int GET_COLLECT_CAR_SUCCESS = 2;
    final static int GET_CAR_LOCATION_SUCCESS = 3;
    final static int GET_CAR_ON_LOCATION_SUCCESS = 4;
    final static int REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS = 5;

    /**
     * Bound to the main looper so that executor threads and task callbacks can post here, while
     * every list and adapter change in handleMessage runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_ALARM_CAR_SUCCESS:
                    getCollectCar();
                    break;
                case GET_COLLECT_CAR_SUCCESS:
                    // Copies the collected flag onto each alarm car whose carID equals a collected
                    // car's. Example: alarm IDs 5 and 8 with collected IDs 8 and 9 mark only car
                    // 8. If either list is empty nothing is marked, but the list still goes to the
                    // adapter and the indicator stops.
                    if (alarmCarList.size()>0 && collectCarList.size()>0){
                        for (int i=0;i<alarmCarList.size();i++){
                            for (int j=0;j<collectCarList.size();j++){
                                if (alarmCarList.get(i).getCarID() == collectCarList.get(j).getCarID()){
                                    alarmCarList.get(i).setCollect(true);
                                }
                            }
                        }
                    }
                    adapter.setListCarThread(alarmCarList);
                    mPullRefreshListView.onRefreshComplete();
                    break;
                case GET_CAR_LOCATION_SUCCESS:
                    // Identity check: msg.obj is the page list the geocode batch started with. A
                    // result from an older batch leaves alarmCarList alone once a newer load has
                    // replaced carThreadBeanList, while a current one makes alarmCarList equal to
                    // that page.
                    if (msg.obj == carThreadBeanList) {
                        alarmCarList.clear();
                        alarmCarList.addAll(carThreadBeanList);
                    }
                    // 继续执行下一分支刷新列表
                case GET_CAR_ON_LOCATION_SUCCESS:
                    // Both geocode codes end here, so the adapter re-reads its rows after a bean
                    // received a location.
                    adapter.notifyDataSetChanged();
                    break;
                // Sent after a pushed position has been geocoded into one car.
                case REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS:
                    adapter.setListCarThread(alarmCarList);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected int getViews() {
        return R.layout.fragment_car_alarm;
    }

    @Override
    protected void findViews() {
        mPullRefreshListView = (PullToRefreshListView) view_Parent.findViewById(R.id.fragment_car_alarm_prl_content);
        // With both directions enabled, pull-down reaches onPullDownToRefresh and pull-up reaches
        // onPullUpToRefresh.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = new EmptyView(view_Parent.getContext());
        emptyView.setEmptyMessage("暂时没有报警车辆");
        // Registered as the list's empty view, carrying the no-alarm-cars message.
        mPullRefreshListView.setEmptyView(emptyView);
    }

    @Override
    protected void init() {
        geocoderSearch = new GeocodeSearch(view_Parent.getContext());
        // The list must exist before the adapter is built from it.
        alarmCarList = new ArrayList<>();
        adapter = new CarOnlineAdapter(view_Parent.getContext(),alarmCarList);
        mPullRefreshListView.setAdapter(adapter);
        // The first load goes through the pull-up path, so it obeys the same user-kind check and
        // fetches page pageIndex, which is 1 here, instead of calling getCarAlarm.
        onPullUpToRefresh(mPullRefreshListView);

    }

    @Override
    public void initGetData() {

    }

    private void showBindDialog(){

        DialogUtil dialogUtil = new DialogUtil();
        // Confirming dismisses the dialog and opens BindActivity.
        dialogUtil.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                IntentUtil.startActivity(view_Parent.getContext(), BindActivity.class);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Kind 1 ends the indicator at once and prompts to bind. Kind 2 does not fetch here but
        // sends refresh_carCount through toRefreshData. Other kinds do nothing.
        if (TApplication.userInfoBean.getUserKind() == 1){
            refreshView.onRefreshComplete();
            showBindDialog();
        }else if (TApplication.userInfoBean.getUserKind() == 2){
            toRefreshData();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same kind check as pull-down, but kind 2 fetches the next page.
        if (TApplication.userInfoBean.getUserKind() == 1){
            refreshView.onRefreshComplete();
            showBindDialog();
        }else if (TApplication.userInfoBean.getUserKind() == 2){
            toLoadMore(refreshView);
        }
    }

    /**
     * Full reload: fetches page 1 and replaces alarmCarList with it instead of appending.
     */
    public void getCarAlarm(){

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean response = new ResponseBean();
                // 获取汽车
                // A full reload always asks for page 1; pageIndex is reset only when it succeeds.
                response = CarBiz.GetAlertCMCarThreadPageList(TApplication.userInfoBean.getGpsUserID(),"1","10",TApplication.SpNewMobileServiceUrl);
                return response;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                Log.i("Devloper","CarAlarmFragment_refesh");

                // Page 1 is now loaded, so the next pull-up requests page 2.
                pageIndex = 2;
                // A new list rather than clearing the old one. It reaches the adapter only when
                // the GET_COLLECT_CAR_SUCCESS branch calls setListCarThread.
                alarmCarList = new ArrayList<CarThreadBean>();
                ListBean carListBean = (ListBean)response.getData();
                carThreadBeanList = (List<CarThreadBean>)carListBean.getModelList();
                // Geocoding is queued before the beans are added. It writes locations into these
                // same bean objects in the background, and each result posts
                // GET_CAR_LOCATION_SUCCESS to redraw.
                getAmapAddresses(GET_CAR_LOCATION_SUCCESS);
                alarmCarList.addAll(carThreadBeanList);
                adapter.notifyDataSetChanged();

                // Starts the collect lookup, whose handler branch also stops the refresh
                // indicator.
                Message msg = new Message();
                msg.what = GET_ALARM_CAR_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean response) {
                Log.i("Devloper",response.getMessage());
                // Without this, the pull indicator keeps spinning after a failed reload.
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Appends the next page to alarmCarList. refreshView is final so that the delayed runnable in
     * onFail can end its indicator.
     */
    public void toLoadMore(final PullToRefreshBase<ListView> refreshView){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean response = new ResponseBean();
                // 获取汽车
                response = CarBiz.GetAlertCMCarThreadPageList(TApplication.userInfoBean.getGpsUserID(),String.valueOf(pageIndex),"10",TApplication.SpNewMobileServiceUrl);
                return response;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Increments only on success, so a failed page is requested again on the next
                // pull-up.
                pageIndex++;
                ListBean carListBean = (ListBean)response.getData();
                carThreadBeanList = (List<CarThreadBean>)carListBean.getModelList();
                // Uses GET_CAR_ON_LOCATION_SUCCESS, which only redraws, because this page is
                // appended rather than replacing the list.
                getAmapAddresses(GET_CAR_ON_LOCATION_SUCCESS);
                alarmCarList.addAll(carThreadBeanList);
                adapter.notifyDataSetChanged();

                Message msg = new Message();
                msg.what = GET_ALARM_CAR_SUCCESS;
                // Reuses the collect chain so the new rows get their collected flags and the
                // indicator stops.
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean response) {
                // Only the "no data" message ends the indicator with a toast, 500 ms later. Other
                // failures end it at once without a toast.
                if (response.getMessage().equals("获取数据为空")){
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.showLongToast(view_Parent.getContext(),"报警车辆没有更多数据了");
                        }
                    }, 500);

                }else {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Receives the geocoder error code in arg1 from the batch overload of getAmapAddresses, and
     * handleMessage does nothing with it. The no-argument Handler constructor binds it to the
     * looper of the thread that creates the fragment.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
        }
    };

    /**
     * 把当前车辆列表的经纬度转换成坐标点
     *
     * @return 与车辆列表顺序一致的坐标点
     */
    private List<LatLonPoint> readLatLonPoints() {
        List<LatLonPoint> list = new ArrayList<LatLonPoint>();

        // Reads carThreadBeanList at call time. The order of the result is what maps each geocode
        // task back to its bean by index.
        for (int i=0;i<carThreadBeanList.size();i++){
            double latitude = carThreadBeanList.get(i).getLatitude();
            double longitude = carThreadBeanList.get(i).getLongitude();
            list.add(new LatLonPoint(latitude, longitude));
        }
        return list;
    }


    /**
     * Reverse-geocodes every car of carThreadBeanList with one queued task per point, writes a
     * location text into each bean, and posts messageType to handler after each success.
     */
    private void getAmapAddresses(final int messageType) {
        // count[0] 对应当前正在解析的车辆下标
        final int[] count = {0};
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }

        // Captures the current page so the writes and the message object stay tied to this batch
        // even if carThreadBeanList is replaced before the tasks run.
        final List<CarThreadBean> beans = carThreadBeanList;
        List<LatLonPoint> list = readLatLonPoints();
        for (final LatLonPoint point : list) {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Radius 200 with the autonavi coordinate type. getFromLocation blocks
                        // until the answer arrives, which is why it runs on the executor and not
                        // the UI thread.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
                        RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
                        // No address: the index still advances so the next task lines up with the
                        // next bean, but no redraw is posted.
                        if(regeocodeAddress == null || regeocodeAddress.getFormatAddress() == null) {
                            count[0]++;
                            return;
                        }
                        // Without POIs, the formatted address alone becomes the location.
                        if (regeocodeAddress.getPois().size()==0){
                            beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress());
                        }else {
                            // If the address already names the nearest POI, only direction and
                            // distance are added; otherwise the POI title is inserted as well. The
                            // POI direction is turned into its opposite. Example: address A, POI P
                            // not in A, direction 北, distance 50 gives "A  P  南50米". A direction
                            // outside the eight listed leaves the location unchanged, yet a redraw
                            // is still posted.
                            if (regeocodeAddress.getFormatAddress().contains(regeocodeAddress.getPois().get(0).getTitle())){
                                if (regeocodeAddress.getPois().get(0).getDirection().equals("北")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  西南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  东北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  西"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  东"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  西北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  东南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }
                            }else {
                                if (regeocodeAddress.getPois().get(0).getDirection().equals("北")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  西南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  东北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  西"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  东"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+  "  西北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")){
                                    beans.get(count[0]).setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+  "  东南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                                }
                            }

                        }
                        // Advances before posting so the next task uses the next bean. The message
                        // carries beans for the identity check in handler.
                        count[0]++;
                        Message msg = new Message();
                        msg.what = messageType;
                        msg.obj = beans;
                        handler.sendMessage(msg);
                    } catch (final AMapException e) {
                        // Also advances on a geocoder error, which keeps later tasks on their own
                        // beans.
                        count[0]++;
                        Message message = msgHandler.obtainMessage();
                        message.arg1 = e.getErrorCode();
                        msgHandler.sendMessage(message);

                    }
                }
            });
        }
    }

    /**
     * Geocodes one pushed position for the car at whichCar in alarmCarList and sets that car's
     * location with the same wording as the batch overload.
     */
    private void getAmapAddresses(final SubscribeCarInfoBean subscribeCarInfoBean,final int whichCar) {
        // Fetched before queueing, so the task writes to this bean even if alarmCarList is
        // replaced or reordered in the meantime.
        final CarThreadBean car = alarmCarList.get(whichCar);
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LatLonPoint point = new LatLonPoint(subscribeCarInfoBean.getLat(),subscribeCarInfoBean.getLon());
                    RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
                    RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
                    // No address: the car keeps its old location and no redraw is sent. An
                    // AMapException below has the same outcome.
                    if(regeocodeAddress == null || regeocodeAddress.getFormatAddress() == null) {
                        return;
                    }
                    if (regeocodeAddress.getPois().size()==0){
                        car.setLocation(regeocodeAddress.getFormatAddress());
                    }else {
                        if (regeocodeAddress.getFormatAddress().contains(regeocodeAddress.getPois().get(0).getTitle())){
                            if (regeocodeAddress.getPois().get(0).getDirection().equals("北")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  西南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  东北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  西"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  东"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  西北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  东南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }
                        }else {
                            if (regeocodeAddress.getPois().get(0).getDirection().equals("北")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  西南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  东北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  西"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+ "  东"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+  "  西北"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")){
                                car.setLocation(regeocodeAddress.getFormatAddress() +"  "+regeocodeAddress.getPois().get(0).getTitle()+  "  东南"+ regeocodeAddress.getPois().get(0).getDistance()+"米");
                            }
                        }
                    }
                    // Redraws through the handler so the adapter update happens on the main
                    // thread.
                    handler.sendEmptyMessage(REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS);
                } catch (AMapException ignored) {

                }
            }
        });
    }

    /**
     * Reads the collected cars from the local database through DataBaseExecutor. Both the success
     * and the fail callback post GET_COLLECT_CAR_SUCCESS, so the indicator stops either way.
     */
    public void getCollectCar() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCollectCar();
            }
            @Override
            public void onExecuteSuccess(DataBaseRespon response) {
                collectCarList = (List<CarThreadBean>)response.getObject();
                Message message = new Message();
                message.what = GET_COLLECT_CAR_SUCCESS;
                handler.sendMessage(message);
            }
            @Override
            public void onExecuteFail(DataBaseRespon response) {
                // An empty list on failure keeps the size check in handler from reading null.
                collectCarList = new ArrayList<>();
                handler.sendEmptyMessage(GET_COLLECT_CAR_SUCCESS);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExecutorService != null) {
            // Drops queued geocode tasks and interrupts the one that is running.
            mExecutorService.shutdownNow();
        }
    }
    @Override
    protected void widgetListener() {
        mPullRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void setFilterActions() {
        // Adds the five broadcast actions that onReceive handles.
        super.setFilterActions();
        // 过滤器添加动作
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_carList");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_collectCar");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A live position push for one car, used only when the deserialized bean is not null.
        if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")){
            SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean)intent.getExtras().getSerializable(ResourceUtil.getString(getActivity(), R.string.intent_subscribeCarInfoData_key));
            if (subscribeCarInfoBean != null){
                refreshCarInfoBySubscribe(subscribeCarInfoBean);
            }
        }
        if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_carList")) {
            // Kind 2 reloads page 1. Kind 1 swaps in an empty list and a new adapter, so no cars
            // remain visible.
            if (TApplication.userInfoBean.getUserKind() == 2){
                getCarAlarm();
            }else if (TApplication.userInfoBean.getUserKind() == 1){
                alarmCarList = new ArrayList<>();
                adapter = new CarOnlineAdapter(view_Parent.getContext(),alarmCarList);
                mPullRefreshListView.setAdapter(adapter);
            }

        }
        if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")){
            // Unbinding clears the list the same way, without a reload.
            alarmCarList = new ArrayList<>();
            adapter = new CarOnlineAdapter(view_Parent.getContext(),alarmCarList);
            mPullRefreshListView.setAdapter(adapter);
        }
        if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")){
            // Clears the list, rewinds paging to page 1 and reloads.
            alarmCarList = new ArrayList<>();
            pageIndex = 1;
            adapter = new CarOnlineAdapter(view_Parent.getContext(),alarmCarList);
            mPullRefreshListView.setAdapter(adapter);
            getCarAlarm();
        }
        if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_collectCar")){
            // Un-marks every shown car whose carID matches the removed favourite, then sets a new
            // adapter so the rows redraw.
            CarThreadBean carThreadBean = (CarThreadBean)intent.getSerializableExtra(ResourceUtil.getString(view_Parent.getContext(),R.string.delete_collect));
            for (int i=0;i<alarmCarList.size();i++){
                if (alarmCarList.get(i).getCarID() == carThreadBean.getCarID()){
                    alarmCarList.get(i).setCollect(false);
                }
            }
            adapter = new CarOnlineAdapter(view_Parent.getContext(),alarmCarList);
            mPullRefreshListView.setAdapter(adapter);
        }
    }
    public void toRefreshData(){
        // Does not fetch here; it only sends the refresh_carCount broadcast.
        IntentUtil.sendBroadcast(view_Parent.getContext(),"com.zalnolor.CarManagementCommon.action.refresh_carCount");
    }
    /**
     * Replaces each shown car whose carID matches the push with a bean built from the push and the
     * old bean, keeping its position. It then geocodes the pushed coordinates into that new bean.
     * Removing and re-adding at i keeps the size and indices stable while the loop runs.
     */
    private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean){
        for (int i=0;i<alarmCarList.size();i++){
            if (subscribeCarInfoBean.getCarID() == alarmCarList.get(i).getCarID()){
                CarThreadBean carThreadBean = subscribeCarInfoBean.changeToCarThreadBean(alarmCarList.get(i),subscribeCarInfoBean);
                alarmCarList.remove(i);
                alarmCarList.add(i,carThreadBean);
                getAmapAddresses(subscribeCarInfoBean,i);
            }
        }

    }
}
