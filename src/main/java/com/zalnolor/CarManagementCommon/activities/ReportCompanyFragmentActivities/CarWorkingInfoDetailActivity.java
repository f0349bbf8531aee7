/*
 * Shows a list of car working records for the current company between a start time and an end time
 * passed in the launching intent. initGetData reads the two times from the extras. init opens a
 * blocking progress dialog, binds the adapter to the shared list and queues one request. The
 * task's callbacks close the dialog and then either append the returned records to that list or
 * toast the server message.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarWorkingInfoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.CarWorkingInfoBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CarWorkingInfoDetailActivity extends BaseFragmentActivity {

    CustomToolbar Toolbar;
    PullToRefreshListView list_content;
    private ProgressDialog waittingDialog;

    CarWorkingInfoDetailAdapter carWorkingInfoDetailAdapter;
    /**
     * Both default to empty strings, but Bundle.getString returns null for a missing key, so a
     * bundle without these keys leaves them null rather than empty.
     */
    String startTime = "";
    String endTime = "";

    /**
     * The same list object is handed to the adapter in init and appended to in onSuccess; nothing
     * here ever clears it.
     */
    ArrayList<CarWorkingInfoBean> carWorkingInfoBeanArrayList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_working_info_detail;
    }

    @Override
    protected void findViews() {
        list_content = (PullToRefreshListView) findViewById(R.id.activity_car_working_info_detail_list_content);
        Toolbar = (CustomToolbar) findViewById(R.id.activity_car_working_info_detail_Toolbar);
    }

    @Override
    protected void init() {
        // The dialog is indeterminate and not cancelable, so the user cannot close it with back;
        // only onSuccess or onFail dismisses it.
        waittingDialog = ProgressDialog.show(CarWorkingInfoDetailActivity.this, null, "数据加载中，请稍候...", true, false);
        Toolbar.setMainTitle(ResourceUtil.getString(CarWorkingInfoDetailActivity.this, R.string.title_car_work_info));
        carWorkingInfoDetailAdapter = new CarWorkingInfoDetailAdapter(CarWorkingInfoDetailActivity.this, carWorkingInfoBeanArrayList, R.layout.item_car_working_info_detail);
        list_content.setAdapter(carWorkingInfoDetailAdapter);
        // The request is queued only after the adapter is attached, so onSuccess always has an
        // adapter to pass the filled list to.
        GetCarWorkInfo();
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The keys are looked up from string resources, so whichever screen starts this one
            // must put the times under the same resource strings.
            startTime = bundle.getString(ResourceUtil.getString(CarWorkingInfoDetailActivity.this, R.string.bundle_car_work_startTime_key));
            endTime = bundle.getString(ResourceUtil.getString(CarWorkingInfoDetailActivity.this, R.string.bundle_car_work_endTime_key));
        }
    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainLeftArrow(Toolbar, CarWorkingInfoDetailActivity.this);
    }

    private void GetCarWorkInfo() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // The company ID and service URL are read from TApplication statics at the moment
                // the request is sent, not when the screen opens.
                ResponseBean responseBean = ReportBiz.GetCarWorkInfo(TApplication.CompanyID, startTime, endTime, TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // This assumes the data is a ListBean; a null or empty model list skips the update
                // and leaves the list empty without any message.
                ListBean listBean = (ListBean) result.getData();
                ArrayList<CarWorkingInfoBean> returnCarWorkingInfoBeanArrayList = listBean.getModelList();
                if (returnCarWorkingInfoBeanArrayList != null && returnCarWorkingInfoBeanArrayList.size() > 0) {
                    carWorkingInfoBeanArrayList.addAll(returnCarWorkingInfoBeanArrayList);
                    carWorkingInfoDetailAdapter.setDataList(carWorkingInfoBeanArrayList);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // On failure only the server's message is shown, and the list stays as it was.
                ToastUtil.showToast(CarWorkingInfoDetailActivity.this, result.getMessage());
            }
        });
    }
}
