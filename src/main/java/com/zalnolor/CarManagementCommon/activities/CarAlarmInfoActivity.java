/*
 * Lists subscribed car alarm records from the local database in a pull-to-refresh list, then fills
 * each row's car mark and a street address in the background. init builds the list and adapter and
 * starts a pull-down load. A pull-down replaces the rows from offset 0, and a pull-up appends rows
 * from an offset that steps by 10. After each load, database tasks set car marks, and a
 * single-thread executor reverse-geocodes each row's coordinates through AMap, posting redraws to
 * the main thread. Tapping a row marks it read, in memory and in the database, and opens the map
 * screen for that car.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarAlarmInfoAdapter;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 报警详细信息
 */
public class CarAlarmInfoActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Backing list shared by the adapter, the load callbacks, the car-mark callbacks and
     * readLatLonPoints; it is created once in init and only cleared or appended to afterwards, so
     * the adapter keeps seeing the same instance.
     */
    private List<SubscribeCarInfoBean> subscribeCarInfoBeanList;
    private PullToRefreshListView mPullRefreshListView;
    private CustomToolbar toolbar;
    private CarAlarmInfoAdapter Adapter;
    /**
     * Number of pages loaded since the last pull-down; a pull-up reads from offset pageIndex * 10
     * and then increments it.
     */
    private int pageIndex = 1;

    private static final int GET_CAR_ON_LOCATION_SUCCESS = 1;
    private GeocodeSearch geocoderSearch;
    private ExecutorService mExecutorService;
    /**
     * Bound to the main looper because geocode tasks run on a worker thread, and the adapter may
     * only be notified from the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case GET_CAR_ON_LOCATION_SUCCESS:
                    Adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Receives the error code of a failed geocode call in arg1; its handleMessage body is empty,
     * so nothing happens with that code.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_alarm_info;
    }

    @Override
    protected void findViews() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_car_alarm_info_list);
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_alarm_info_toolbar);
    }

    @Override
    protected void init() {
        // Created before any load starts, because every geocode task calls getFromLocation on this
        // shared instance.
        geocoderSearch = new GeocodeSearch(this);
        toolbar.setMainTitle("订阅报警");
        toolbar.setMainLeftArrow(toolbar, this);
        // BOTH enables the pull-down gesture, which reloads from the start, and the pull-up
        // gesture, which appends the next page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        subscribeCarInfoBeanList = new ArrayList<>();
        Adapter = new CarAlarmInfoAdapter(this, subscribeCarInfoBeanList);
        mPullRefreshListView.setAdapter(Adapter);
        // Called directly so the first page loads without a gesture; it needs the list and adapter
        // built just above.
        onPullDownToRefresh(mPullRefreshListView);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void onDestroy() {
        if (null != mExecutorService) {
            // shutdownNow interrupts the running geocode task and discards queued ones, so no
            // redraw is posted after the activity is gone; the field is nulled so a later
            // getAmapAddresses would build a fresh executor.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        super.onDestroy();
    }

    @Override
    protected void widgetListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position runs one ahead of the list index, so position 1 maps to row
                // 0; the same offset is used for every lookup below.
                subscribeCarInfoBeanList.get(position - 1).setIsRead(2);
                updateIsRead(subscribeCarInfoBeanList.get(position - 1).getCarID(), subscribeCarInfoBeanList.get(position - 1).getTerminalTime());
                Adapter.notifyDataSetChanged();

                // The car ID and mark passed to the map screen come from the adapter's own list
                // rather than subscribeCarInfoBeanList, using the same shifted index.
                List<SubscribeCarInfoBean> mListCarThread = Adapter.getListCarThread();
                // car id
                String CarIDs = "" + mListCarThread.get(position - 1).getCarID();
                // car mark
                String carMark = mListCarThread.get(position - 1).getCarMark();
                // 传递数据
                Bundle bundle = new Bundle();
                bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key), CarIDs);
                bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carMark_key), carMark);

                IntentUtil.startActivity(CarAlarmInfoActivity.this, AmapCarNowMapActivity.class, bundle);

            }
        });
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        getDownCarAlarm(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getUpCarAlarm(refreshView);
    }

    /**
     * 下拉获取数据
     */
    private void getDownCarAlarm(final PullToRefreshBase<ListView> refreshView) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // The first page starts at row offset 0.
                return DataBaseUtils.getCarInfoByOffset("0");
            }

            @Override
            public void onExecuteFail(DataBaseRespon rsp) {
                Log.d("CarAlarmInfoActivity", rsp.getMessage());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon rsp) {
                // Clearing before addAll makes a pull-down replace the rows instead of appending;
                // the list is modified in place so the adapter keeps its reference.
                subscribeCarInfoBeanList.clear();
                ArrayList<SubscribeCarInfoBean> carInfoBeanList = (ArrayList<SubscribeCarInfoBean>) rsp.getObject();
                subscribeCarInfoBeanList.addAll(carInfoBeanList);
                // Resetting to 1 makes the next pull-up read from offset 10, right after the ten
                // rows that offset 0 covers.
                pageIndex = 1;
                if(subscribeCarInfoBeanList.size()>0) {
                    for(int i=0;i<subscribeCarInfoBeanList.size();i++){
                        // Each lookup gets the row's index at submit time and writes the mark back
                        // into that slot when its callback runs.
                        getCarMarkByCarID(subscribeCarInfoBeanList.get(i).getCarID(),i);
                    }
                }
                // The geocode pass starts right away and does not wait for the car-mark lookups,
                // so marks and addresses can appear in either order.
                getAmapAddresses(GET_CAR_ON_LOCATION_SUCCESS);
                // The spinner is closed half a second after the data arrives, not immediately.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * 上拉获取数据
     */
    private void getUpCarAlarm(final PullToRefreshBase<ListView> refreshView) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // Worked example: after a pull-down, pageIndex is 1, so the first pull-up asks for
                // offset "10", pageIndex becomes 2, and the next pull-up asks for "20".
                return DataBaseUtils.getCarInfoByOffset("" + pageIndex * 10);
            }

            @Override
            public void onExecuteFail(DataBaseRespon rsp) {
                Log.d("CarAlarmInfoActivity", rsp.getMessage());

            }

            @Override
            public void onExecuteSuccess(DataBaseRespon rsp) {
                pageIndex++;
                ArrayList<SubscribeCarInfoBean> carInfoBeanList = (ArrayList<SubscribeCarInfoBean>) rsp.getObject();
                subscribeCarInfoBeanList.addAll(carInfoBeanList);
                // The loop covers every row in the list, including earlier pages, so all car marks
                // are looked up again, not only the newly appended rows.
                for(int i=0;i<subscribeCarInfoBeanList.size();i++){
                    getCarMarkByCarID(subscribeCarInfoBeanList.get(i).getCarID(),i);
                }
                // Likewise, every row is reverse-geocoded again, including rows that already have
                // an address.
                getAmapAddresses(GET_CAR_ON_LOCATION_SUCCESS);
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * Looks up the display mark for one car and writes it into the row at position; position must
     * still be a valid index when the callback runs.
     */
    private void getCarMarkByCarID(final int CarID, final int position) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarMarkByCarID(CarID);
            }

            @Override
            public void onExecuteFail(DataBaseRespon rsp) {
                Log.e("MainActivity", "获取车辆信息失败");
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon rsp) {
                CarIDBean carIDBean = (CarIDBean) rsp.getObject();
                subscribeCarInfoBeanList.get(position).setCarMark(carIDBean.getCarMark());
                // notifyDataSetInvalidated is used here instead of notifyDataSetChanged, so the
                // list redraws after each single mark arrives.
                Adapter.notifyDataSetInvalidated();
            }
        });
    }


    /**
     * Submits one reverse-geocode task per row and writes the resulting text into that row's
     * location; each task that writes an address posts a message with code what to the main-thread
     * handler.
     */
    private void getAmapAddresses(final int what) {
        // Shared row counter for all geocode tasks. The executor has a single thread, so tasks run
        // in submission order, which is list order, and index[0] follows the row being geocoded.
        // It advances after every task, whether or not a location is written.
        final int[] index = {0};
        // One point per row, in list order, so the i-th point belongs to the i-th row of the copy
        // taken below.
        List<LatLonPoint> latLonPoints = readLatLonPoints();
        // The rows are copied so that a later refresh clearing or refilling the list does not
        // move them under the geocode tasks.
        final List<SubscribeCarInfoBean> rows = new ArrayList<>(subscribeCarInfoBeanList);
        // The executor is created lazily once and reused across refreshes, so tasks from several
        // loads queue behind each other on one thread.
        if (null == mExecutorService) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        for (final LatLonPoint point : latLonPoints) {
            mExecutorService.submit(new Runnable() {

                @Override
                public void run() {
                    List<SubscribeCarInfoBean> subscribeCarInfoBeanList = rows;
                    try {
                        // Searches within a 200-metre radius of the point, using the AMap
                        // coordinate system.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                        RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
                        if (null != regeocodeAddress && null != regeocodeAddress.getFormatAddress()) {
                            // With no points of interest nearby, the formatted address alone
                            // becomes the location text.
                            if(regeocodeAddress.getPois().size()==0){
                                subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress());
                            }else if(regeocodeAddress.getFormatAddress().contains(regeocodeAddress.getPois().get(0).getTitle())){
                                // The POI's direction is replaced by its opposite, for example 北
                                // becomes 南, followed by the distance and 米; a direction outside
                                // these eight values leaves the location unchanged.
                                if(regeocodeAddress.getPois().get(0).getDirection().equals("北")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("南")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("东北")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  西南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("西南")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  东北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("东")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  西" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("西")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  东" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("东南")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  西北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("西北")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  东南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }
                            }else {
                                // The POI title is not in the address, so the title is appended
                                // between the address and the opposite direction.
                                if(regeocodeAddress.getPois().get(0).getDirection().equals("北")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("南")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("东北")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  西南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("西南")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  东北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("东")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  西" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("西")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  东" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("东南")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  西北" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }else if(regeocodeAddress.getPois().get(0).getDirection().equals("西北")){
                                    subscribeCarInfoBeanList.get(index[0]).setLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle()+"  东南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }
                            }
                            // The counter advances only after the write, so index[0] still names
                            // the current row during the branches above.
                            index[0]++;
                            // One redraw message is posted per successful address, so a list of n
                            // rows can trigger up to n redraws.
                            Message msg = new Message();
                            msg.what = what;
                            handler.sendMessage(msg);

                        } else {
                            // When no formatted address comes back, the counter still moves on,
                            // but no redraw is posted.
                            index[0]++;
                            return;
                        }
                    } catch (AMapException e) {
                        // A failed geocode call still advances the counter, so the next task
                        // writes to the next row and not to this one.
                        index[0]++;
                        Message msg = msgHandler.obtainMessage();
                        msg.arg1 = (e.getErrorCode());
                        msgHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Builds the points from each row's getLat and getLon in list order; an empty list yields no
     * points, and then no geocode task is submitted.
     */
    private List<LatLonPoint> readLatLonPoints() {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        for (int i = 0; i < subscribeCarInfoBeanList.size(); i++) {
            LatLonPoint latLonPoint = new LatLonPoint(subscribeCarInfoBeanList.get(i).getLat(), subscribeCarInfoBeanList.get(i).getLon());
            points.add(latLonPoint);
        }
        return points;
    }


    /**
     * Persists the read flag for the record picked out by car ID and terminal time; both callbacks
     * are empty, so the outcome is not reported back to the screen.
     */
    private void updateIsRead(final int carID, final String carTime) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.updateIsRead(carID + "", carTime);
            }

            @Override
            public void onExecuteFail(DataBaseRespon rsp) {
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon rsp) {
            }
        });
    }
}
