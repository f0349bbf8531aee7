/*
 * Runs the alarm query that WarnQueryInfoActivity assembled and lists the matching alarm records.
 * initGetData reads the start time, end time, minimum speed, duration and comma-separated alarm
 * type codes from the extras, using the same string-resource keys the query screen writes. init
 * binds the adapter to an empty list and shows a non-cancelable progress dialog before queuing the
 * request. The callbacks close the dialog and then either append the results or toast the server
 * message.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.WarnQueryInfoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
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

/**
 * 报警查询结果
 */
public class WarnQueryInfoDetailActivity extends BaseFragmentActivity {

    CustomToolbar Toolbar;
    PullToRefreshListView list_content;
    private ProgressDialog waittingDialog;

    WarnQueryInfoDetailAdapter warnQueryInfoDetailAdapter;
    /**
     * These start as empty strings, but a missing extra makes Bundle.getString return null, and
     * that null is what gets sent in the request.
     */
    String startTime = "";
    String endTime = "";
    String minSpeed = "";
    String time = "";
    /**
     * Holds the alarm type codes joined by commas with no trailing comma, or an empty string when
     * no type was chosen.
     */
    String limit = "";

    /**
     * The same list object is shared with the adapter and is only appended to by onSuccess.
     */
    ArrayList<AlarmQueryInfoBean> carWorkingInfoBeanArrayList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_warn_query_info_detail;
    }

    @Override
    protected void findViews() {
        list_content = (PullToRefreshListView) findViewById(R.id.activity_car_working_info_detail_list_content);
        Toolbar = (CustomToolbar) findViewById(R.id.activity_car_working_info_detail_Toolbar);
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(WarnQueryInfoDetailActivity.this, R.string.title_car_work_info));
        // The adapter is bound to the still-empty list before the request is queued, so onSuccess
        // can pass the filled list straight to it.
        warnQueryInfoDetailAdapter = new WarnQueryInfoDetailAdapter(WarnQueryInfoDetailActivity.this, carWorkingInfoBeanArrayList, R.layout.item_warn_query_info_detail);
        list_content.setAdapter(warnQueryInfoDetailAdapter);
        // The dialog is not cancelable, so it stays on screen until onSuccess or onFail dismisses
        // it.
        waittingDialog = ProgressDialog.show(WarnQueryInfoDetailActivity.this, null, "数据加载中，请稍候...", true, false);
        GetAlarmQuery();
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startTime = bundle.getString(ResourceUtil.getString(WarnQueryInfoDetailActivity.this, R.string.bundle_car_work_startTime_key));
            endTime = bundle.getString(ResourceUtil.getString(WarnQueryInfoDetailActivity.this, R.string.bundle_car_work_endTime_key));
            minSpeed = bundle.getString(ResourceUtil.getString(WarnQueryInfoDetailActivity.this, R.string.bundle_warn_query_info_minSpeed_key));
            time = bundle.getString(ResourceUtil.getString(WarnQueryInfoDetailActivity.this, R.string.bundle_warn_query_info_time_key));
            // The limit may be empty when no alarm type was picked on the query screen.
            limit = bundle.getString(ResourceUtil.getString(WarnQueryInfoDetailActivity.this, R.string.bundle_warn_query_info_limit_key));
        }
    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainLeftArrow(Toolbar, WarnQueryInfoDetailActivity.this);
    }

    /**
     * 获取行驶报警信息
     */
    private void GetAlarmQuery() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // All five query values are sent as the strings received, together with the
                // company ID and service URL from TApplication.
                responseBean = ReportBiz.GetAlarmQuery(TApplication.CompanyID, startTime, endTime, minSpeed, time, limit, TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // This assumes the data is a ListBean; a null or empty model list leaves the
                // screen empty and shows no message.
                ListBean listBean = (ListBean) result.getData();
                ArrayList<AlarmQueryInfoBean> returnCarWorkingInfoBeanArrayList = listBean.getModelList();
                if (returnCarWorkingInfoBeanArrayList != null && returnCarWorkingInfoBeanArrayList.size() > 0) {
                    carWorkingInfoBeanArrayList.addAll(returnCarWorkingInfoBeanArrayList);
                    warnQueryInfoDetailAdapter.setDataList(carWorkingInfoBeanArrayList);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // On failure only the server's message is toasted, and the list keeps whatever it
                // already held.
                ToastUtil.showToast(WarnQueryInfoDetailActivity.this, result.getMessage());
            }
        });
    }
}
