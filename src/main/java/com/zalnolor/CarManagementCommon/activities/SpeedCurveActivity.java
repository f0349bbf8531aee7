/*
 * Shows a day's worth of a vehicle's track points as two smoothed line curves, speed and Last_Oil,
 * with a date bar for moving between days. On start, and after each date change from the picker or
 * the left or right arrows, getLocus queues a background request for that time range. The arrow
 * handlers step one day from the date shown in the bar, and the picker uses the chosen date. A
 * non-empty response is stored in locusList and a message is posted to handler. The handler
 * configures mChart, calls setData to build the datasets from locusList, and copies tempTitle into
 * the date bar. The date controls set tempTitle right after queuing their request, so the bar only
 * shows the new day once data for it has arrived.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.NoticeMFBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 描         述：速度曲线管理界面
 */

public class SpeedCurveActivity extends BaseFragmentActivity {

    /**
     * Value of Message.what that getLocus's onSuccess posts to handler to ask for a chart redraw.
     */
    private static final int GET_CAR_WORK_TIME_SUCCESS = 1;
    private LineChart mChart;

    private CustomToolbar toolbar;
    DateSelectView dateSelectView;
    CarThreadBean carThreadBean;
    private DataDilogView dataDilogView;
    private ProgressDialog dialog;
    /**
     * Date of the most recent request; handler copies it into dateSelectView once a non-empty
     * result has been drawn.
     */
    private String tempTitle;
    /**
     * Replaced by every successful response, including empty ones; setData reads it when building
     * the curves.
     */
    private List<CarLocusBean> locusList;
    private MarqueeView marqueeView;
    /**
     * Hint texts cycled by the marquee at the top of the screen.
     */
    private final List<String> datas = Arrays.asList(
            "点击底部左右箭头即可查看明日和昨日的数据", "点击底部的日期即可查看指定日期");

    @Override
    protected int getContentViewId() {
        return R.layout.activity_speed_curve;
    }

    @Override
    protected void findViews() {

        dateSelectView = (DateSelectView) findViewById(R.id.activity_speed_curve_month_select);
        toolbar = (CustomToolbar) findViewById(R.id.activity_speed_curve_toolbar);

        mChart = (LineChart) findViewById(R.id.activity_speed_curve_charts_BarChart);
        marqueeView = (MarqueeView) findViewById(R.id.activity_speed_curve_marqueeView);
    }

    @Override
    protected void initGetData() {
        // Used here only for the toolbar title; every request takes the car ID from
        // TApplication.carThreadBean instead.
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(this, R.string.intent_carThread_key));
    }

    @Override
    protected void init() {

        toolbar.setMainTitle(carThreadBean.getCarMark());
        toolbar.setMainLeftArrow(toolbar, this);
        // Indeterminate and not cancelable by the user. The same instance is shown again by the
        // arrow handlers and dismissed in getLocus callbacks and in handler.
        dialog = ProgressDialog.show(this, null, "程序正在加载，请稍候...", true, false);
        tempTitle = DateUtil.getNowDate();

        MarqueeFactory<TextView, String> mMarqueeFactory = new NoticeMFBean(this);
        mMarqueeFactory.setData(datas);
        marqueeView.setMarqueeFactory(mMarqueeFactory);
        marqueeView.startFlipping();


        // The first load covers today, from midnight up to the current time.
        getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), DateUtil.getNowDate() + " 00:00:00", DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
    }

    @Override
    protected void widgetListener() {

        dateSelectView.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Creates a new picker dialog on each tap of the date title.
                dataDilogView = new DataDilogView(SpeedCurveActivity.this);
                dataDilogView.setDate(new DataDilogView.OnClickListener() {
                    @Override
                    public void onDatePicked(DataDilogView view, int id, Object viewObject, final String date) {
                        dialog = ProgressDialog.show(SpeedCurveActivity.this, null, "程序正在加载，请稍候...", true, false);

                        // Parsing and then reformatting with the yyyy-MM-dd pattern turns the
                        // picked string into that pattern so it can be compared with
                        // DateUtil.getNowDate.
                        Date d = null;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            d = dateFormat.parse(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String cur = dateFormat.format(d);
                        String beginTime = DateUtil.getNowDate();
                        // For today the range ends at the current time, and any other day runs
                        // from 00:00:00 to 23:59:59.
                        if (cur.equals(beginTime)) {
                            getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), beginTime + " 00:00:00", DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
                        } else {
                            getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), cur + " 00:00:00", cur + " 23:59:59", TApplication.SpNewMobileServiceUrl);
                        }
                        // Set before the response arrives; handler shows it in the bar only after
                        // a non-empty result.
                        tempTitle = cur;

                        if (dataDilogView.isShowing())
                            dataDilogView.dismiss();
                    }
                });

                dataDilogView.show();
            }
        });

        dateSelectView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    String date = dateSelectView.getTitle();
                    // Steps back one day from the date shown in the bar. A ParseException skips
                    // both the request and the tempTitle update.
                    String beforeDate = DateUtil.getBeforeDate(date);
                    if (beforeDate.equals(DateUtil.getNowDate())) {
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), DateUtil.getNowDate() + " 00:00:00", DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
                    } else
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), beforeDate + " 00:00:00", beforeDate + " 23:59:59", TApplication.SpNewMobileServiceUrl);
                    tempTitle = beforeDate;
                } catch (ParseException e)

                {
                    e.printStackTrace();
                }
            }
        });

        dateSelectView.setRightListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    String date = dateSelectView.getTitle();
                    // Steps forward one day from the date shown in the bar, with today again
                    // ending at the current time.
                    String afterDate = DateUtil.getAfterDate(date);
                    if (afterDate.equals(DateUtil.getNowDate())) {
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), DateUtil.getNowDate() + " 00:00:00", DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
                    } else
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), afterDate + " 00:00:00", afterDate + " 23:59:59", TApplication.SpNewMobileServiceUrl);
                    tempTitle = afterDate;
                } catch (ParseException e)

                {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the looper
     * of the thread that creates the activity, and chart work runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_WORK_TIME_SUCCESS:
                    mChart.setDescription("");    // Hide the description
                    mChart.setDrawBorders(true);
                    mChart.setGridBackgroundColor(getResources().getColor(R.color.white));

                    XAxis xAxis = mChart.getXAxis();//获取X轴
                    xAxis.setDrawGridLines(false);//关闭绘制网格线

                    // Starts the left Y axis at zero so speed and Last_Oil share the same
                    // baseline.
                    mChart.getAxisLeft().setAxisMinValue(0f);
                    mChart.setAlpha(0.8f);
                    mChart.setTouchEnabled(true);
                    mChart.setDragEnabled(false);
                    mChart.setScaleEnabled(false);
                    mChart.setPinchZoom(false);

                    Legend mLegend = mChart.getLegend();
                    mLegend.setEnabled(false);

                    setData();
                    mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                    // Only the left axis is drawn, so both curves are read against one scale.
                    mChart.getAxisRight().setEnabled(false);
                    mChart.animateX(4000);
                    mChart.animateY(3000);
                    mChart.animateXY(3000, 3000);
                    mChart.setScaleMinima(0.5f, 1f);
                    mChart.invalidate();
                    // The bar title changes only when DateUtil.isGreaterMonth returns false for
                    // the requested date.
                    if (!DateUtil.isGreaterMonth(tempTitle)) {
                        dateSelectView.setTitle(tempTitle);
                    }
                    // Hides the loading dialog that getLocus may already have dismissed.
                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds one X label per track point, "1" to "n", and two line datasets of the same length.
     * For three points the labels are "1","2","3" and speed gives entries (s0,0),(s1,1),(s2,2),
     * where the second value is the X index. BarEntry is used where Entry is expected.
     */
    private void setData() {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<String> yVals = new ArrayList<String>();
        for (int i = 0; i < locusList.size(); i++) {
            xVals.add(String.valueOf(i + 1));
            yVals.add(
                    String.valueOf(i + 1));

        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < locusList.size(); i++) {

            // Both values are narrowed to float for the chart entries.
            float speed = (float) locusList.get(i).getSpeed();
            float Last_Oil = (float) locusList.get(i).getLast_Oil();

            yVals1.add(new BarEntry(speed, i));
            yVals2.add(new BarEntry(Last_Oil, i));
        }


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "速度(km/h)");
        LineDataSet set2 = new LineDataSet(yVals2, "油耗");

        // Both curves are drawn cubic with intensity 0.2, width 2, and no point circles.
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        set1.setLineWidth(2.0f);
        // Size 0 and a fully transparent color hide the per-point value labels.
        set1.setValueTextSize(0);
        set1.setValueTextColor(Color.parseColor("#00000000"));
        set1.setCircleSize(0f);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        // Speed is drawn in blue and Last_Oil in orange; the legend is disabled in handler, so the
        // colors are the only cue.
        set1.setColor(Color.parseColor("#247eed"));

        set2.setDrawCubic(true);
        set2.setCubicIntensity(0.2f);
        set2.setLineWidth(2.0f);
        set2.setValueTextSize(0);
        set2.setValueTextColor(Color.parseColor("#00000000"));
        set2.setCircleSize(0f);
        set2.setHighLightColor(Color.rgb(244, 117, 117));
        set2.setColor(Color.parseColor("#ff7800"));


        // Speed is added first, then Last_Oil, both indexed against xVals.
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        mChart.setData(data);
    }
    /**
     * Queues a request on RequestExecutor. sendRequest fetches track points for carID between
     * beginTime and endTime from targetHostAddress, and onSuccess or onFail runs afterwards. It
     * expects dialog to have been created already, since both callbacks call dialog.isShowing().
     */
    private void getLocus(final String carID, final String beginTime, final String endTime, final String targetHostAddress) {

        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {

                return CarBiz.GetCarLocusInfo(carID, beginTime, endTime, targetHostAddress);
            }

            @Override
            public void onSuccess(ResponseBean model) {
                // Assumes the response data is a ListBean holding the point list.
                ListBean responseListModel = (ListBean) model.getData();
                locusList = responseListModel.getModelList();
                // Only a non-empty list triggers a redraw. An empty one leaves the previous chart
                // and bar title on screen and shows a toast.
                if (locusList.size() > 0) {
                    Message msg = new Message();
                    msg.what = GET_CAR_WORK_TIME_SUCCESS;
                    msg.obj = beginTime;
                    handler.sendMessage(msg);
                    if (dialog.isShowing())
                        dialog.dismiss();
                } else {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    ToastUtil.showLongToast(SpeedCurveActivity.this, "当前时间没有速度里程数据");
                }
            }

            @Override
            public void onFail(ResponseBean responseModel) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Shows the message carried by the failed response.
                ToastUtil.showLongToast(SpeedCurveActivity.this, responseModel.getMessage());
            }
        });
    }
}
