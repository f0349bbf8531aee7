/*
 * Lets the user pick a date range, a minimum speed, a duration and one or more alarm types, then
 * opens WarnQueryInfoDetailActivity with them. initGetData defaults the end date to today and
 * derives the start date from it. init shows those dates and fetches the company's alarm types.
 * The toolbar's right text opens a multi-select popup over the fetched alarm names. Confirming the
 * popup maps the picked indexes back to alarm type codes and calls toQueryWarnInfo, which checks
 * the inputs and passes them on in a Bundle.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.widget.MultiSelectPopWindow;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 报警查询
 */
public class WarnQueryInfoActivity extends BaseFragmentActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_warn_query_info;
    }

    CustomToolbar Toolbar;
    TextView txt_startTime, txt_endTime;
    EditText et_minSpeed, et_time;
    private ProgressDialog waittingDialog;
    DataDilogView dataDilogView;
    /**
     * Held as dates without a time of day; toQueryWarnInfo adds the first and last second of the
     * day before sending them.
     */
    String startTime = "";
    String endTime = "";

    /**
     * The two lists run in parallel: alarmName.get(i) is the display name of
     * alarmTypeBeanList.get(i), and the popup's returned indexes are used to look up the beans by
     * that shared position.
     */
    ArrayList<String> alarmName = new ArrayList<>();
    ArrayList<AlarmTypeBean> alarmTypeBeanList = new ArrayList<>();


    @Override
    protected void findViews() {
        Toolbar = (CustomToolbar) findViewById(R.id.activity_warn_query_info_Toolbar);
        txt_startTime = (TextView) findViewById(R.id.activity_warn_query_info_txt_startTime);
        txt_endTime = (TextView) findViewById(R.id.activity_warn_query_info_txt_endTime);
        et_minSpeed = (EditText) findViewById(R.id.activity_warn_query_info_et_minSpeed);
        et_time = (EditText) findViewById(R.id.activity_warn_query_info_et_time);
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(WarnQueryInfoActivity.this, R.string.title_choose_date));
        // The layout's own text is overwritten only when initGetData produced a non-empty date.
        if (!TextUtils.isEmpty(endTime)) {
            txt_endTime.setText(endTime);
        }
        if (!TextUtils.isEmpty(startTime)) {
            txt_startTime.setText(startTime);
        }
        // The alarm type list stays empty until this request finishes, so the dialog keeps the
        // user from opening the popup with no choices.
        waittingDialog = ProgressDialog.show(WarnQueryInfoActivity.this, null, "数据加载中，请稍候...", true, false);
        getAlarmTile();
    }

    @Override
    protected void initGetData() {
        try {
            // If getNowDate succeeds but getBeforeDate throws, endTime is set while startTime
            // stays "", and init then leaves the start field at its layout text.
            endTime = DateUtil.getNowDate();
            startTime = DateUtil.getBeforeDate(endTime);
        } catch (ParseException e) {
        }
    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainTitleRightText("查询", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is rebuilt on every tap from the current alarmName list, so types
                // loaded after an earlier tap appear the next time.
                MultiSelectPopWindow.Builder builder = new MultiSelectPopWindow.Builder(WarnQueryInfoActivity.this)
                        .setNameArray(alarmName)
                        .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                            @Override
                            public void onClick(ArrayList<Integer> idArray, ArrayList<String> nameArray) {
                                String alarmType = "";
                                // Each picked code is followed by a comma; for example, picks
                                // whose codes are 3 and 7 give "3,7,", and toQueryWarnInfo later
                                // trims the last comma.
                                for (int i = 0; i < idArray.size(); i++) {
                                    alarmType += alarmTypeBeanList.get(idArray.get(i)).getAlarm_Type() + ",";
                                }
                                toQueryWarnInfo(alarmType);
                            }
                        })
                        .setCancel("取消")
                        .setConfirm("完成")
                        .setTitle("报警类型");
                // The popup is anchored to the tapped toolbar text view.
                builder.build().show(v);
            }
        });

        Toolbar.setMainLeftArrow(Toolbar, WarnQueryInfoActivity.this);

        // Both date fields share showDateView; the flag passed in decides which field and which
        // stored value the picked date goes to.
        txt_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateView(1);
            }
        });
        txt_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateView(2);
            }
        });
    }

    /**
     * 获取报警类型
     */
    private void getAlarmTile() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCompanyAlarmType(TApplication.userInfoBean.getGpsUserName(), TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ListBean listBean = (ListBean) result.getData();
                // The list reference is replaced while alarmName is only appended to, so the two
                // stay aligned by index only if this load runs once.
                alarmTypeBeanList = (ArrayList<AlarmTypeBean>) listBean.getModelList();

                // A null model list leaves both lists empty, so the popup offers no alarm types.
                if (alarmTypeBeanList != null) {
                    for (int i = 0; i < alarmTypeBeanList.size(); i++) {
                        alarmName.add(alarmTypeBeanList.get(i).getAlarm_Name());
                    }
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showLongToast(WarnQueryInfoActivity.this, result.getMessage());
            }
        });
    }

    /**
     * 设置展示时间
     *
     * @param Flag 1 为开始时间，其他为结束时间
     */
    private void showDateView(final int Flag) {
        dataDilogView = new DataDilogView(WarnQueryInfoActivity.this);
        dataDilogView.setDate(new DataDilogView.OnClickListener() {
            @Override
            public void onDatePicked(DataDilogView view, int type, Object object, String startDate) {
                Date date = null;
                // Parsing and then formatting with the same pattern gives a consistently formatted
                // yyyy-MM-dd string for both the label and the stored value.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = dateFormat.parse(startDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String time = dateFormat.format(date);
                if (Flag == 1) {
                    txt_startTime.setText(time);
                    startTime = time;
                } else {
                    txt_endTime.setText(time);
                    endTime = time;
                }
                // The dialog closes only after both the label and the stored field have been
                // updated.
                view.dismiss();
            }
        });
        dataDilogView.show();
    }

    private void toQueryWarnInfo(String AlarmType) {

        // 去掉末尾的逗号
        String limitedAlarm = AlarmType.length() > 0 ? AlarmType.substring(0, AlarmType.length() - 1) : "";

        // Adding the times stretches the range over whole days, so a start and end on the same day
        // still cover that entire day.
        String queryEndTime = endTime + " 23:59:59";
        String queryStartTime = startTime + " 00:00:00";
        String minSpeed = et_minSpeed.getText().toString();
        String time = et_time.getText().toString();

        // The speed is checked before the duration, so only the first empty field is reported;
        // neither value is parsed as a number here.
        if (TextUtils.isEmpty(minSpeed)) {
            ToastUtil.showToast(WarnQueryInfoActivity.this, "最小速度不能为空");
        } else if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(WarnQueryInfoActivity.this, "时长不能为空");
        } else {
            // Only a result of -1 from DateUtil.compareTime blocks the query; any other result
            // goes ahead.
            if (DateUtil.compareTime(queryEndTime, queryStartTime) != -1) {
                Bundle bundle = new Bundle();
                // The keys come from the same string resources that WarnQueryInfoDetailActivity
                // reads in initGetData, so both sides must change together.
                bundle.putString(ResourceUtil.getString(WarnQueryInfoActivity.this, R.string.bundle_car_work_startTime_key), queryStartTime);
                bundle.putString(ResourceUtil.getString(WarnQueryInfoActivity.this, R.string.bundle_car_work_endTime_key), queryEndTime);
                bundle.putString(ResourceUtil.getString(WarnQueryInfoActivity.this, R.string.bundle_warn_query_info_minSpeed_key), minSpeed);
                bundle.putString(ResourceUtil.getString(WarnQueryInfoActivity.this, R.string.bundle_warn_query_info_time_key), time);
                bundle.putString(ResourceUtil.getString(WarnQueryInfoActivity.this, R.string.bundle_warn_query_info_limit_key), limitedAlarm);
                IntentUtil.startActivity(WarnQueryInfoActivity.this, WarnQueryInfoDetailActivity.class, bundle);
            } else {
                ToastUtil.showToast(WarnQueryInfoActivity.this, "开始时间不能大于结束时间");
            }
        }
    }
}
