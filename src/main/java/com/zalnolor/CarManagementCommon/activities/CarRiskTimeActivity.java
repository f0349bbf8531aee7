/*
 * Lets the user choose a time range for one vehicle's risk records and then opens
 * CarRiskInfoActivity with that range. initGetData reads the car ID, terminal ID and car mark from
 * the launching intent's extras. init puts the car mark in the toolbar title and pre-fills the two
 * time fields. widgetListener sends every clickable view to one shared listener. That listener
 * opens a date dialog on a time field, checks the typed range before searching, or builds a preset
 * range from today and searches at once; each search forwards the range plus the three car values.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;

/**
 * 选择搜搜风险信息的时间
 */
public class CarRiskTimeActivity extends BaseFragmentActivity{

    /**
     * The two time fields also hold the range: the search reads its bounds back from their text.
     */
    private TextView tv_beginTime;
    private TextView tv_endTime;
    private TextView tv_search;
    private Button btnToday;
    private Button btnYesterday;
    private Button btnThreeDay;
    private Button btnSevenDay;
    private CustomToolbar toolbar;

    /**
     * onClick resets these on every click: it recomputes today first, then clears both bounds to
     * empty strings, so no value carries over from an earlier click.
     */
    private String strBeginTime;
    private String strEndTime;
    private String strToday;

    /**
     * These identity values are read once in initGetData and forwarded unchanged with every
     * search.
     */
    private String strCarID;
    private String carMark;
    private String TerminalID;
    /**
     * This first holds the incoming extras, then each search in onClick replaces it with a new
     * outgoing bundle.
     */
    private Bundle bundle;

    @Override
    protected void findViews() {
        tv_beginTime = (TextView) findViewById(R.id.activity_car_risk_time_tv_beginTime);
        tv_endTime = (TextView) findViewById(R.id.activity_car_risk_time_tv_endTime);
        tv_search = (TextView) findViewById(R.id.activity_car_risk_time_tv_search);
        btnToday = (Button) findViewById(R.id.activity_car_risk_time_btnToday);
        btnYesterday = (Button) findViewById(R.id.activity_car_risk_time_btnYesterday);
        btnThreeDay = (Button) findViewById(R.id.activity_car_risk_time_btnThreeDay);
        btnSevenDay = (Button) findViewById(R.id.activity_car_risk_time_btnSevenDay);
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_risk_time_title_padding_toolbar);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_risk_time;
    }

    @Override
    protected void init() {
        // carMark is set only in initGetData, so the title shows it only if that hook has already
        // run.
        toolbar.setMainTitle(carMark);
        toolbar.setMainLeftArrow(toolbar, this);

        // Begin defaults to today's date put into the date-time pattern and end defaults to the
        // current date-time, so the first range runs from today's date to now.
        String nowDate = DateUtil.getNowDate();
        String nowDateTime = DateUtil.getNow();
        String nowDateTimePattern = DateUtil.ChangeDatePattern(nowDate, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
        tv_beginTime.setText(nowDateTimePattern);
        tv_endTime.setText(nowDateTime);
    }

    @Override
    protected void initGetData() {
        // The extras are expected under the lower-case keys carID and carMark plus TerminalID; a
        // missing key leaves its field null, and that null is forwarded later.
        bundle = getIntent().getExtras();
        strCarID = bundle.getString("carID");
        TerminalID = bundle.getString("TerminalID");
        carMark = bundle.getString("carMark");
    }

    @Override
    protected void widgetListener() {
        tv_beginTime.setOnClickListener(onClickListener);
        tv_endTime.setOnClickListener(onClickListener);
        tv_search.setOnClickListener(onClickListener);
        btnToday.setOnClickListener(onClickListener);
        btnYesterday.setOnClickListener(onClickListener);
        btnThreeDay.setOnClickListener(onClickListener);
        btnSevenDay.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This is today's date converted to the date-time pattern; the yesterday, three-day
            // and seven-day cases count back from it.
            strToday = DateUtil.ChangeDatePattern(DateUtil.getNowDate(), DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
            // Clearing these means a preset whose date parsing fails sends an empty begin bound
            // instead of one left over from a previous click.
            strBeginTime = "";
            strEndTime = "";
            switch (v.getId()) {
                case R.id.activity_car_risk_time_tv_beginTime:
                    // The callback is empty, so the chosen time reaches the search only through
                    // tv_beginTime's text, which is handed to DialogUtil here.
                    DialogUtil.showDateSelectDg(CarRiskTimeActivity.this, "开始时间", tv_beginTime, new DialogUtil.OnExpireTimeListener() {
                        @Override
                        public void getExpireTime(String time) {

                        }
                    });
                    break;
                case R.id.activity_car_risk_time_tv_endTime:
                    // As with the begin field, the chosen end time is read later from tv_endTime's
                    // text, not from this callback.
                    DialogUtil.showDateSelectDg(CarRiskTimeActivity.this, "结束时间", tv_endTime, new DialogUtil.OnExpireTimeListener() {
                        @Override
                        public void getExpireTime(String time) {

                        }
                    });
                    break;
                case R.id.activity_car_risk_time_tv_search:
                    strBeginTime = tv_beginTime.getText().toString();
                    strEndTime = tv_endTime.getText().toString();
                    // The search continues only when compareTime(end, begin) returns exactly 1;
                    // any other result shows the begin-later-than-end toast and returns without
                    // opening the results screen.
                    int compareTime = DateUtil.compareTime(strEndTime, strBeginTime);
                    if (compareTime != 1) {
                        ToastUtil.showLongToast(CarRiskTimeActivity.this, ResourceUtil.getString(CarRiskTimeActivity.this, R.string.error_beginTime_bigger_endTime));
                        return;
                    }
                    tv_beginTime.setText(strBeginTime);
                    tv_endTime.setText(strEndTime);

                    // Outgoing keys are capitalised (CarID, CarMark), unlike the keys read in
                    // initGetData, and every search branch builds the same five keys.
                    bundle = new Bundle();
                    bundle.putString("BeginTime", strBeginTime);
                    bundle.putString("EndTime", strEndTime);
                    bundle.putString("TerminalID",TerminalID);
                    bundle.putString("CarMark",carMark);
                    bundle.putString("CarID",strCarID);
                    IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
                    break;
                case R.id.activity_car_risk_time_btnToday:
                    strToday = DateUtil.ChangeDatePattern(DateUtil.getNowDate(), DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                    strBeginTime = strToday;
                    // Today uses the current moment as its end bound, so this range runs from
                    // strToday up to now.
                    strEndTime = DateUtil.getNow();
                    tv_beginTime.setText(strBeginTime);
                    tv_endTime.setText(strEndTime);

                    bundle = new Bundle();
                    bundle.putString("BeginTime", strBeginTime);
                    bundle.putString("EndTime", strEndTime);
                    bundle.putString("TerminalID",TerminalID);
                    bundle.putString("CarMark",carMark);
                    bundle.putString("CarID",strCarID);
                    IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
                    break;
                case R.id.activity_car_risk_time_btnYesterday:
                    try {
                        // Begin is one day before strToday; for example, a strToday on the 10th
                        // gives the 9th in date-time form. On ParseException, strBeginTime stays
                        // the empty string set at the top of onClick and is still sent.
                        strBeginTime = DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(strToday, 1), DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Unlike Today, the preset ranges end at strToday, not at the current time.
                    strEndTime = strToday;
                    tv_beginTime.setText(strBeginTime);
                    tv_endTime.setText(strEndTime);

                    bundle = new Bundle();
                    bundle.putString("BeginTime", strBeginTime);
                    bundle.putString("EndTime", strEndTime);
                    bundle.putString("TerminalID",TerminalID);
                    bundle.putString("CarMark",carMark);
                    bundle.putString("CarID",strCarID);
                    IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
                    break;
                case R.id.activity_car_risk_time_btnThreeDay:
                    try {
                        // This counts back three days from strToday and has the same parse-failure
                        // fallback as the yesterday case.
                        strBeginTime = DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(strToday, 3), DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    strEndTime = strToday;
                    tv_beginTime.setText(strBeginTime);
                    tv_endTime.setText(strEndTime);

                    bundle = new Bundle();
                    bundle.putString("BeginTime", strBeginTime);
                    bundle.putString("EndTime", strEndTime);
                    bundle.putString("TerminalID",TerminalID);
                    bundle.putString("CarMark",carMark);
                    bundle.putString("CarID",strCarID);
                    IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
                    break;
                case R.id.activity_car_risk_time_btnSevenDay:
                    try {
                        // This counts back seven days; for example, a strToday on the 10th gives a
                        // range from the 3rd to the 10th.
                        strBeginTime = DateUtil.ChangeDatePattern(DateUtil.getBeforeDate(strToday, 7), DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    strEndTime = strToday;
                    tv_beginTime.setText(strBeginTime);
                    tv_endTime.setText(strEndTime);

                    bundle = new Bundle();
                    bundle.putString("BeginTime", strBeginTime);
                    bundle.putString("EndTime", strEndTime);
                    bundle.putString("TerminalID",TerminalID);
                    bundle.putString("CarMark",carMark);
                    bundle.putString("CarID",strCarID);
                    IntentUtil.startActivity(CarRiskTimeActivity.this, CarRiskInfoActivity.class, bundle);
                    break;
                default:
                    break;

            }
        }
    };
}
