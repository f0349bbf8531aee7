/*
 * Shows one vehicle's weekly report: summary figures in five text views and a bar chart with one
 * bar per record. init requests the current week, and the left and right buttons of dateSelectView
 * request the week before or after the title shown. Every request goes through
 * GetCarWorkTimeListByCarID, which runs ReportBiz through RequestExecutor. On success the records
 * land in workTimeList, and a message to the main-looper handler totals them, draws the chart,
 * sets the title from tempTitle and closes the progress dialog; on failure the list is emptied and
 * the chart cleared.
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
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/***
 * 报表统计 周
 */
public class ReportWeekFragment extends BaseFragment {

    DateSelectView dateSelectView;
    TextView tv_Distance, tv_Oil, tv_AverageOil, tv_AverageSpeed, tv_WorkTime;
    /**
     * Records of the week last loaded; replaced by a new list on every success or failure and read
     * by the handler and getBarData.
     */
    List<CarWorkTimeBean> workTimeList;

    private BarData mBarData;// 数据集合

    public BarChart mBarChart;// view视图
    /**
     * Week string last requested, in the form DateUtil.getNowWeek returns; the handler and onFail
     * write it into dateSelectView and pass it to the date helpers that decide the right button.
     */
    String tempTitle;// 临时变量

    // 加载对话框
    private ProgressDialog dialog;

    static final int GET_CAR_WORK_TIME_SUCCESS = 1;

    /**
     * Bound to the main looper so that the text views, chart and dialog are changed on the UI
     * thread, whichever thread delivers onSuccess.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(android.os.Message msg) {

            // Success
            if (msg.what == GET_CAR_WORK_TIME_SUCCESS) {

                // One decimal place with at least one integer digit, so 12.345 shows as "12.3" and
                // 0 as "0.0".
                DecimalFormat df = new DecimalFormat("######0.0");

                // Totals over every record; with an empty list they stay zero, and the guards
                // below keep both averages at zero too.
                double distance = 0;
                int oil = 0;
                int work_time = 0;

                // 统计数据
                for (int i = 0; i < workTimeList.size(); i++) {
                    CarWorkTimeBean bean = workTimeList.get(i);
                    // The flag chooses which distance getter feeds the totals; getBarData makes
                    // the same choice, so the chart matches the summary.
                    if (TApplication.IsShowTerminalDis.equals("true")) {
                        distance += bean.getDistance();
                    } else {
                        distance += bean.getDistanceG();
                    }
                    oil += bean.getOil();
                    work_time += bean.getWorkTime();
                }

                double averageSpeed = 0;// 均速
                if (work_time > 0) {
                    // Distance over work_time divided by 60, e.g. 120 over 90 gives 120 / 1.5 =
                    // 80; the guard avoids dividing by zero.
                    averageSpeed = distance / (work_time / 60.0);
                }
                double averageOil = 0;
                if (distance > 0) {
                    // Oil per 100 units of distance, e.g. 30 oil over 250 distance gives 30 / 2.5
                    // = 12.
                    averageOil = oil / (distance / 100.0);
                }

                tv_Distance.setText(df.format(distance));
                tv_Oil.setText(String.valueOf(oil));
                tv_AverageOil.setText(df.format(averageOil));
                tv_AverageSpeed.setText(df.format(averageSpeed));
                // Integer division drops the remainder, so a work_time of 150 shows as 2.
                tv_WorkTime.setText(String.valueOf(work_time / 60));

                mBarData = getBarData();// 初始化数据
                showBarChart(mBarChart, mBarData);// 显示
                // When tempTitle is not past the current week, the right button is enabled only if
                // the following week is not past it either; when tempTitle is past it, the button
                // keeps its state.
                if (!DateUtil.isGreaterWeek(tempTitle)) {
                    try {
                        if (!DateUtil.isGreaterWeek(DateUtil.getAfterWeek(tempTitle))) {// 如果不是当前周，显示右按钮
                            dateSelectView.setRightEnable(true);
                        } else {
                            dateSelectView.setRightEnable(false);// 如果是当前周，则隐藏右按钮
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                dateSelectView.setTitle(tempTitle);// 显示主题日期

                // Closes the dialog opened by init or a button click before the request was
                // queued.
                dialog.dismiss();
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 获取图表数据
     *
     * @return
     */
    private BarData getBarData() {
        // Builds one x label from each record's begin time and one bar entry per record at index
        // i, so labels and bars line up by position. A null or empty list gives a data set with no
        // bars. The four colors are cycled across the bars, so a fifth bar reuses the first color.
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();

        if (workTimeList != null && workTimeList.size() > 0) {

            // x轴上的第几个位置和柱形的高度获取，添加到数组中
            for (int i = 0; i < workTimeList.size(); i++) {
                xValues.add(workTimeList.get(i).getBeginTime());
            }

            if (TApplication.IsShowTerminalDis.equals("true")) {
                for (int i = 0; i < workTimeList.size(); i++) {
                    BarEntry value = new BarEntry((float) workTimeList.get(i)
                            .getDistance(), i);
                    yValues.add(value);
                }
            } else {

                for (int i = 0; i < workTimeList.size(); i++) {
                    BarEntry value = new BarEntry((float) workTimeList.get(i)
                            .getDistanceG(), i);
                    yValues.add(value);
                }
            }

        }

        // y轴的数据集合
        BarDataSet barDataSet = new BarDataSet(yValues, "里程数");

        // 用来保存不同颜色的
        barDataSet.setColors(new int[] {
                // 1
                Color.rgb(114, 188, 223),
                // 2
                Color.rgb(253, 210, 141),
                // 3
                Color.rgb(193, 255, 141),
                // 4
                Color.rgb(255, 248, 142),});

        // 设置显示y轴上的文字大小
        barDataSet.setValueTextSize(12);

        // 数据集列表（未使用）
        List<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        dataSets.add(barDataSet);

        // x轴的数据集合
        BarData barData = new BarData(xValues, barDataSet);
        return barData;
    }

    /**
     * 显示图表
     */
    private void showBarChart(BarChart barChart, BarData barData) {

        // 设置是否可以触摸
        barChart.setTouchEnabled(true);
        // 设置是否可以拖拽
        barChart.setDragEnabled(false);
        // 是否可以缩放
        barChart.setScaleEnabled(false);
        // Touch stays on while dragging, scaling and pinch zoom are off, so the chart cannot be
        // moved or zoomed.
        barChart.setPinchZoom(false);
        // 设置是否有柱形阴影效果
        barChart.setDrawBarShadow(false);
        // 设置显示数据
        barChart.setData(barData);
        // X轴显示位置
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // 设置描述文字为空
        barChart.setDescription("");
        // 隐藏图例
        barChart.getLegend().setEnabled(false);

        // 去除边框
        barChart.setDrawBorders(false);

        // 取消无数据提示
        barChart.setNoDataTextDescription("");

        // 右侧y轴不显示
        barChart.getAxisRight().setEnabled(false);

        // Grid lines are off on both shown axes, and the left axis is pinned to start at 0 so
        // every bar rises from the baseline.
        barChart.getXAxis().setDrawGridLines(false);

        // 最小值为0
        barChart.getAxisLeft().setAxisMinValue(0);

        // 左侧y轴不显示表格线
        barChart.getAxisLeft().setDrawGridLines(false);

        // 设置表格背景颜色
        barChart.setGridBackgroundColor(Color.WHITE);

        // 动画
        barChart.animateX(2500);
    }

    /**
     * 根据车辆ID，获取统计信息
     */
    public void GetCarWorkTimeListByCarID(final String strCarID,
                                          final String strBeginDate, final String strEndDate,
                                          final String url) {

        // Queues a task whose sendRequest performs the ReportBiz call, after which onSuccess or
        // onFail handles the ResponseBean; the dates must already be in DateUtil.DATE_PATTERN, as
        // every caller converts them first.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public void onFail(ResponseBean response) {
                // On failure the dialog is closed, the list emptied and the title still moved to
                // tempTitle, so the view shows the requested week with no bars.
                dialog.dismiss();
                workTimeList = new ArrayList<>();// 清空集合数据
                if (!DateUtil.isGreaterWeek(tempTitle)) {
                    dateSelectView.setTitle(tempTitle);
                    try {
                        if (!DateUtil.isGreaterWeek(DateUtil
                                .getAfterWeek(tempTitle))) {// 如果不是当前周，显示右按钮
                            dateSelectView.setRightEnable(true);
                        } else {
                            dateSelectView.setRightEnable(false);// 如果是当前周，则隐藏右按钮
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // mBarData is null until a first successful load, so the chart is cleared only
                // once something has been drawn.
                if (mBarData != null) {
                    mBarChart.clear();// 清除原来数据
                    mBarData.notifyDataChanged();
                }
                // Shows the message carried by the failed response.
                ToastUtil.showLongToast(TApplication.context,
                        response.getMessage());
            }

            @Override
            public ResponseBean sendRequest() {
                return ReportBiz.GetCarWorkTimeListByCarID(strCarID,
                        strBeginDate, strEndDate, url);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                workTimeList = new ArrayList<>();// 清空集合数据
                // Expects the response data to be a ListBean whose model list holds
                // CarWorkTimeBean items; the cast to the typed list is unchecked.
                ListBean dataContent = (ListBean) response.getData();
                workTimeList = (List<CarWorkTimeBean>) dataContent.getModelList();

                // The handler, not this callback, updates the views, so all UI work stays on the
                // main looper.
                Message m = new Message();
                m.what = GET_CAR_WORK_TIME_SUCCESS;
                m.obj = strBeginDate;
                handler.sendMessage(m);

            }
        });
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_report_week;
    }

    /**
     * Looks up the views inside view_Parent and builds the progress dialog once, closing it at
     * once so init and the buttons can show it again later; any exception is logged and the
     * remaining fields stay null.
     */
    @Override
    protected void findViews() {
        try {

            dateSelectView = (DateSelectView) view_Parent
                    .findViewById(R.id.report_week_date_select);

            tv_Distance = (TextView) view_Parent
                    .findViewById(R.id.fragment_report_week_tv_distance);

            tv_Oil = (TextView) view_Parent
                    .findViewById(R.id.fragment_report_week_tv_oil);

            tv_AverageOil = (TextView) view_Parent
                    .findViewById(R.id.fragment_report_week_tv_averageOil);

            tv_AverageSpeed = (TextView) view_Parent
                    .findViewById(R.id.fragment_report_week_tv_averageSpeed);

            tv_WorkTime = (TextView) view_Parent
                    .findViewById(R.id.fragment_report_week_tv_workTime);

            dialog = ProgressDialog.show(view_Parent.getContext(), null,
                    "程序正在加载，请稍候...", true, false);
            dialog.dismiss();


            mBarChart = (BarChart) view_Parent
                    .findViewById(R.id.fragment_report_week_charts_BarChart);


        } catch (Exception e) {
            LogUtil.writeError(e);
        }
    }


    @Override
    public void initGetData() {

    }


    private boolean isFrist = true;

    /**
     * 初始化方法
     * 输入：无
     * 输出：无
     * 返回：无
     */
    @Override
    protected void init() {
        // Relies on dialog having been created in findViews before init runs.
        dialog.show();
        String dateStr = DateUtil.getNowWeek();
        // The week string holds the start date in characters 0 to 9 and the end date in characters
        // 12 to 21, so it must be at least 22 characters long; both parts are converted from
        // WEEK_PATTERN to DATE_PATTERN for the request.
        String beginDate = dateStr.substring(0, 10);
        String endDate = dateStr.substring(12, 22);
        tempTitle = dateStr;
        GetCarWorkTimeListByCarID(
                String.valueOf(TApplication.carThreadBean.getCarID()),
                DateUtil.ChangeDatePattern(beginDate, DateUtil.WEEK_PATTERN,
                        DateUtil.DATE_PATTERN),
                DateUtil.ChangeDatePattern(endDate, DateUtil.WEEK_PATTERN,
                        DateUtil.DATE_PATTERN),
                TApplication.SpNewMobileServiceUrl);

        try {
            // Sets the right button from the week after the current one straight away, before any
            // response arrives.
            if (!DateUtil.isGreaterWeek(DateUtil.getAfterWeek(dateStr))) {// 如果不是当前周，显示右按钮
                dateSelectView.setRightEnable(true);
            } else {
                dateSelectView.setRightEnable(false);// 如果是当前周，则隐藏右按钮
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void widgetListener() {

        // 上一周
        dateSelectView.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    dialog.show();
                    // Steps back one week from the start date in the shown title; the returned
                    // week string is sliced the same way as in init.
                    String beforeDate = DateUtil.getBeforeWeek(dateSelectView
                            .getTitle().substring(0, 10));
                    String beginDate = beforeDate.substring(0, 10);
                    String endDate = beforeDate.substring(12, 22);
                    GetCarWorkTimeListByCarID(
                            String.valueOf(TApplication.carThreadBean
                                    .getCarID()),
                            DateUtil.ChangeDatePattern(beginDate,
                                    DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN),
                            DateUtil.ChangeDatePattern(endDate,
                                    DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN),
                            TApplication.SpNewMobileServiceUrl);
                    // The handler and onFail read tempTitle to retitle the view with this earlier
                    // week.
                    tempTitle = beforeDate;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        // 下一周
        dateSelectView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    // Steps forward from the title's start date; this button is enabled only while
                    // that next week is not past the current one.
                    String nextDate = DateUtil.getAfterWeek(dateSelectView
                            .getTitle().substring(0, 10));
                    tempTitle = nextDate;
                    String beginDate = nextDate.substring(0, 10);
                    String endDate = nextDate.substring(12, 22);
                    GetCarWorkTimeListByCarID(
                            String.valueOf(TApplication.carThreadBean
                                    .getCarID()),
                            DateUtil.ChangeDatePattern(beginDate,
                                    DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN),
                            DateUtil.ChangeDatePattern(endDate,
                                    DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN),
                            TApplication.SpNewMobileServiceUrl);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
