/*
 * Robolectric tests for the per-car report screen, its speed curve, and the company report
 * screens, run against AppHost's stub platform server. Each test goes from login through the same
 * taps a user makes, reached through carReport or companyReport. It then checks the figures on
 * screen, the chart data, and the last recorded request of a named server method. pickDate, tap,
 * select and filter drive date dialogs, buttons and pop-ups, and rows reads list contents.
 * Server-side changes made for one case, whether removing a method or editing terminal times, are
 * undone in finally blocks, because this class has no @After that restores the data.
 */
package com.zalnolor.CarManagementCommon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.ReportActivity;
import com.zalnolor.CarManagementCommon.activities.SpeedCurveActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.BreakInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.BreakInfoDetailActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.CarWorkingInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.CarWorkingInfoDetailActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.CompanyInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.WarnQueryInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.WarnQueryInfoDetailActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.WarnReportActivity;
import com.zalnolor.baseproject.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A car's day, week and month reports, its speed curve, and the company report screens. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * A fresh AppHost for every test; host.current is the screen that rows() reads.
     */
    private final AppHost host = new AppHost();

    /** From the start to car 苏A12345's report, as its row opens its live map and the menu's 报表 is confirmed. */
    private ReportActivity carReport() throws Exception {
        // Car 1001 with mark 苏A12345 is the car whose report figures the tests below assert.
        return carReport("1001", "苏A12345");
    }

    /**
     * The car id and mark travel as intent extras under the app's own string keys, the way the car
     * list opens the live map.
     */
    private ReportActivity carReport(String carId, String mark) throws Exception {
        host.startLoggedIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmapCarNowMapActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_carsID_key), carId);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_carMark_key), mark);
        Activity map = Robolectric.buildActivity(AmapCarNowMapActivity.class, intent).setup().get();
        // Points the host at the map screen that was built here, because it was not opened through
        // the host.
        host.current = map;
        host.run(1500);
        map.findViewById(R.id.activity_amap_car_nowmap_btn_menu).performClick();
        host.run(500);
        // The floating menu's buttons carry no text, so the report button is found by the drawable
        // resource of its first child's icon.
        for (View v : AppHost.all(map.getWindow().getDecorView())) {
            if (v instanceof SubActionButton && R.mipmap.icon_btn_report_white
                    == Shadows.shadowOf(((ImageView) ((ViewGroup) v).getChildAt(0)).getDrawable()).getCreatedFromResId()) {
                v.performClick();
                // Choosing 报表 asks for confirmation before ReportActivity opens.
                host.clickInDialog("确定");
                ReportActivity report = host.await(ReportActivity.class, 5000);
                host.run(1500);
                return report;
            }
        }
        // Reached only when no button in the menu carries the report icon.
        throw new AssertionError("no 报表 in the menu");
    }

    /** From the start to a row of the company report tab (the third tab, an agent of kind 2). */
    private <T extends Activity> T companyReport(int row, Class<T> screen) throws Exception {
        Activity main = host.startLoggedIn("13800000001", "123456");
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Checks the tab's label first so a reordered tab bar fails here, not on a missing row id
        // later.
        assertEquals("企业报表", AppHost.texts(tabs.getChildTabViewAt(2)).get(0));
        tabs.getChildTabViewAt(2).performClick();
        host.run(300);
        main.findViewById(row).performClick();
        T a = host.await(screen, 3000);
        // The wait after the screen opens lets its first request answer before the caller asserts.
        host.run(1500);
        return a;
    }

    private void tap(View root, String text) {
        View v = AppHost.find(root, text);
        if (v == null) {
            // A failed lookup lists every text under the root, which shows what the screen offered
            // instead.
            throw new AssertionError("no " + text + " in " + AppHost.texts(root));
        }
        v.performClick();
        host.run(300);
    }

    /** Taps the view, then picks the day in the date dialog it opens, paging its months. */
    private void pickDate(View opener, String day) {
        opener.performClick();
        LocalDate d = LocalDate.parse(day);
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.view_data_dilog_DatePicker);
        // Pages at most 240 times, which is twenty years of months, until the dialog's year-month
        // title matches the target.
        for (int i = 0; i < 240 && AppHost.find(picker, d.getYear() + "年" + d.getMonthValue() + "月") == null; i++) {
            // The direction is chosen by comparing the target with the first day of next month:
            // any day before it pages back with "<", and any later day pages forward with ">".
            boolean back = LocalDate.now().withDayOfMonth(1).plusMonths(1).isAfter(d);
            AppHost.find(picker, back ? "<" : ">").performClick();
        }
        // Taps the day by its bare number, in the month now shown.
        AppHost.find(picker, String.valueOf(d.getDayOfMonth())).performClick();
        host.run(1000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the y values of one data set of a chart in entry order; set is the data set's index.
     */
    private static List<Float> values(ChartData<?> data, int set) {
        List<Float> out = new ArrayList<>();
        for (Object e : ((DataSet<?>) data.getDataSets().get(set)).getEntries()) {
            out.add(((Entry) e).getVal());
        }
        return out;
    }

    /** The texts of every row of the screen's list, as the list draws them. */
    private List<String> rows() {
        // Builds each row fresh from the adapter instead of reading laid-out children, so rows
        // below the visible area are included as well.
        List<String> out = new ArrayList<>();
        for (View v : AppHost.all(host.current.getWindow().getDecorView())) {
            if (v instanceof ListView) {
                for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++) {
                    out.addAll(AppHost.texts(((ListView) v).getAdapter().getView(i, null, (ListView) v)));
                }
            }
        }
        return out;
    }

    /**
     * Keeps the last recorded call that starts with the method name followed by a space; the space
     * stops a longer name with the same prefix from matching. It returns null when there is no
     * such call.
     */
    private static String lastCall(String method) {
        String found = null;
        for (String c : AppHost.server.calls) {
            found = c.startsWith(method + " ") ? c : found;
        }
        return found;
    }

    /**
     * Checks, in every list of the latest popup, each row equal to one of the names, then confirms
     * with 完成; a name that matches no row is passed over.
     */
    private static void select(String... names) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (View v : AppHost.all(popup.getContentView())) {
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                for (String name : names) {
                    for (int i = 0; i < list.getCount(); i++) {
                        if (name.equals(list.getItemAtPosition(i))) {
                            list.setItemChecked(i, true);
                        }
                    }
                }
            }
        }
        AppHost.find(popup.getContentView(), "完成").performClick();
    }

    /** The day page for another day (picker and arrows), the week and month pages with totals, bars and the right arrow. */
    @Test
    public void carReportShowsDayWeekAndMonth() throws Exception {
        ReportActivity report = carReport();
        assertTrue(AppHost.texts(report.getWindow().getDecorView()).containsAll(Arrays.asList("苏A12345", "日报表", "周报表", "月报表")));
        View day = report.findViewById(R.id.report_day_date_select);
        // The day page opens on today and asks for that day's track for car 1001.
        assertEquals(DateUtil.getNowDate(), ((TextView) day.findViewById(R.id.txt_currentDate)).getText().toString());
        assertTrue(lastCall("GetCarLocusInfoForAndroid").contains("\"CarID\":\"1001\""));

        pickDate(day.findViewById(R.id.txt_currentDate), "2026-12-16");
        assertTrue(lastCall("GetCarWorkTimeListByCarID").contains("\"BeginDate\":\"2026-12-16\""));
        // the account shows the ground distance (IsShowTerminalDis "1")
        assertEquals("148.0", text(report, R.id.fragment_report_day_tv_distance));
        assertEquals("18", text(report, R.id.fragment_report_day_tv_oil));
        assertEquals("11", text(report, R.id.fragment_report_day_tv_averageOil));
        assertEquals("43", text(report, R.id.fragment_report_day_tv_averageSpeed));
        // The day figures come from the work-time list requested for the picked day.
        assertEquals("3.5", text(report, R.id.fragment_report_day_tv_workTime));
        day.findViewById(R.id.view_date_select_left).performClick();
        // The left arrow steps one day back and requests that day, whose distance differs.
        host.run(1000);
        assertEquals("2026-12-15", ((TextView) day.findViewById(R.id.txt_currentDate)).getText().toString());
        assertEquals("195.0", text(report, R.id.fragment_report_day_tv_distance));

        View week = report.findViewById(R.id.report_week_date_select);
        assertEquals(DateUtil.getNowWeek(), ((TextView) week.findViewById(R.id.txt_currentDate)).getText().toString());
        // The right arrow is hidden on the current week, since there is no later week to show.
        assertFalse(week.findViewById(R.id.view_date_select_imgvRight).isShown());
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
        // Counts whole weeks from the target Monday to this week's Monday and presses left that
        // many times to land on the target week.
        for (long i = ChronoUnit.WEEKS.between(LocalDate.of(2026, 12, 14), monday); i > 0; i--) {
            week.findViewById(R.id.view_date_select_left).performClick();
            host.run(600);
        }
        assertEquals("2026.12.14--2026.12.20", ((TextView) week.findViewById(R.id.txt_currentDate)).getText().toString());
        // The week total is the sum of the bars checked below, 118 + 195 + 148 = 461. The week
        // average speed is 461 / 10 hours = 46.1, and the oil average is 57 / 461 × 100 ≈ 12.4.
        assertEquals("461.0", text(report, R.id.fragment_report_week_tv_distance));
        assertEquals("57", text(report, R.id.fragment_report_week_tv_oil));
        assertEquals("10", text(report, R.id.fragment_report_week_tv_workTime));
        assertEquals("46.1", text(report, R.id.fragment_report_week_tv_averageSpeed));
        assertEquals("12.4", text(report, R.id.fragment_report_week_tv_averageOil));
        ChartData<?> bars = ((BarChart) report.findViewById(R.id.fragment_report_week_charts_BarChart)).getData();
        assertEquals("2026-12-14", bars.getXVals().get(0));
        // Seven bars, one for each day from Monday, with zeros for days that have no work.
        assertEquals(Arrays.asList(118f, 195f, 148f, 0f, 0f, 0f, 0f), values(bars, 0));

        ((android.support.v4.view.ViewPager) report.findViewById(R.id.vp)).setCurrentItem(2);
        host.run(1500);
        View month = report.findViewById(R.id.report_month_month_select);
        // Presses left once for each whole month between the target month and the current month.
        for (long i = ChronoUnit.MONTHS.between(LocalDate.of(2026, 12, 1), LocalDate.now().withDayOfMonth(1)); i > 0; i--) {
            month.findViewById(R.id.view_date_select_left).performClick();
            host.run(600);
        }
        assertEquals("2026-12", ((TextView) month.findViewById(R.id.txt_currentDate)).getText().toString());
        assertEquals("549.0", text(report, R.id.fragment_report_month_tv_distance));
        // A 31-day month gives one bar per day, so 31 x values.
        assertEquals(31, ((BarChart) report.findViewById(R.id.charts_BarChart)).getData().getXValCount());
        month.findViewById(R.id.view_date_select_left).performClick();
        host.run(1000);
        assertEquals("2026-11", ((TextView) month.findViewById(R.id.txt_currentDate)).getText().toString());
        assertEquals("176.0", text(report, R.id.fragment_report_month_tv_distance));
        // After stepping back from the newer month, the right arrow appears so the user can go
        // forward again.
        assertTrue(month.findViewById(R.id.view_date_select_imgvRight).isShown());
    }

    /** A refused week request still moves the title a week back and shows the right arrow. */
    @Test
    public void refusedWeekStepsBackAndOffersNextWeek() throws Exception {
        ReportActivity report = carReport();
        View week = report.findViewById(R.id.report_week_date_select);
        // The left arrow is pressed while the server refuses the work-time method.
        refused(() -> week.findViewById(R.id.view_date_select_left).performClick());
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).minusWeeks(1);
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        // The expected title is last week's Monday to the Sunday six days later, formatted as
        // yyyy.MM.dd joined by "--".
        assertEquals(monday.format(f) + "--" + monday.plusDays(6).format(f), ((TextView) week.findViewById(R.id.txt_currentDate)).getText().toString());
        assertTrue(week.findViewById(R.id.view_date_select_imgvRight).isShown());
    }

    /** A refused day, then the right arrow back to today: today is asked for its track and titled. */
    @Test
    public void refusedDayThenTodayShowsToday() throws Exception {
        ReportActivity report = carReport();
        View day = report.findViewById(R.id.report_day_date_select);
        // Yesterday's request is refused, so the day page is left on a day with no answer.
        refused(() -> pickDate(day.findViewById(R.id.txt_currentDate), LocalDate.now().minusDays(1).toString()));
        // Counts the track requests so far, so that exactly one more can be expected after moving
        // back to today.
        long tracks = AppHost.server.calls.stream().filter(c -> c.contains("GetCarLocusInfoForAndroid")).count();
        day.findViewById(R.id.view_date_select_right).performClick();
        host.run(1000);
        assertEquals(DateUtil.getNowDate(), ((TextView) day.findViewById(R.id.txt_currentDate)).getText().toString());
        assertEquals(tracks + 1, AppHost.server.calls.stream().filter(c -> c.contains("GetCarLocusInfoForAndroid")).count());
    }

    /** Takes a method away from the platform stand-in until restored: the platform refuses it. */
    /** Takes a step, and waits for its answer, while the server refuses GetCarWorkTimeListByCarID. */
    private void refused(Runnable step) {
        // Removes the method before the step, so the request the step makes finds no handler.
        PlatformServerMethod removed = new PlatformServerMethod("GetCarWorkTimeListByCarID");
        try {
            step.run();
            host.run(1000);
        } finally {
            // Restored in finally so that a failing step still gives later tests the full server.
            removed.restore();
        }
    }

    /**
     * Holds a removed server method so it can be put back under the same name.
     */
    static class PlatformServerMethod {
        final String name;
        final stubserver.PlatformServer.Method method;

        PlatformServerMethod(String name) {
            this.name = name;
            // The entry is taken out of the server's shared map of methods at construction, so the
            // removal lasts until restore is called.
            method = AppHost.server.methods.remove(name);
        }

        void restore() {
            AppHost.server.methods.put(name, method);
        }
    }

    /** The day page's speed panel opens the speed curve; a picked day draws its speed and oil lines. */
    @Test
    public void speedCurveDrawsPickedDay() throws Exception {
        ReportActivity report = carReport();
        // Tapping the speed panel on the day page opens SpeedCurveActivity for the same car.
        report.findViewById(R.id.fragment_report_day_tv_averageSpeedView).performClick();
        SpeedCurveActivity curve = host.await(SpeedCurveActivity.class, 3000);
        host.run(1000);
        assertTrue(host.texts().containsAll(Arrays.asList("苏A12345", "点击底部左右箭头即可查看明日和昨日的数据")));
        View bar = curve.findViewById(R.id.activity_speed_curve_month_select);
        pickDate(bar.findViewById(R.id.txt_currentDate), "2026-12-16");
        // The curve asks for the picked day's track from midnight.
        assertTrue(lastCall("GetCarLocusInfoForAndroid").contains("\"BeginTime\":\"2026-12-16 00:00:00\""));
        assertEquals("2026-12-16", ((TextView) bar.findViewById(R.id.txt_currentDate)).getText().toString());
        ChartData<?> lines = ((LineChart) curve.findViewById(R.id.activity_speed_curve_charts_BarChart)).getData();
        assertEquals(Arrays.asList("1", "2", "3"), lines.getXVals());
        // Set 0 is the speed line and set 1 the oil line, with one point for each x label 1 to 3.
        assertEquals(Arrays.asList(0f, 42f, 0f), values(lines, 0));
        assertEquals(Arrays.asList(52f, 50f, 47f), values(lines, 1));
    }

    /** The company's profile and its counts, computed over its cars and companies. */
    @Test
    public void companyInfoShowsProfileAndCounts() throws Exception {
        CompanyInfoActivity info = companyReport(R.id.fragment_report_company_llayout_companyInfo, CompanyInfoActivity.class);
        // The company report is requested for company 11.
        assertTrue(lastCall("GetCompanyReportInfo").contains("\"CompanyID\":\"11\""));
        assertEquals("江苏运输公司", text(info, R.id.activity_company_info_txt_companyName));
        assertEquals("王经理", text(info, R.id.activity_company_info_txt_contactPerson));
        assertEquals("4", text(info, R.id.activity_company_info_txt_car));
        assertEquals("5", text(info, R.id.activity_company_info_txt_user));
        assertEquals("6", text(info, R.id.activity_company_info_txt_driver));
        assertEquals("1", text(info, R.id.activity_company_info_txt_sonCompany));
        assertEquals("1", text(info, R.id.activity_company_info_txt_breakRuleCount));
    }

    /** Picks a status from the pop-up that the list's toolbar button opens. */
    private void filter(Activity list, int status) {
        for (View v : AppHost.all(list.findViewById(R.id.activity_break_info_detail_Toolbar))) {
            if (v instanceof ImageButton) {
                v.performClick();
            }
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(status).performClick();
        host.run(1000);
    }

    /** An empty duration is refused; 48 hours of not locating, then of not being online, then a status with no car. */
    @Test
    public void breakInfoListsFailingCars() throws Exception {
        // Called before the first read of the static server field, as keepData does in the other
        // test class.
        AppHost.server();
        JsonObject live = null, late = null;
        for (com.google.gson.JsonElement e : AppHost.server.table("terminals")) {
            live = e.getAsJsonObject().get("CarID").getAsString().equals("1001") ? e.getAsJsonObject() : live;
            late = e.getAsJsonObject().get("CarID").getAsString().equals("1002") ? e.getAsJsonObject() : late;
        }
        String located = live.get("LocationTime").getAsString(), lateLocated = late.get("LocationTime").getAsString();
        // Marking car 1001 as located now keeps it out of the 48-hour not-located list, while 1002
        // keeps its old time and must be listed.
        live.addProperty("LocationTime", DateUtil.getNow());
        try {
            BreakInfoActivity ask = companyReport(R.id.fragment_report_company_llayout_breakInfo, BreakInfoActivity.class);
            tap(ask.getWindow().getDecorView(), "查询");
            assertEquals("请输入查询时间", ShadowToast.getTextOfLatestToast());
            // Each refused query must start no new screen, which peekNextStartedActivity confirms.
            assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            ((TextView) ask.findViewById(R.id.activity_break_info_et_time)).setText("99999999999");
            tap(ask.getWindow().getDecorView(), "查询");
            assertEquals("请输入有效的查询时间", ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            ask.findViewById(R.id.activity_break_info_txt_unit).performClick();
            // Item 1 of the unit dialog is 小时, so the 48 typed next means hours.
            Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
            assertEquals("小时", text(ask, R.id.activity_break_info_txt_unit));
            ((TextView) ask.findViewById(R.id.activity_break_info_et_time)).setText("48");
            tap(ask.getWindow().getDecorView(), "查询");
            BreakInfoDetailActivity list = host.await(BreakInfoDetailActivity.class, 3000);
            host.run(1000);
            // 48 hours are sent in minutes as useTime: 48 × 60 = 2880.
            assertTrue(lastCall("GetEquipmentFailureForAndroid").contains("\"useTime\":\"2880\""));
            List<String> shown = rows();
            assertTrue(shown.containsAll(Arrays.asList("苏A23456", "不定位")));
            assertFalse(shown.contains("苏A12345"));
            // The 不在线 filter re-queries with carStatus 3, and the rows must switch to the car that
            // is not online.
            filter(list, R.id.view_break_info_popup_txt_unOnLine);
            assertTrue(lastCall("GetEquipmentFailureForAndroid").contains("\"carStatus\":\"3\""));
            assertTrue(rows().containsAll(Arrays.asList("苏E34567", "不在线")));
            assertFalse(rows().contains("苏A23456"));
            // 不定位 again, now that 苏A23456 has located: no car, and no row left from before
            late.addProperty("LocationTime", DateUtil.getNow());
            filter(list, R.id.view_break_info_popup_txt_unLocation);
            assertTrue(lastCall("GetEquipmentFailureForAndroid").contains("\"carStatus\":\"2\""));
            assertFalse(rows().contains("苏E34567") || rows().contains("苏A23456"));
        } finally {
            // Both terminal times go back to their saved values, because the server data is shared
            // and nothing else restores this table.
            live.addProperty("LocationTime", located);
            late.addProperty("LocationTime", lateLocated);
        }
    }

    /** A start after the end is refused; a range lists each car's work, sent as whole days (once). */
    @Test
    public void carWorkingInfoListsRange() throws Exception {
        CarWorkingInfoActivity ask = companyReport(R.id.fragment_report_company_llayout_carWorkingInfo, CarWorkingInfoActivity.class);
        pickDate(ask.findViewById(R.id.activity_car_working_info_txt_startTime), "2026-12-16");
        pickDate(ask.findViewById(R.id.activity_car_working_info_txt_endTime), "2026-12-14");
        tap(ask.getWindow().getDecorView(), "查询");
        // A start after the end only toasts and opens no detail screen.
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        pickDate(ask.findViewById(R.id.activity_car_working_info_txt_startTime), "2026-12-14");
        pickDate(ask.findViewById(R.id.activity_car_working_info_txt_endTime), "2026-12-16");
        // Queries twice, and each time the request must carry the whole days, from 00:00:00 on the
        // first to 23:59:59 on the last.
        for (int i = 0; i < 2; i++) {
            tap(ask.getWindow().getDecorView(), "查询");
            host.await(CarWorkingInfoDetailActivity.class, 3000);
            host.run(1000);
            assertTrue(lastCall("GetCarWorkForAndroid"), lastCall("GetCarWorkForAndroid")
                    .matches(".*\"S_Date\":\"2026-12-14 00:00:00\".*") && lastCall("GetCarWorkForAndroid").contains("\"E_Date\":\"2026-12-16 23:59:59\""));
        }
        // The rows must list each car in the range with its work figures.
        assertTrue(rows().containsAll(Arrays.asList("苏A12345", "10.0", "470.5", "47", "苏A23456", "苏E45678", "300.0")));
    }

    /** Types from the platform; an empty speed is refused; speed over 80 for 5 minutes of 超速. */
    @Test
    public void warnQueryListsMatchingAlarms() throws Exception {
        WarnQueryInfoActivity ask = companyReport(R.id.fragment_report_company_llayout_warnQueryInfo, WarnQueryInfoActivity.class);
        // The alarm types are fetched by the platform account's name jsyy.
        assertTrue(lastCall("GetAlertTypeForAndroid").contains("\"GpsName\":\"jsyy\""));
        pickDate(ask.findViewById(R.id.activity_warn_query_info_txt_startTime), "2026-12-15");
        pickDate(ask.findViewById(R.id.activity_warn_query_info_txt_endTime), "2026-12-16");
        // 查询 opens the type pop-up, so the type is chosen after the tap, and only then is the
        // empty minimum speed refused.
        tap(ask.getWindow().getDecorView(), "查询");
        select("超速");
        assertEquals("最小速度不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.activity_warn_query_info_et_minSpeed)).setText("80");
        ((TextView) ask.findViewById(R.id.activity_warn_query_info_et_time)).setText("5");
        tap(ask.getWindow().getDecorView(), "查询");
        select("超速");
        host.await(WarnQueryInfoDetailActivity.class, 3000);
        host.run(1000);
        // The chosen type is sent as Limit.
        assertTrue(lastCall("GetAlarmQueryForAndroid").contains("\"Limit\":\"4\""));
        List<String> shown = rows();
        assertTrue(shown.containsAll(Arrays.asList("苏A12345", "苏E45678", "超速", "15分钟", "98", "110")));
        // The 3-minute alarm is shorter than the 5 minutes typed and must be left out, while the
        // 15-minute alarm stays.
        assertFalse(shown.contains("3分钟"));
    }

    /** Counts per car for the picked days, all types then 超速 only; the chart and the popup. */
    @Test
    public void warnReportChartsCounts() throws Exception {
        WarnReportActivity report = companyReport(R.id.fragment_report_company_llayout_warnReport, WarnReportActivity.class);
        pickDate(report.findViewById(R.id.activity_warn_report_txt_startTime), "2026-12-15");
        pickDate(report.findViewById(R.id.activity_warn_report_txt_endTime), "2026-12-16");
        // The refresh icon fetches the counts of every type for the picked days before any type is
        // chosen.
        report.findViewById(R.id.activity_warn_report_img_refresh).performClick();
        host.run(1000);
        ChartData<?> bars = ((BarChart) report.findViewById(R.id.activity_warm_report_chart)).getData();
        assertEquals(Arrays.asList("苏A12345", "苏A23456", "苏E45678"), bars.getXVals());
        // Set 0 holds each car's count of all alarms and set 1 a second count per car, in the
        // order of the x labels.
        assertEquals(Arrays.asList(3f, 1f, 1f), values(bars, 0));
        assertEquals(Arrays.asList(1f, 1f, 0f), values(bars, 1));
        tap(report.getWindow().getDecorView(), "查询");
        select("超速");
        host.run(1000);
        // The type list chosen in the pop-up goes as one comma-joined Limit.
        assertTrue(lastCall("GetAlarmNumberForAndroid").contains("\"Limit\":\"4,68\""));
        report.findViewById(R.id.activity_warn_report_img_content).performClick();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The content popup shows the cars and the counts as comma-joined texts, one entry per
        // car.
        assertTrue(AppHost.texts(popup).containsAll(Arrays.asList("苏A12345,苏E45678", "2,1", "1,0")));
    }
}
