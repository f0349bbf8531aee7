/*
 * Lists the cars saved as favourites in the local database and opens map screens for them. init
 * creates an empty list and adapter, binds them to the ListView and queues a database query
 * through DataBaseExecutor; the success callback gives the adapter a copy of the result. Tapping a
 * row opens the single-car map for that car, and the toolbar's right-hand text opens the multi-car
 * map with every listed car's ID joined into one string. Both handlers read the adapter's current
 * list, not the activity field.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarCollectAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;
    private ListView viewCars;

    private  CarCollectAdapter adapter;
    private Handler mhandler;
    /**
     * This starts empty and is replaced by the list the database query returns; the adapter is
     * given a separate list built from it.
     */
    List<CarThreadBean> listCarThread;

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_collect_tv_toolbar);
        viewCars = (ListView) findViewById(R.id.activity_collect_viewCars);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void init() {
        // The adapter is bound to an empty list before the query finishes, so the screen shows no
        // rows until onExecuteSuccess supplies data.
        listCarThread=new ArrayList<>();
        adapter = new CarCollectAdapter(CollectActivity.this,listCarThread);
        viewCars.setAdapter(adapter);
        getCollectCar();
        mhandler = new Handler();
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
        toolbar.setMainTitle("收藏车");

        toolbar.setMainTitleRightText("多车监控", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                // This builds a comma-terminated ID string; for example, cars 12 and 34 give
                // "12,34,", so its length is zero only when the adapter's list is empty.
                List<CarThreadBean> listCarThread = adapter.getListCarThread();
                String carsIDs = "";
                for (int i=0;i<listCarThread.size();i++){
                    carsIDs += listCarThread.get(i).getCarID()+",";
                    Log.d("allCarList",(listCarThread.size())+"");
                }
                if (carsIDs.length() > 0){
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key), carsIDs);
                    try {
                        // Any exception while starting the map is logged with an empty tag, and
                        // the screen stays where it is.
                        IntentUtil.startActivity(CollectActivity.this, AmapCarsNowMapActivity.class, bundle1);
                    }catch(Exception e) {
                        Log.i("",e.getMessage());
                    }
                }else if (carsIDs.length() == 0){
                    ToastUtil.showLongToast(CollectActivity.this, "未选择任何车辆！");
                }
            }
        });


        viewCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<CarThreadBean> listCarThread = adapter.getListCarThread();
                // Prefixing an empty string turns the ID into text; only an ID that is itself an
                // empty string gives length zero and reaches the toast branch.
                String carID = "" + listCarThread.get(position).getCarID();
                String carMark = listCarThread.get(position).getCarMark();
                if (carID.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key), carID);
                    bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carMark_key), carMark);
                    try {
                        IntentUtil.startActivity(CollectActivity.this, AmapCarNowMapActivity.class, bundle);
                    }catch(Exception e) {
                        Log.i("",e.getMessage());
                    }
                }else if (carID.length() == 0){
                    ToastUtil.showLongToast(CollectActivity.this, "未选择任何车辆！");
                }
            }
        });

    }

    /**
     * Runs DataBaseUtils.getCollectCar through DataBaseExecutor, then refreshes the adapter in the
     * success callback or shows a no-favourites toast on failure.
     */
    public void getCollectCar(){
            DataBaseExecutor.addTask(new DataBaseTask() {
                @Override
                public DataBaseRespon executeOper() {
                    return DataBaseUtils.getCollectCar();
                }
                @Override
                public void onExecuteSuccess(DataBaseRespon respon) {
                    // The adapter gets a new list filled from the response, so listCarThread and
                    // the adapter's list are different list objects.
                    List<CarThreadBean> listThread = new ArrayList<>();
                    listCarThread = (List<CarThreadBean>) respon.getObject();
                    listThread.addAll(listCarThread);
                    adapter.setListCarThread(listThread);
                }
                @Override
                public void onExecuteFail(DataBaseRespon respon) {
                    ToastUtil.showToast(CollectActivity.this, "该平台没有收藏车");
                }
            });

    }




}
