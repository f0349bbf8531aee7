/*
 * Robolectric tests that drive the app as a user would, through AppHost, against the in-process
 * PlatformServer and PushServer: pushed alarms, the paged alarm list, the reminder switch,
 * monitoring settings and per-car alarm subscriptions. The server's gpsUsers and cars tables are
 * shared by every test in the JVM, so setUp snapshots them and tearDown puts them back. Tests that
 * need pushes log in, then runStartedPushService builds the CXPushService the app asked for and
 * waits until it has logged in to PushServer. The helper until polls any condition while the main
 * looper runs, so background replies and pushes can arrive.
 */
package com.zalnolor.CarManagementCommon;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jauker.widget.BadgeView;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.CarAlarmInfoActivity;
import com.zalnolor.CarManagementCommon.activities.CarAlarmSubscribeActivity;
import com.zalnolor.CarManagementCommon.activities.CarMonitoringTimeActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.SettingsActivity;
import com.zalnolor.CarManagementCommon.activities.SubscribeCarMonitoringActivity;
import com.zalnolor.CarManagementCommon.service.CXPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Pushed alarms, the alarm list, reminder and monitoring settings, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    /**
     * The CarIDs value stored on the server user: one entry for car 1001 with one alarm name.
     * Setting it before login makes the app subscribe 1001, which pushAlarms waits for.
     */
    private static final String SPEEDING = "[{\"Carid\":\"1001\",\"AlarmTypeList\":[{\"AlarmName\":\"超速-苏A12345\"}]}]";
    /**
     * Alarm word handed to PushServer.pushAlarm for every pushed alarm; the tests then look for
     * the matching row and notification text.
     */
    private static final int SPEEDING_WORD = 0x08000000;
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;
    private PushServer push;
    private JsonArray savedGpsUsers;
    private JsonArray savedCars;
    /**
     * Set only by runStartedPushService, so tearDown destroys it only in tests that ran the push
     * service.
     */
    private ServiceController<CXPushService> service;

    @Before
    public void setUp() throws Exception {
        // server() must run first: it starts both servers once per JVM and sets AppHost.server and
        // AppHost.push, which the next two lines read.
        savedGpsUsers = AppHost.server().table("gpsUsers").deepCopy();
        savedCars = AppHost.server.table("cars").deepCopy();
        push = AppHost.push;
        host = new AppHost();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // Re-adding the saved copies under the same property names replaces the tables a test
        // changed, such as the user's CarIDs or the seven added cars.
        AppHost.server.data.add("gpsUsers", savedGpsUsers);
        AppHost.server.data.add("cars", savedCars);
    }

    /**
     * The first user row; tests write its CarIDs before login and read back CarIDs and IsOpen
     * after the app saves them.
     */
    private JsonObject gpsUser() {
        return AppHost.server.table("gpsUsers").get(0).getAsJsonObject();
    }

    private void until(BooleanSupplier done, String what) {
        // Each poll runs the looper through host.run(100), which lasts at least 300 ms, so the
        // 8-second deadline is checked roughly every 300 ms until the condition holds.
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean(); host.run(100)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
        }
    }

    /** The device's part: runs the push service the app asked to start, until it is logged in. */
    private void runStartedPushService() {
        Intent started;
        do {
            // Intents for other services the app started are drained and skipped; if the queue
            // runs out before a CXPushService intent, the assertion fails.
            started = Shadows.shadowOf(app).getNextStartedService();
            assertNotNull("push service not started", started);
        } while (!CXPushService.class.getName().equals(started.getComponent().getClassName()));
        // Creating the service and delivering one start command, with flags 0 and start id 1, is
        // what a device would do for the startService call the app made.
        service = Robolectric.buildService(CXPushService.class, started).create().startCommand(0, 1);
        // A UP_PLUSE_REQ message on PushServer is taken as proof that login went through and the
        // connection is up.
        until(() -> push.received.stream().anyMatch(m -> m.contains("UP_PLUSE_REQ")), "login and heartbeat");
    }

    private MainActivity startWithPush() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        runStartedPushService();
        return main;
    }

    private void pushAlarms(int n, long firstSecond) {
        // Alarms pushed before the service has subscribed car 1001 would have no receiver, so this
        // waits for a subscription naming 1001 first.
        until(() -> push.subscriptions.values().stream().anyMatch(s -> s.contains("1001")), "subscription of 1001");
        for (int i = 0; i < n; i++) {
            // Alarm i is stamped firstSecond + i*120, so 12 alarms from second S run from S to
            // S+1320, two minutes apart; the test expects pushAlarm to return 1 for each.
            // host.run(300) then gives the app time to store and show it.
            assertEquals(1, push.pushAlarm(1001, SPEEDING_WORD, firstSecond + i * 120));
            host.run(300);
        }
    }

    private static List<String> rowTexts(ListAdapter adapter, int position, ListView parent) {
        // A null convertView makes the adapter build a fresh row, so the texts reflect the
        // adapter's data and not a recycled view.
        return AppHost.texts(adapter.getView(position, null, parent));
    }

    private SettingsActivity openSettings(MainActivity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The last tab is the one holding fragment_my_btn_logout, whose click the test expects to
        // start SettingsActivity.
        tabs.getTabWidget().getChildTabViewAt(tabs.getTabWidget().getTabCount() - 1).performClick();
        host.run(500);
        main.findViewById(R.id.fragment_my_btn_logout).performClick();
        return host.await(SettingsActivity.class, 3000);
    }

    private int sqlCount(String sql) {
        // The app keeps one database per account, named after the phone number used to log in; it
        // is opened read-only so the test cannot change the app's data.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("13800000001").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Every query passed in is a count(*), which always yields one row, so reading column 0
        // after moveToFirst is enough; the cursor closes before the database.
        try (Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** Home starts the push service; a pushed alarm is stored, badged and notified; the tap opens the list. */
    @Test
    public void pushedAlarmRaisesBadgeAndNotificationThatOpensTheList() throws Exception {
        // Subscribing car 1001 on the server before login lets the push service subscribe it, so
        // the pushed alarm reaches this device.
        gpsUser().add("CarIDs", JsonParser.parseString(SPEEDING));
        MainActivity main = startWithPush();
        // The first message PushServer received must be the login request carrying jsyy123.
        assertTrue(push.received.get(0).contains("UP_LOGIN_REQ") && push.received.get(0).contains("jsyy123"));

        pushAlarms(1, System.currentTimeMillis() / 1000);

        // The pushed alarm must be stored in the account database as one subscribeCarInfo row for
        // car 1001 with WarmType '超速'.
        assertEquals(1, sqlCount("select count(*) from subscribeCarInfo where CarID=1001 and WarmType='超速'"));
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe".equals(i.getAction())));
        assertEquals(1, ((BadgeView) main.getWindow().getDecorView().findViewWithTag("BadgeView1")).getBadgeCount());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // Applying the notification's RemoteViews inflates a real view tree, so the plate and
        // alarm type can be read as a user would see them.
        List<String> texts = AppHost.texts(shown.get(0).contentView.apply(app, null));
        assertTrue(texts.toString(), texts.contains("苏A12345") && texts.contains("超速"));

        // Sending the content intent plays the user's tap; the list activity it leads to is then
        // followed through AppHost.await.
        shown.get(0).contentIntent.send();
        host.await(CarAlarmInfoActivity.class, 3000);
        host.run(1000);
        assertTrue(host.texts().toString(), host.texts().contains("苏A12345"));
    }

    /** The push service logs in again after each dropped connection, also after the third. */
    @Test
    public void pushServiceLogsInAgainAfterEachDrop() throws Exception {
        // Services of earlier tests in this JVM may still be connected: only this one's are dropped.
        java.util.Set<org.java_websocket.WebSocket> earlier = new java.util.HashSet<>(push.getConnections());
        // Counts every login PushServer has seen so far; each drop must push this count above the
        // value taken just before it.
        java.util.function.LongSupplier logins = () -> push.received.stream().filter(m -> m.contains("UP_LOGIN_REQ")).count();
        long first = logins.getAsLong();
        startWithPush();
        until(() -> logins.getAsLong() > first, "first login");
        // Four drops, so a reconnect is required even after the third one.
        for (int drop = 1; drop <= 4; drop++) {
            long before = logins.getAsLong();
            for (org.java_websocket.WebSocket c : push.getConnections()) {
                if (!earlier.contains(c)) {
                    c.close();
                }
            }
            until(() -> logins.getAsLong() > before, "login after drop " + drop);
        }
    }

    /** Newest first, ten a page, pull-up for more, addresses and both speeds; a tap marks read and opens the car's map. */
    @Test
    public void alarmListPagesNewestFirstAndTapOpensTheCar() throws Exception {
        gpsUser().add("CarIDs", JsonParser.parseString(SPEEDING));
        MainActivity main = startWithPush();
        // Starting an hour back keeps all twelve stamps, first to first+1320 seconds, in the past.
        long first = System.currentTimeMillis() / 1000 - 3600;
        pushAlarms(12, first);
        assertEquals(12, sqlCount("select count(*) from subscribeCarInfo"));

        // The same broadcast a notification tap would send; the app answers by opening
        // CarAlarmInfoActivity.
        main.sendBroadcast(new Intent("com.zalnolor.CarManagementCommon.action.to_car_module_by_notification"));
        CarAlarmInfoActivity list = host.await(CarAlarmInfoActivity.class, 3000);
        host.run(1500);
        PullToRefreshListView pull = list.findViewById(R.id.activity_car_alarm_info_list);
        ListView lv = pull.getRefreshableView();
        ListAdapter rows = lv.getAdapter();
        // The adapter count includes two positions that are not alarms, with data rows starting at
        // position 1, so 10 here means one page of ten alarms.
        assertEquals(10, rows.getCount() - 2);
        // Newest of the twelve is alarm 11, stamped first + 11*120 seconds; it must sit in row 1
        // with the unread label and the plate.
        String newest = com.zalnolor.baseproject.util.DateUtil.stampToDate(String.valueOf(first + 11 * 120));
        List<String> top = rowTexts(rows, 1, lv);
        assertTrue(top.toString(), top.contains(newest) && top.contains("未读") && top.contains("苏A12345"));
        View row = rows.getView(1, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.item_car_alarm_info_location)).getText().length() > 0);
        // The row shows two speeds in separate views; the expected values come from the server's
        // data for car 1001.
        assertEquals("46", ((TextView) row.findViewById(R.id.item_car_alarm_info_speedGps)).getText().toString());
        assertEquals("44", ((TextView) row.findViewById(R.id.item_car_alarm_info_speed)).getText().toString());

        // Pulling up loads the second page, which must add the remaining two alarms to reach
        // twelve.
        pull.triggerPullUp();
        host.run(1500);
        assertEquals(12, rows.getCount() - 2);
        java.util.Set<String> times = new java.util.HashSet<>();
        for (int i = 1; i <= 12; i++) {
            // Each row's first text starting with "20" is taken as its date; twelve distinct dates
            // mean no alarm was shown twice across the two pages.
            times.add(rowTexts(rows, i, lv).stream().filter(t -> t.startsWith("20")).findFirst().orElse(""));
        }
        assertEquals(12, times.size());

        // Tapping row 1 must flip its label to 已读, set isRead to 2 in the database for exactly one
        // row, and start the map activity for car 1001.
        lv.performItemClick(null, 1, 0);
        host.run(500);
        assertEquals("已读", rowTexts(rows, 1, lv).stream().filter(t -> t.endsWith("读")).findFirst().orElse(""));
        assertEquals(1, sqlCount("select count(*) from subscribeCarInfo where isRead=2"));
        Intent map = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(AmapCarNowMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("1001", map.getStringExtra(app.getString(R.string.intent_carsID_key)));
    }

    /** The reminder switch is stored, and Settings stops or starts the push service on return. */
    @Test
    public void reminderSwitchStopsAndStartsThePushService() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        SettingsActivity settings = openSettings(main);
        View alarm = AppHost.find(settings.getWindow().getDecorView(), "报警提醒");
        while (Shadows.shadowOf(app).getNextStartedService() != null) ;
        assertEquals(settings.findViewById(R.id.activity_settings_car_Alarm), alarm);

        // The switch starts on: the first pass turns it off, storing 0 and stopping the push
        // service, and the second turns it back on, storing 1 and starting it again.
        for (int expected : new int[]{0, 1}) {
            alarm.performClick();
            Intent asked = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
            // Settings started the reminder screen for a result; building it from that intent and
            // then calling receiveResult plays the round trip back to Settings.
            SubscribeCarMonitoringActivity reminder = Robolectric.buildActivity(SubscribeCarMonitoringActivity.class, asked).setup().get();
            reminder.findViewById(R.id.activity_car_mointoring_jellyToggleButton).performClick();
            assertEquals(expected, app.getSharedPreferences(app.getString(R.string.sp_subscribe_car_monitoring), 0)
                    .getInt(app.getString(R.string.sp_subscribe_car_monitoring_is_open), -1));
            reminder.finish();
            Shadows.shadowOf(settings).receiveResult(asked, android.app.Activity.RESULT_CANCELED, null);
            // On 0 the return must stop CXPushService; on 1 it must start it.
            Intent service = expected == 0 ? Shadows.shadowOf(app).getNextStoppedService() : Shadows.shadowOf(app).getNextStartedService();
            assertEquals(CXPushService.class.getName(), service.getComponent().getClassName());
        }
    }

    /** Refresh interval (0 refused) stored for the live maps; the push switch sends UpdateIsOpen. */
    @Test
    public void monitoringSettingsStoreIntervalAndPushSwitch() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        SettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.activity_settings_car_time).performClick();
        CarMonitoringTimeActivity screen = host.await(CarMonitoringTimeActivity.class, 3000);
        TextView refresh = screen.findViewById(R.id.activity_car_mointoring_time_txt_refresh_time);
        // Before anything is stored, the screen shows the default interval of 20 seconds.
        assertEquals("自动刷新监控时间:0小时0分20秒", refresh.getText().toString());

        refresh.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Dragging the seconds picker 20 rows toward earlier values is meant to bring the total to
        // zero, which submit must refuse with a toast and nothing stored.
        drag(dialog.findViewById(R.id.second_pv), 20);
        dialog.findViewById(R.id.seconds_choose_dialog_submit).performClick();
        assertEquals("设置失败，监控时间不能设置0秒。", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, app.getSharedPreferences("CarMointoringTime", 0).getInt("time", -1));

        screen.findViewById(R.id.activity_car_mointoring_jellyToggleButton).performClick();
        assertEquals(0, app.getSharedPreferences("CarMointoringTime", 0).getInt("isOpen", -1));
        refresh.performClick();
        // The dialog from the first click is reused; one row toward later values on the minutes
        // picker gives 0 h 1 min 0 s, stored as 60 seconds, with isOpen back at 1.
        drag(dialog.findViewById(R.id.minute_pv), -1);
        dialog.findViewById(R.id.seconds_choose_dialog_submit).performClick();
        assertEquals(60, app.getSharedPreferences("CarMointoringTime", 0).getInt("time", -1));
        assertEquals(1, app.getSharedPreferences("CarMointoringTime", 0).getInt("isOpen", -1));
        assertEquals("自动刷新监控时间:0小时1分0秒", refresh.getText().toString());

        // the switch opens as stored: on
        assertNotNull(AppHost.find(screen.getWindow().getDecorView(), "已开启报警推送"));
        android.widget.CompoundButton pushSwitch = screen.findViewById(R.id.activity_car_mointoring_time_btn_isPushHint);
        assertTrue(pushSwitch.isShown() && pushSwitch.isChecked());
        pushSwitch.performClick();
        host.run(1000);
        // Turning the switch off must reach the server, which records IsOpen 0 for the user.
        assertEquals(0, gpsUser().get("IsOpen").getAsInt());
        assertEquals("已关闭报警推送", ((TextView) screen.findViewById(R.id.activity_car_mointoring_time_txt_pushHint)).getText().toString());
    }

    /** Drags a picker as a finger would: rows > 0 brings earlier values to the middle. */
    private static void drag(View picker, int rows) {
        // Measuring and laying out at 300x400 gives the picker a real size, so touches at x 150
        // and y 200 land in its middle.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, 400);
        // One row is 400/8*2.8 = 140 px, so rows 20 drags 2800 px down and rows -1 drags 140 px
        // up.
        float spacing = 400 / 8f * 2.8f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        for (int i = 0; i < Math.abs(rows); i++) {
            // One move per row lets the picker follow the finger step by step rather than jumping
            // straight to the end point.
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 200 + Math.signum(rows) * spacing * (i + 1), 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 200 + rows * spacing, 0));
    }

    /** Ticks saved by 多车订阅, with a later page's saved tick, reach the server and the push service, and show ticked again; 清空订阅 clears. */
    @Test
    public void subscribeAlarmTypesPerCar() throws Exception {
        // Seven copies of the fourth car, with ids 1301 to 1307 and plates 苏E91001 to 苏E91007,
        // bring the list to eleven cars, so 1307 falls on the second page.
        for (int i = 1; i <= 7; i++) {
            JsonObject c = AppHost.server.table("cars").get(3).getAsJsonObject().deepCopy();
            c.addProperty("CarID", 1300 + i);
            c.addProperty("CarMark", "苏E9100" + i);
            AppHost.server.table("cars").add(c);
        }
        // the eleventh car, on the second page, has a saved tick
        gpsUser().add("CarIDs", JsonParser.parseString("[{\"Carid\":\"1307\",\"AlarmTypeList\":[{\"AlarmName\":\"超速-苏E91007\"}]}]"));
        MainActivity main = startWithPush();
        SettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.activity_settings_car_time).performClick();
        CarMonitoringTimeActivity monitoring = host.await(CarMonitoringTimeActivity.class, 3000);
        AppHost.find(monitoring.getWindow().getDecorView(), "报警订阅").performClick();
        CarAlarmSubscribeActivity screen = host.await(CarAlarmSubscribeActivity.class, 3000);
        host.run(1500);
        PullToRefreshExpandableListView pages = screen.findViewById(R.id.activity_car_alarm_category_expandableListGL);
        // Pulling up loads the second page, so all eleven cars are present when the tick is
        // placed.
        pages.triggerPullUp();
        host.run(1500);
        ExpandableListView list = pages.getRefreshableView();
        android.widget.ExpandableListAdapter cars = list.getExpandableListAdapter();
        assertEquals(11, cars.getGroupCount());
        assertEquals("苏A12345", AppHost.texts(cars.getGroupView(0, false, null, list)).get(0));
        View speeding = cars.getChildView(0, 0, false, null, list);
        assertEquals("超速-苏A12345", AppHost.texts(speeding).get(0));
        speeding.findViewById(R.id.item_car_alarm_expandable_CheckBox).performClick();
        // The 多车订阅 button is looked up by its text inside the toolbar.
        clickText(screen.findViewById(R.id.activity_car_alarm_category_toolbar), "多车订阅");
        host.run(1500);

        String saved = gpsUser().get("CarIDs").toString();
        assertTrue(saved, saved.contains("\"Carid\":\"1001\",\"AlarmTypeList\":[{\"AlarmName\":\"超速-苏A12345\"}]"));
        // The saved CarIDs must keep both the new tick on car 1001 and the one already saved for
        // car 1307.
        assertTrue(saved, saved.contains("\"Carid\":\"1307\",\"AlarmTypeList\":[{\"AlarmName\":\"超速-苏E91007\"}]"));
        until(() -> push.subscriptions.values().stream().anyMatch(s -> s.contains("1001")), "new subscription");

        screen.finish();
        monitoring.findViewById(R.id.activity_car_mointoring_alarm).performClick();
        CarAlarmSubscribeActivity again = host.await(CarAlarmSubscribeActivity.class, 3000);
        host.run(1500);
        ExpandableListView list2 = ((PullToRefreshExpandableListView) again.findViewById(R.id.activity_car_alarm_category_expandableListGL)).getRefreshableView();
        android.widget.ExpandableListAdapter cars2 = list2.getExpandableListAdapter();
        // Reopening must show the first alarm type of the first car ticked, as saved, and its
        // second type unticked.
        assertTrue(((CheckBox) cars2.getChildView(0, 0, false, null, list2).findViewById(R.id.item_car_alarm_expandable_CheckBox)).isChecked());
        assertFalse(((CheckBox) cars2.getChildView(0, 1, false, null, list2).findViewById(R.id.item_car_alarm_expandable_CheckBox)).isChecked());

        // 清空订阅 must empty CarIDs on the server, make the push service drop 1001, and reload the
        // list to its first page of ten cars.
        again.findViewById(R.id.activity_car_alarm_category_NoAllCar).performClick();
        host.run(1500);
        assertEquals(0, gpsUser().getAsJsonArray("CarIDs").size());
        until(() -> push.subscriptions.values().stream().noneMatch(s -> s.contains("1001")), "unsubscription");
        android.widget.ExpandableListAdapter cleared = list2.getExpandableListAdapter();
        assertEquals(10, cleared.getGroupCount());
        assertEquals("苏A12345", AppHost.texts(cleared.getGroupView(0, false, null, list2)).get(0));
    }

    private static void clickText(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case;
        // the first match is clicked, and none fails the test.
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + text, out.isEmpty());
        out.get(0).performClick();
    }
}
