/*
 * Refills the local car table from the server in pages whenever the get_allCar_Amap broadcast
 * arrives. The receiver resets the round counters and the accumulator, queues a delete of all
 * stored cars, then sends one request per 7000-car page. Every page callback, success or failure,
 * bumps over_count, and each success appends its rows to dataCarAllList. When over_count reaches
 * must_count, endRound runs two seconds later, queues one insert of the gathered rows and
 * broadcasts get_allCar_success. Binding returns null, so the service is driven only through the
 * receiver registered in onCreate.
 */
package com.zalnolor.CarManagementCommon.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ReceiverUtil;

import java.util.ArrayList;
import java.util.List;

public class GetDataService extends Service {
    static final int GET_ALL_CAR_THREAD_SUSSCESS = 1;
    static final int GET_CAR_ADDRESS_SUCCESS = 11;
    static final int GET_MORE_CAR_ADDRESS_SUCCESS = 12;
    /**
     * Receiver for the refresh action, created and registered once in onCreate.
     */
    private BroadcastReceiver receiver;
    int reverseGeoCode_count = 0;
    /**
     * Number of pages requested this round, the ceiling of car_numberAll / 7000, while over_count
     * counts pages that have answered; both are reset at the start of each round, and the round
     * ends when they are equal.
     */
    int must_count=0;
    int over_count=0;

    /**
     * Built with the looper of the thread that creates the service; a GET_CAR_ADDRESS_SUCCESS
     * message is turned into a GET_ALL_CAR_THREAD_SUSSCESS message, which inserts
     * carThreadBeanList, and endRound is also posted here.
     */
    Handler mhandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_ALL_CAR_THREAD_SUSSCESS:
                    insertCarThreadList(carThreadBeanList);
                    break;
                case GET_CAR_ADDRESS_SUCCESS:
                    Message message = new Message();
                    message.what = GET_ALL_CAR_THREAD_SUSSCESS;
                    mhandler.sendMessage(message);
                    reverseGeoCode_count = 0;
                    break;

            }
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerBroad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Rows gathered from every successful page of the current round; it is replaced, not cleared,
     * at each round start and after each successful insert.
     */
    ArrayList<CarThreadBean> dataCarAllList = new ArrayList<>();
    /**
     * Ends a round: posted, 2 s later, by the page callback that answers last, failed or not.
     */
    private final Runnable endRound = new Runnable() {
        @Override
        public void run() {
            Log.e("TTTTT", "Finsih: "+over_count+must_count );
            // The insert is queued first, so readers queued after the broadcast
            // find the rows stored.
            insertCarThreadList(dataCarAllList);
            IntentUtil.sendBroadcast(TApplication.context,"com.zalnolor.CarManagementCommon.action.get_allCar_success");

        }
    };
    List<CarThreadBean> carThreadBeanList;
    ArrayList<CarThreadBean> carThreadBeanArrayList;
    /**
     * Queues one request for the given 1-based page, and each call adds exactly one callback, so
     * must_count calls are needed for over_count to reach must_count.
     */
    private void getAllCarThread(final int page){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed page still counts as answered toward must_count; when it is the last
                // to answer, the pages that came are stored and the round ends as on success.
                over_count++;
                if (over_count==must_count){
                    mhandler.postDelayed(endRound,2000);
                }
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                carThreadBeanArrayList = new ArrayList<>();
                over_count++;
                ListBean listBean = (ListBean)responseBean.getData();
                // The page's model list becomes this page's rows, which are appended to the round
                // accumulator below.
                carThreadBeanArrayList = (ArrayList<CarThreadBean>)listBean.getModelList();
                Log.e("TTTTT", "onSuccess: "+ DateUtil.getNow() );
                Log.e("TTTTT", "onSuccess成功大小: "+carThreadBeanArrayList.size() );
                dataCarAllList.addAll(carThreadBeanArrayList);
                Log.e("TTTTT", "over_count: "+over_count+"           must_count:"+must_count );
                // Only the callback that brings over_count up to must_count posts endRound,
                // whether it is this one or onFail.
                if (over_count==must_count){
                    mhandler.postDelayed(endRound,2000);
                }
            }

            @Override
            public ResponseBean sendRequest() {
                // Asks for page number page with 7000 cars per page, both sent as strings, for the
                // logged-in GPS user.
                return CarBiz.GetAllCarInfoData(TApplication.userInfoBean.getGpsUserID(), page + "", 7000 + "",
                        TApplication.SpNewMobileServiceUrl, true);
            }
        });
    }


    private void registerBroad(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar_Amap");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_allCar_Amap")){
                    Log.e("TTTTT", "GetDataService"+DateUtil.getNow() );
                    // With no cars known, nothing is reset or requested and no success broadcast
                    // is sent.
                    if (TApplication.car_numberAll>0) {
                        must_count = 0;
                        over_count = 0;
                        // A new list instead of clear() leaves any list already handed to a queued
                        // insert untouched.
                        dataCarAllList = new ArrayList<>();
                        // The delete is queued before any page request is sent.
                        deleteAllCar();

                            // Page count is the ceiling of cars / 7000: for 15000 cars, 15000 /
                            // 7000 = 2 and the remainder 1000 adds a third page, while 14000 cars
                            // give exactly 2.
                            must_count = TApplication.car_numberAll / 7000;
                        Log.e("TTTTT", "总车辆大小："+TApplication.car_numberAll);
                        if (TApplication.car_numberAll % 7000 > 0) {
                                must_count++;
                            }
                            Log.e("TTTTT", "must_count大小："+must_count);
                            // Pages are numbered from 1 to must_count inclusive.
                            for (int i = 1; i <= must_count; i++) {
                                getAllCarThread(i);

                            }
                            }
                        }
                }
        };
        ReceiverUtil.registerPrivate(this, receiver, intentFilter);
    }
    public void deleteAllCar(){
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteAllCar();
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e("TTTTT", "删除失败："+respon.getMessage() );
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Log.e("TTTTT", "删除成功："+respon.getMessage() );
            }
        });
    }
    /**
     * Queues a database insert of the given list; the list is captured by reference, so it must
     * not be changed before the task runs.
     */
    public void insertCarThreadList(final List<CarThreadBean> carThreadList){
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarThreadList(carThreadList);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // Any successful insert, whichever list it stored, swaps the accumulator for an
                // empty list.
                dataCarAllList = new ArrayList<>();
                Log.e("TTTTT", "insertCarThreadList: "+DateUtil.getNow() );
            }
        });
    }
}
