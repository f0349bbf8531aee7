/*
 * Shows a month of per-record oil values for the car in TApplication.carThreadBean as a smoothed
 * line chart, with a month picker to step backward and forward. init and the two picker listeners
 * each turn a month into begin and end dates and call GetCarWorkTimeListByCarID, which queues a
 * request on RequestExecutor. On success the records go into workTimeList and a message goes to
 * handler, which styles the chart, fills it through setData and updates the picker. tempTitle
 * holds the month last requested and is shared by the request paths and the handler. dialog is
 * created in init and reused by later requests.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OilCurveActivity extends BaseFragmentActivity {
    /**
     * Message code that handler checks to recognise a loaded list.
     */
    private static final int GET_CAR_WORK_TIME_SUCCESS = 1;

    private LineChart mChart;
    private CustomToolbar toolbar;
    DateSelectView dateSelectView;

    /**
     * Replaced on each successful response; setData reads it, so it must be filled before handler
     * runs.
     */
    private List<CarWorkTimeBean> workTimeList;
    /**
     * Created and shown in init; the picker listeners call show on this same instance, so it is
     * null until init has run.
     */
    private ProgressDialog dialog;
    /**
     * Month string most recently requested; handler uses it to set the picker title and to decide
     * whether the right button is enabled.
     */
    private String tempTitle;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_speed_curve;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        toolbar.setMainTitle("速度报表");
        toolbar.setMainLeftArrow(toolbar,this);
        /**
         * 选中月及单位月
         * */
        tempTitle=DateUtil.getNowMonth();
        // If parsing the month fails, the exception is only printed and null is sent as the begin
        // date; the same applies to the end date below.
        String monthBeginDate = null;
        try {
            monthBeginDate= DateUtil.getMonthBeginDate(tempTitle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String monthEndDate = null;
        try {
            monthEndDate= DateUtil.getMonthEndDate(tempTitle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Indeterminate, non-cancelable dialog; it is dismissed in onSuccess, onFail or handler.
        dialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...",
                true, false);
        GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), monthBeginDate, monthEndDate, TApplication.SpNewMobileServiceUrl);
    }

    /**
     * sendRequest runs the report query and the result arrives in onSuccess or onFail.
     * strBeginDate is forwarded in the message, but handler reads tempTitle instead.
     */
    private void GetCarWorkTimeListByCarID(final String strCarID, final String strBeginDate, final String strEndDate, final String url) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return ReportBiz.GetCarWorkTimeListByCarID(strCarID, strBeginDate, strEndDate, url);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                workTimeList = new ArrayList<CarWorkTimeBean>();
                // Response data is expected to be a ListBean whose model list holds
                // CarWorkTimeBean records; the cast is unchecked.
                ListBean tempLb = (ListBean) response.getData();
                workTimeList = (List<CarWorkTimeBean>) tempLb.getModelList();

                // Chart drawing is handed to handler rather than done here, so it runs on the
                // looper that handler is bound to.
                Message message=new Message();
                message.what=GET_CAR_WORK_TIME_SUCCESS;
                message.obj=strBeginDate;
                handler.sendMessage(message);

                if (dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onFail(ResponseBean response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Uses the application context, so the toast does not depend on this activity.
                ToastUtil.showLongToast(TApplication.context, response.getMessage());
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages are
     * handled on the main looper.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==GET_CAR_WORK_TIME_SUCCESS){
                mChart.setDescription("");    // Hide the description
                mChart.setDrawBorders(true);
                mChart.setGridBackgroundColor(getResources().getColor(R.color.white));
                mChart.getXAxis().setDrawGridLines(false);
                // Forces the left Y axis to start at zero, so oil values are measured from a fixed
                // baseline.
                mChart.getAxisLeft().setAxisMinValue(0f);
                mChart.setAlpha(0.8f);
                mChart.setTouchEnabled(true);
                mChart.setDragEnabled(false);
                mChart.setScaleEnabled(false);
                mChart.setPinchZoom(false);
                mChart.getLegend().setEnabled(false);   // Hide the legend

                // Must come after the styling calls and before invalidate, so the redraw uses the
                // new data.
                setData();
                mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                mChart.getAxisRight().setEnabled(false); //隐藏右坐标轴 YAxis

                mChart.animateX(4000);
                mChart.animateY(3000);
                mChart.animateXY(3000, 3000);

                mChart.setScaleMinima(0.5f, 1f);
                mChart.invalidate();
                /**
                 * 判断如果选中月小于等于当前月，右按钮可用
                 * */
                if(!DateUtil.isGreaterMonth(tempTitle)){
                    dateSelectView.setTitle(tempTitle);
                    try {
                        // The right button is enabled only when the month after tempTitle also
                        // passes the isGreaterMonth check; a parse failure leaves its state
                        // unchanged.
                        if(!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))){
                            dateSelectView.setRightEnable(true);
                        }else{
                            dateSelectView.setRightEnable(false);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set Data
     * */
    private void setData() {
        // X labels are 1-based positions: three records give "1", "2" and "3". An empty list
        // yields no labels and no entries.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < workTimeList.size(); i++) {
            xVals.add(String.valueOf(i+1));
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < workTimeList.size(); i++) {
            // Each entry pairs the record's oil value with its list index, so entry i lines up
            // with label i+1.
            yVals.add(new BarEntry(workTimeList.get(i).getOil(), i));
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "");
        // Cubic drawing with intensity 0.2 smooths the line between points.
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        set1.setLineWidth(2f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.RED);
        set1.setCircleSize(5f);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setColor(Color.parseColor("#247eed"));

        LineData data = new LineData(xVals, set1);
        // set data
        mChart.setData(data);
    }

    @Override
    protected void findViews() {
        // These fields stay null until findViews runs, and init, handler and both listeners all
        // use them.
        dateSelectView = (DateSelectView) findViewById(R.id.activity_speed_curve_month_select);
        toolbar = (CustomToolbar) findViewById(R.id.activity_speed_curve_toolbar);
        mChart = (LineChart) findViewById(R.id.activity_speed_curve_charts_BarChart);
    }

    @Override
    protected void widgetListener() {
        /**
         * view左右点击事件
         * */
        dateSelectView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    // If parsing the shown title fails, the outer catch prints the exception and
                    // no request is sent.
                    tempTitle = DateUtil.getBeforeMonth(dateSelectView
                            .getTitle());
                    String monthBeginDate = null;
                    try {
                        monthBeginDate = DateUtil.getMonthBeginDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String monthEndDate = null;
                    try {
                        monthEndDate = DateUtil.getMonthEndDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), monthBeginDate, monthEndDate,
                            TApplication.SpNewMobileServiceUrl);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // Mirror of the left listener, stepping one month forward from the shown title.
        dateSelectView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    tempTitle = DateUtil.getAfterMonth(dateSelectView
                            .getTitle());
                    String monthBeginDate = null;
                    try {
                        monthBeginDate = DateUtil.getMonthBeginDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String monthEndDate = null;
                    try {
                        monthEndDate = DateUtil.getMonthEndDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), monthBeginDate, monthEndDate,
                            TApplication.SpNewMobileServiceUrl);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
