/*
 * Shows a company's alarm counts per vehicle as a bar chart with two series, alarms raised and
 * alarms handled, over a chosen date range. initGetData sets a default range. init fills the date
 * labels, builds the alarm picker lists, shows a progress dialog and sends the first query. The
 * listeners let the user refresh, pick alarm types, change either date, or open a popup with the
 * current results. Every query goes through GetAlarmNumber, which reads the shared startTime,
 * endTime and limit fields when it runs. A successful reply replaces the result list and redraws
 * the chart.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.WarnReprotPopupView;
import com.zalnolor.CarManagementCommon.widget.MultiSelectPopWindow;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WarnReportActivity extends BaseFragmentActivity {

    CustomToolbar Toolbar;
    TextView txt_startTime;
    TextView txt_endTime;
    BarChart mBarChart;
    DataDilogView dataDilogView;
    WarnReprotPopupView warnReprotPopupView;
    ImageView img_content, img_refresh;
    /**
     * Sent to the server exactly as stored. The date picker writes start dates as "yyyy-MM-dd
     * 00:00:00" and end dates as "yyyy-MM-dd 23:59:59", so both whole days are covered.
     */
    String startTime = "";
    String endTime = "";
    /**
     * alarmName and alarmType are parallel lists: the picker shows alarmName[i], and choosing it
     * adds the comma-separated codes in alarmType[i]. getAlarmTile fills both once.
     */
    ArrayList<String> alarmName = new ArrayList<>();
    ArrayList<String> alarmType = new ArrayList<>();
    /**
     * Replaced by the server's list on each successful query; the popup receives whatever list is
     * held here at click time.
     */
    ArrayList<AlarmNumberInfoBean> alarmNumberInfoBeanArrayList = new ArrayList<>();
    /**
     * Comma-separated alarm codes for the query. Refresh and the popup callback reuse it, so they
     * repeat the last selection.
     */
    String limit = "";
    /**
     * Created in init. The task callbacks call isShowing on it without a null check, so queries
     * rely on init having run first.
     */
    private ProgressDialog waittingDialog;

    @Override
    protected void findViews() {
        Toolbar = (CustomToolbar) findViewById(R.id.activity_warn_report_Toolbar);
        txt_startTime = (TextView) findViewById(R.id.activity_warn_report_txt_startTime);
        txt_endTime = (TextView) findViewById(R.id.activity_warn_report_txt_endTime);
        mBarChart = (BarChart) findViewById(R.id.activity_warm_report_chart);
        img_content = (ImageView) findViewById(R.id.activity_warn_report_img_content);
        img_refresh = (ImageView) findViewById(R.id.activity_warn_report_img_refresh);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_warn_report;
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_choose_date));
        if (!TextUtils.isEmpty(endTime)) {
            txt_endTime.setText(endTime);
        }
        if (!TextUtils.isEmpty(startTime)) {
            txt_startTime.setText(startTime);
        }
         //设置报警档位数据
        getAlarmTile();
        // Shown before the first query and dismissed in both onSuccess and onFail.
        waittingDialog = ProgressDialog.show(WarnReportActivity.this, null, "数据加载中，请稍候...", true, false);
        /**
         * 加载数据，
         */
        limit = "1" + "," + "4" + "," + "68" + "," + "10" + "," + "5" + "," + "67" + "," + "3" + "," + "66" + "," + "11"+","+"13"+","+"7";
        // The default limit joins every code in alarmType in the same order, so the first load
        // covers all eight alarm types.
        GetAlarmNumber(limit);
    }

    @Override
    protected void initGetData() {
        // If parsing fails, the exception is swallowed and a field not yet assigned keeps its ""
        // default. For example, endTime can be set while startTime stays "".
        try {
            endTime = DateUtil.getNowDate();
            startTime = DateUtil.getBeforeDate(endTime);
        } catch (ParseException e) {

        }
    }

    @Override
    protected void widgetListener() {
        /**
         * 刷新
         */
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh sends the current limit and dates again; date edits take effect only
                // when such a query is sent.
                if (waittingDialog != null) {
                    waittingDialog.show();
                }
                GetAlarmNumber(limit);
            }
        });
        /**
         * 查询针对性的报警类型的数据
         */
        Toolbar.setMainTitleRightText("查询", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View view) {
                new MultiSelectPopWindow.Builder(WarnReportActivity.this)
                        .setNameArray(alarmName)
                        .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                            @Override
                            public void onClick(ArrayList<Integer> selectedIndexs, ArrayList<String> selectedNames) {
                                // Builds the limit from the chosen indexes. For example, indexes 1
                                // and 3 give "4,68,5,67," and the trailing comma is then cut to
                                // "4,68,5,67".
                                limit = "";
                                for (int i = 0; i < selectedIndexs.size(); i++) {
                                    limit += alarmType.get(selectedIndexs.get(i)) + ",";
                                }
                                // With nothing selected, limit stays "" and the query is still
                                // sent with an empty limit.
                                if (limit.length() > 0) {
                                    limit = limit.substring(0, limit.length() - 1);
                                }
                                if (waittingDialog != null) {
                                    waittingDialog.show();
                                }
                                /**
                                 * 加载数据
                                 */
                                GetAlarmNumber(limit);
                            }
                        })
                        .setCancel("取消")
                        .setConfirm("完成")
                        .setTitle("报警类型")
                        .build()
                        .show(view);
            }
        });
        Toolbar.setMainLeftArrow(Toolbar, this);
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
        /**
         * 显示布局
         */
        img_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new popup on each click, with a callback that can re-run the query.
                warnReprotPopupView = new WarnReprotPopupView(WarnReportActivity.this, new WarnReportRefreshData(), alarmNumberInfoBeanArrayList);
                warnReprotPopupView.showAsDropDown(img_content);
            }
        });
    }

    /**
     * Callback handed to the popup; it repeats the last query with the current limit and dates.
     */
    class WarnReportRefreshData implements WarnReprotPopupView.WarnReportInterface {
        @Override
        public void refreshData() {
            if (waittingDialog != null) {
                waittingDialog.show();
            }
            GetAlarmNumber(limit);
        }
    }

    /**
     * 查询车辆报警信息
     *
     * @param limit
     */

    private void GetAlarmNumber(String limit) {
        // RequestExecutor runs sendRequest and then reports back through onSuccess or onFail.
        // startTime and endTime are read from the fields at that point, not captured when the call
        // was made.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // Company ID and service URL come from the TApplication statics; "1" and "100000"
                // are passed unchanged.
                return ReportBiz.GetAlarmNumber(TApplication.CompanyID, startTime, endTime, limit, "1", "100000",TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The result list is replaced even when it is empty or null. The chart is redrawn
                // only when it has entries, so an empty reply leaves the previous chart on screen.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ListBean listBean = (ListBean) response.getData();
                alarmNumberInfoBeanArrayList = (ArrayList<AlarmNumberInfoBean>) listBean.getModelList();
                if (alarmNumberInfoBeanArrayList != null && alarmNumberInfoBeanArrayList.size() > 0) {
                    BarData barData = getBarData();
                    showBarChart(mBarChart, barData);
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // Only the EMPTY_CODE failure clears the chart; other failures keep the old bars.
                // The server message is shown in every failure case.
                if (response.getCode().equals(TApplication.EMPTY_CODE)) {
                    mBarChart.clear();
                }
                ToastUtil.showLongToast(WarnReportActivity.this, response.getMessage());
            }

        });
    }

    /**
     * Appends to both lists, so a second call would duplicate every entry; init calls it once.
     */
    private void getAlarmTile() {
        alarmName.add("紧急报警");
        alarmName.add("超速");
        alarmName.add("疲劳");
        alarmName.add("偏移线路");
        alarmName.add("区域");
        alarmName.add("主电源断开");
        alarmName.add("停车超时");
        alarmName.add("主电源欠压");

        alarmType.add("1");
        alarmType.add("4,68");
        alarmType.add("10");
        alarmType.add("5,67");
        alarmType.add("3,66");
        alarmType.add("11");
        alarmType.add("13");
        alarmType.add("7");
    }

    /**
     * 设置柱状图的数据
     */
    private BarData getBarData() {
        // For each record i, carMark becomes the x label and two entries are placed at x index i:
        // the alarm count, and the handled count. Both are converted with Integer.valueOf.
        ArrayList<String> xValues = new ArrayList<String>(); //x轴显示的数据
        ArrayList<BarEntry> yValues1 = new ArrayList<BarEntry>();  //y轴的数据
        ArrayList<BarEntry> yValues2 = new ArrayList<BarEntry>();  //y轴的数据2
        int count = alarmNumberInfoBeanArrayList.size();
        for (int i = 0; i < count; i++) {
            xValues.add(alarmNumberInfoBeanArrayList.get(i).getCarMark());
            yValues1.add(new BarEntry(Integer.valueOf(alarmNumberInfoBeanArrayList.get(i).getAlarmNumber()), i));
            yValues2.add(new BarEntry(Integer.valueOf(alarmNumberInfoBeanArrayList.get(i).getAlarmHandleNumber()), i));
        }
        //y轴的数据集合
        BarDataSet barDataSet1 = new BarDataSet(yValues1, "报警次数");
        BarDataSet barDataSet2 = new BarDataSet(yValues2, "处理次数");
        //字体大小
        barDataSet1.setValueTextSize(12f);
        barDataSet2.setValueTextSize(12f);

        //柱子的颜色
        barDataSet1.setColor(Color.parseColor("#ffff0000"));
        // The second setColor overrides this one, so the handled series is drawn in rgb(181, 194,
        // 202).
        barDataSet2.setColor(Color.parseColor("#1E8AE8"));
        barDataSet2.setColor(Color.rgb(181, 194, 202));
        //将用来显示的数据集合装进集合
        ArrayList<IBarDataSet> barDataSets = new ArrayList<IBarDataSet>();

        // The order of the data sets sets which series comes first in each group: alarms, then
        // handled.
        barDataSets.add(barDataSet1);
        barDataSets.add(barDataSet2);

        //将x,y轴数据，装入barData
        BarData barData = new BarData(xValues, barDataSets);

        return barData;
    }

    /**
     * @param barChart
     * @param barData  展示柱状图
     */
    private void showBarChart(BarChart barChart, BarData barData) {
        //拉升柱状图
        int times = alarmNumberInfoBeanArrayList.size() / 8 + 1;

        // times is size / 8 + 1. For example, 5 vehicles give 1 (no stretch) and 20 vehicles give
        // 3, so roughly eight vehicles fit per screen width. It is used as the horizontal scale
        // below.
        barChart.setDrawBorders(false);  //是否在柱状图上添加边框
        barChart.setDescription("");// 数据描述
        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        barChart.setNoDataTextDescription("");

        barChart.getAxisLeft().setAxisMinValue(0f);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                // Casting drops the fraction, so the left axis shows whole counts only.
                return (int) v + "";
            }
        });
        barChart.setGridBackgroundColor(getResources().getColor(R.color.white));

        // 触摸
        barChart.setTouchEnabled(true);
        // 移动
        barChart.setDragEnabled(true);
        // 缩放
        barChart.setScaleEnabled(false);
        // 设置横向的放大
        Matrix matrix = new Matrix();
        matrix.postScale(times, 1f);//图表放大
        // Applies the horizontal stretch before the data is set. With scaling turned off above,
        // the user can only drag across the stretched chart.
        barChart.getViewPortHandler().refresh(matrix, barChart, false);
        // 设置pinch zoom 为true，X轴和Y轴同时缩放
        barChart.setPinchZoom(true);
        // 不显示阴影
        barChart.setDrawBarShadow(false);
        // 把数据设置给控件
        barChart.setData(barData);
        // 获取底部的x轴，并设置显示的位置
        XAxis x = barChart.getXAxis();
        x.setTextSize(8f);
        x.setDrawGridLines(false);
        // Skipping zero labels keeps every vehicle's label on the x axis.
        x.setLabelsToSkip(0);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        // 执行数据变动动画
        barChart.animateX(2500);
    }

    /**
     * 2 终止时间
     * 1 开始时间
     */
    private void showDateView(final int Flag) {
        dataDilogView = new DataDilogView(this);
        dataDilogView.setDate(new DataDilogView.OnClickListener() {
            @Override
            public void onDatePicked(DataDilogView dataDilogView, int flag, Object type, String time) {
                // Parsing and then formatting normalises the picked string to yyyy-MM-dd. If
                // parsing throws, mDate stays null and reaches format.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date mDate = null;
                try {
                    mDate = dateFormat.parse(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String str_time = dateFormat.format(mDate);
                // Flag 1 updates the start date; any other value updates the end date. Neither
                // path reloads the chart; the new range is used by the next refresh or type query.
                if (Flag == 1) {
                    txt_startTime.setText(str_time);
                    startTime = str_time + " 00:00:00";
                } else {
                    txt_endTime.setText(str_time);
                    endTime = str_time + " 23:59:59";
                }
                // The dialog closes itself only after the field and label are set.
                dataDilogView.dismiss();
            }
        });
        dataDilogView.show();
    }
}
