/*
 * Shows a pull-to-refresh list of equipment failure records for TApplication.CompanyID. The list
 * is filtered by the minute count from the launching Bundle and by a car status code. initGetData
 * reads the minutes into useTime, and init builds the adapter, shows a progress dialog and sends
 * the first request. The filter popup calls back into BreakInfoType, which changes carStatus and
 * reloads. GetEquipmentFailure queues a BaseTask whose sendRequest sends useTime and carStatus
 * through ReportBiz. Its onSuccess replaces the adapter's rows, its onFail shows the server
 * message, and both dismiss the progress dialog.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.BreakInfoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.EquipmentFailureBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.BreakInfoPopupView;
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

public class BreakInfoDetailActivity extends BaseFragmentActivity {

    CustomToolbar Toolbar;
    PullToRefreshListView list_content;
    BreakInfoDetailAdapter breakInfoDetailAdapter;
    private ProgressDialog waittingDialog;

    /**
     * Status code sent with each request. It starts at 2, and the popup sets it to 2 for
     * unLocation and 3 for unOnLine.
     */
    int carStatus = 2;
    /**
     * Minute count from BreakInfoActivity. It stays 0 when the Intent carries no extras.
     */
    int useTime = 0;


    /**
     * Starts as null and is replaced by a new list on each successful response. The adapter is
     * first built with this null value.
     */
    ArrayList<EquipmentFailureBean> equipmentFailureBeanArrayList  = null;

    /**
     * Receives the filter popup's choices. Each choice sets carStatus, shows a progress dialog and
     * reloads, so the next request carries the new code.
     */
    class BreakInfoType implements BreakInfoPopupView.BreakInfoTypeInterface {

        @Override
        public void unLocation() {
            carStatus = 2;
            // init always sets waittingDialog before the popup can be opened, so this check passes
            // and a fresh dialog is shown for each reload. The task callbacks later dismiss it.
            if (waittingDialog!=null){
                waittingDialog = ProgressDialog.show(BreakInfoDetailActivity.this, null,
                        "数据加载中，请稍候...", true, false);
            }
            GetEquipmentFailure();
        }

        @Override
        public void unOnLine() {
            carStatus = 3;
            if (waittingDialog!=null){
                waittingDialog = ProgressDialog.show(BreakInfoDetailActivity.this, null,
                        "数据加载中，请稍候...", true, false);
            }
            GetEquipmentFailure();
        }
    }


    private void GetEquipmentFailure() {
        BaseTask task = new BaseTask() {

            @Override
            public void onFail(ResponseBean responseBean) {
                // This dereferences waittingDialog without a null check, so it relies on init
                // having created the dialog.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }

                ToastUtil.showToast(BreakInfoDetailActivity.this, responseBean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // A new list is built on every success, so switching the filter replaces the rows
                // instead of appending to them.
                equipmentFailureBeanArrayList = new ArrayList<>();
                ListBean<EquipmentFailureBean> equipmentFailureListBean;
                // The cast is unchecked. The response data for this request is taken to be a
                // ListBean of EquipmentFailureBean.
                equipmentFailureListBean = (ListBean<EquipmentFailureBean>) responseBean.getData();
                ArrayList<EquipmentFailureBean> equipmentFailureBeen = equipmentFailureListBean.getModelList();
                // A null or empty result shows an empty list, so no earlier rows stay on screen.
                if (equipmentFailureBeen != null && equipmentFailureBeen.size() > 0) {
                    equipmentFailureBeanArrayList.addAll(equipmentFailureBeen);
                }
                breakInfoDetailAdapter.setDataList(equipmentFailureBeanArrayList);

            }

            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // Both numbers are sent as strings. For example, useTime 2880 and carStatus 3 are
                // sent as "2880" and "3". The fields are read when the request runs, so the latest
                // filter choice is used.
                responseBean = ReportBiz.GetEquipmentFailure(TApplication.CompanyID,
                        String.valueOf(useTime), String.valueOf(carStatus), TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }
        };
        RequestExecutor.addTask(task);
    }

    @Override
    protected void findViews() {
        list_content = (PullToRefreshListView) findViewById(R.id.activity_break_info_detail_list_content);
        Toolbar = (CustomToolbar) findViewById(R.id.activity_break_info_detail_Toolbar);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_break_info_detail;
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(BreakInfoDetailActivity.this, R.string.title_device_break_report));

        // 初始化PullToListView
        breakInfoDetailAdapter = new BreakInfoDetailAdapter(BreakInfoDetailActivity.this, equipmentFailureBeanArrayList, R.layout.item_break_info_detail);
        list_content.setAdapter(breakInfoDetailAdapter);

        // The dialog is indeterminate and cannot be cancelled by the user, so it stays up until
        // onSuccess or onFail dismisses it.
        waittingDialog = ProgressDialog.show(BreakInfoDetailActivity.this, null,
                "数据加载中，请稍候...", true, false);
        GetEquipmentFailure();

    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key is the same string resource that BreakInfoActivity uses when it writes the
            // minute count.
            useTime = bundle.getInt(ResourceUtil.getString(BreakInfoDetailActivity.this, R.string.bundle_min_key));
        }
    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainTitleRightIcon(R.mipmap.icon_filter, 80, 80, new CustomToolbar
                .TitleRightIconClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, and a new BreakInfoType callback is handed to
                // it.
                BreakInfoPopupView breakInfoPopupView = new BreakInfoPopupView(BreakInfoDetailActivity.this, new BreakInfoType());
                breakInfoPopupView.showAsDropDown(Toolbar,0,0,5);
            }
        });
        Toolbar.setMainLeftArrow(Toolbar, BreakInfoDetailActivity.this);
    }
}
