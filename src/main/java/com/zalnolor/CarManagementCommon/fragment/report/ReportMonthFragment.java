/*
 * Shows one vehicle's monthly report: the selected month's start and end dates are sent through a
 * background request, and its records are summed into five figures and a per-record distance bar
 * chart. The date bar's arrows step one month back or forward. Each step stores the target month
 * in tempTitle, shows the progress dialog, and calls GetCarWorkTimeListByCarID. Success is passed
 * to the main-looper handler, which fills the views and commits the title. Failure clears the list
 * and chart. Both paths dismiss the dialog and update the title and right-arrow state.
 */
package com.zalnolor.CarManagementCommon.fragment.report;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：月报表界面
 */

public class ReportMonthFragment extends BaseFragment {

    /**
     * Binds the date bar, chart and five summary text views from the inflated layout, and creates
     * the shared progress dialog.
     */
    @Override
    protected void findViews() {
        dateSelectView = (DateSelectView) view_Parent.findViewById(R.id.report_month_month_select);
        mBarChart = (BarChart) view_Parent.findViewById(R.id.charts_BarChart);

        tv_Distance = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_distance);
        tv_Oil = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_oil);
        tv_AverageOil = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_averageOil);
        tv_AverageSpeed = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_averageSpeed);
        tv_WorkTime = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_workTime);

        // The dialog is created here and hidden at once, so the arrow listeners can simply call
        // show() on an existing, non-cancelable dialog.
        dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
        dialog.dismiss();
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_report_month;
    }

    /**
     * Loads the current month on first display, and disables the right arrow when
     * DateUtil.isGreaterMonth reports true for the following month.
     */
    @Override
    protected void init() {
        tempTitle = DateUtil.getNowMonth();
        String startTime = null;
        String endTime = null;
        // A ParseException leaves startTime or endTime null, and the request is still sent with
        // that null bound.
        try {
            startTime = DateUtil.getMonthBeginDate(tempTitle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endTime = DateUtil.getMonthEndDate(tempTitle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), startTime, endTime, TApplication.SpNewMobileServiceUrl);

        try {
            if (!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))) {
                dateSelectView.setRightEnable(true);
            } else {
                dateSelectView.setRightEnable(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void widgetListener() {

        // Steps back from the month currently shown in the date bar, not from tempTitle. The bar's
        // title changes only after the request returns, so each click moves exactly one month from
        // what the user sees.
        dateSelectView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    String data = DateUtil.getBeforeMonth(dateSelectView.getTitle());
                    tempTitle = data;
                    String startTime = null;
                    String endTime = null;
                    try {
                        startTime = DateUtil.getMonthBeginDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        endTime = DateUtil.getMonthEndDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), startTime, endTime, TApplication.SpNewMobileServiceUrl);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Mirror of the left listener, one month forward. The right arrow is disabled by the
        // title-update code when the next month is judged greater.
        dateSelectView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    String data = DateUtil.getAfterMonth(dateSelectView.getTitle());
                    tempTitle = data;
                    String startTime = null;
                    String endTime = null;
                    try {
                        startTime = DateUtil.getMonthBeginDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        endTime = DateUtil.getMonthEndDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), startTime, endTime, TApplication.SpNewMobileServiceUrl);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        dateSelectView.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initGetData() {

    }

    private BarData mBarData;
    /**
     * Month being requested. It runs ahead of the date bar's title until a success or failure path
     * copies it over.
     */
    String tempTitle;//日期控件面板Title

    /**
     * Queues a background request for one car's work-time records between the two dates. onSuccess
     * stores the list and posts GET_CAR_WORK_TIME_SUCCESS to the main-looper handler, which does
     * all view updates. onFail updates the views itself.
     */
    public void GetCarWorkTimeListByCarID(final String CarID, final String time, final String time1, final String HttpServiceUrl) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onSuccess(ResponseBean result) {
                workTimeList = new ArrayList<CarWorkTimeBean>();
                // Casts the response payload to ListBean and keeps its model list as the records
                // for the handler to read.
                ListBean model = (ListBean)result.getData();
                workTimeList = (List<CarWorkTimeBean>) model.getModelList();
                Message msg = new Message();
                msg.what = GET_CAR_WORK_TIME_SUCCESS;
                msg.obj = time;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean errorMsg) {
                dialog.dismiss();
                workTimeList = new ArrayList<CarWorkTimeBean>();
                if(!DateUtil.isGreaterMonth(tempTitle)){
                    dateSelectView.setTitle(tempTitle);
                    try {
                        if (!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))) {
                            dateSelectView.setRightEnable(true);
                        } else {
                            dateSelectView.setRightEnable(false);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // mBarData is null until a first successful load. After that, the chart is cleared
                // so a failed month does not show the previous month's bars.
                if (mBarData != null) {
                    mBarChart.clear();
                    mBarData.notifyDataChanged();
                }
                ToastUtil.showLongToast(TApplication.context, errorMsg.getMessage());
            }

            @Override
            public ResponseBean sendRequest() {
                return ReportBiz.GetCarWorkTimeListByCarID(CarID,time,time1,HttpServiceUrl);
            }
        });
    }

    private boolean isFrist = true;

    static final int GET_CAR_WORK_TIME_SUCCESS = 1;
    /**
     * Bound to the main looper, so the success message runs on the UI thread even though onSuccess
     * is called from the request task.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case GET_CAR_WORK_TIME_SUCCESS:
                    DecimalFormat df = new DecimalFormat("######0.0");

                    // Sums distance, oil and work time over all records. With an empty list all
                    // three stay 0, and the guards below keep both averages at 0.
                    int TotalOil = 0;
                    double TotalDistance = 0;
                    int TotalWorkTime = 0;
                    for (int i = 0; i < workTimeList.size(); i++) {
                        CarWorkTimeBean item = workTimeList.get(i);
                        // Distance comes from getDistance when TApplication.IsShowTerminalDis is
                        // the string "true", otherwise from getDistanceG. getBarData applies the
                        // same choice, so the bars and total agree.
                        TotalDistance += (TApplication.IsShowTerminalDis.equals("true") ? item.getDistance() : item.getDistanceG());
                        TotalOil += item.getOil();
                        TotalWorkTime += item.getWorkTime();
                    }
                    double dAverageSpeed = 0;
                    // Work time is divided by 60.0 before use. For example, 120 distance over 90
                    // work time gives 120 / 1.5 = 80.0.
                    if (TotalWorkTime > 0)
                        dAverageSpeed = TotalDistance / (TotalWorkTime / 60.0);
                    double dAverageOil = 0;
                    // Oil per 100 distance units. For example, 12 oil over 150 distance gives 12 /
                    // 1.5 = 8.0.
                    if (TotalDistance > 0)
                        dAverageOil = TotalOil / (TotalDistance / 100.0);
                    tv_Distance.setText(df.format(TotalDistance));
                    tv_Oil.setText(df.format(TotalOil));
                    tv_AverageOil.setText(df.format(dAverageOil));
                    tv_AverageSpeed.setText(df.format(dAverageSpeed));
                    // Integer division by 60 happens before formatting, so 150 becomes 2 and shows
                    // as "2.0".
                    tv_WorkTime.setText(df.format(TotalWorkTime / 60));

                    mBarData = getBarData();
                    showBarChart(mBarChart, mBarData);

                    // Commits tempTitle to the date bar only when it is not judged greater. The
                    // right arrow is then enabled only if the following month is also not greater.
                    if(!DateUtil.isGreaterMonth(tempTitle)){
                        dateSelectView.setTitle(tempTitle);
                        try {
                            if (!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))) {
                                dateSelectView.setRightEnable(true);
                            } else {
                                dateSelectView.setRightEnable(false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    List<CarWorkTimeBean> workTimeList;
    CarWorkTimeBean carWorkTimeBean;

    public BarChart mBarChart;
    DateSelectView dateSelectView;

    TextView tv_Distance;
    TextView tv_Oil;
    TextView tv_AverageOil;
    TextView tv_AverageSpeed;
    TextView tv_WorkTime;

    private ProgressDialog dialog;// 当网络请求时，显示的加载动画

    /**
     * Applies fixed styling: dragging and scaling off, left axis starting at 0, right axis and
     * legend hidden. It sets the data and then animates the bars along X for 2500 ms.
     */
    private void showBarChart(BarChart barChart, BarData barData) {
        barChart.setDrawBorders(false);  //是否在柱状图上添加边框
        barChart.setDescription("");// 数据描述
        barChart.setNoDataTextDescription("");

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setAxisMinValue(0);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.setGridBackgroundColor(barChart.getResources().getColor(R.color.white));
        barChart.setTouchEnabled(true); // 设置是否可以触摸
        barChart.setDragEnabled(false);// 是否可以拖拽
        barChart.setScaleEnabled(false);// 是否可以缩放
        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setData(barData); // 设置数据
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getLegend().setEnabled(false);   // 隐藏Legend

        barChart.getAxisRight().setEnabled(false);
        barChart.animateX(2500); // 立即执行的动画,x轴
    }

    /**
     * 获取BarData
     *
     */
    private BarData getBarData() {
        // Builds one bar per record, in list order. X labels are the 1-based positions "1", "2",
        // ….
        ArrayList<String> xValues = new ArrayList<String>();

        ArrayList<BarEntry> yValueList = new ArrayList<BarEntry>();
        // A null or empty list yields a data set with no entries, which still gets a valid
        // BarData.
        if (workTimeList != null && workTimeList.size() > 0) {
            for (int i = 0; i < workTimeList.size(); i++) {
                xValues.add(String.valueOf(i + 1));
            }

            if (TApplication.IsShowTerminalDis.equals("true")) {
                for (int i = 0; i < workTimeList.size(); i++) {
                    CarWorkTimeBean item = workTimeList.get(i);
                    // Each entry pairs the record's distance with its 0-based x index, matching
                    // the label at the same position.
                    yValueList.add(new BarEntry((float) item.getDistance(), i));
                }
            } else {
                for (int i = 0; i < workTimeList.size(); i++) {
                    CarWorkTimeBean item = workTimeList.get(i);
                    yValueList.add(new BarEntry((float) item.getDistanceG(), i));
                }
            }

        }
        BarDataSet barDataSet = new BarDataSet(yValueList, "里程数");

        // The bars take these four colours in turn, so the fifth bar reuses the first colour.
        int[] colors = new int[]{
                Color.rgb(114, 188, 223),
                Color.rgb(253, 210, 141),
                Color.rgb(193, 255, 141),
                Color.rgb(255, 248, 142)};
        barDataSet.setColors(colors); // 设置每个柱子的颜色
        barDataSet.setValueTextSize(12); // 设置显示的数值大小
        List<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet);

        // 构建一个BarData，将BarDataSet放入
        BarData barData = new BarData(xValues, barDataSet);
        return barData;
    }
}
