/*
 * Robolectric tests that drive the main screen and the platform-account Bind screens against the
 * stub server held by AppHost, checking both what the screens show and what the server's tables
 * and call log hold afterwards. keepData snapshots the server data, clears the call log and starts
 * the location service before each test. restoreData puts three tables back and resets a static
 * flag after each test, so binding, switching or deleting accounts in one test cannot change the
 * next. The private helpers type an account by hand, round-trip a QR scan, and read the bound list
 * and the user rows that the tests assert on.
 */
package com.zalnolor.CarManagementCommon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.service.AMapLocationService;
import com.zalnolor.CarManagementCommon.view.HomeHeaderView;
import com.zalnolor.CarManagementCommon.widget.AdWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GPS platform accounts and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHomeJobsTest {
    /**
     * A fresh AppHost for every test, since JUnit builds a new instance of the class for each test
     * method.
     */
    private final AppHost host = new AppHost();
    private JsonObject saved;

    @Before
    public void keepData() throws Exception {
        // deepCopy keeps the snapshot apart from the live data, so the edits a test makes to the
        // server's tables never reach the copy used to restore them.
        saved = AppHost.server().data.deepCopy();
        // Emptied here so the calls.toString().contains checks below match only the requests made
        // by the current test.
        AppHost.server.calls.clear();
        // the system runs the location service the app starts
        Robolectric.buildService(AMapLocationService.class).create().startCommand(0, 1);
    }

    @After
    public void restoreData() {
        // Only these three tables are put back; a test that edits any other server table has to
        // undo that change itself.
        for (String table : new String[]{"users", "gpsUsers", "cars"}) {
            AppHost.server.data.add(table, saved.get(table));
        }
        // switchAccount leaves this static flag set to true, and without this reset a later test
        // would start with it still set.
        TApplication.IS_REFRESH_GPSUSER = false;
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A linear scan of the users table by UserName; the first match is returned as the live
     * object, so later reads see server-side changes.
     */
    private static JsonObject user(String name) {
        for (com.google.gson.JsonElement e : AppHost.server.table("users")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        // A missing user fails the test with the searched name as the message rather than with a
        // null dereference later.
        throw new AssertionError(name);
    }

    /**
     * Reads every text in the newest dialog's view tree and joins them through the list's
     * toString, so callers can check a message with contains.
     */
    private static String dialogText() {
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    /**
     * Gson prints the array compactly, for example "[101,102]", which is the exact form the
     * assertions compare against.
     */
    private static String ids(String name) {
        return user(name).getAsJsonArray("GpsUserIDs").toString();
    }

    /** Opens the manual entry of a Bind screen from its 新增 and types an account. */
    private void bindByHand(Activity bind, String name, String password, String platform) {
        AppHost.find(bind.getWindow().getDecorView(), "添加").performClick();
        // The 添加 tap opens a choice dialog, and picking 手动输入 in it opens the entry form as the
        // application's latest popup window.
        host.clickInDialog("手动输入");
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.view_bind_gps_user_et_userName)).setText(name);
        ((EditText) popup.findViewById(R.id.view_bind_gps_user_et_password)).setText(password);
        // A null platform leaves that field as the screen filled it; the Jiangsu screen test
        // relies on this and never types a platform ID.
        if (platform != null) {
            ((EditText) popup.findViewById(R.id.view_bind_gps_user_et_platformID)).setText(platform);
        }
        popup.findViewById(R.id.view_bind_gps_user_btn_toBind).performClick();
        // The wait after the bind tap lets the bind request finish before the caller checks the
        // toast, the list or the server rows.
        host.run(1500);
    }

    private static String listed(Activity bind) {
        // Returns the texts of the bound-account list joined as one string; an empty list gives
        // "[]".
        return AppHost.texts(bind.findViewById(R.id.activity_bind_viewUsers)).toString();
    }

    /** Types what a scan would read into the scanner the Bind screen opened, and hands it back. */
    private void scan(Activity bind, String text) {
        // The Bind screen must already have started the scanner for a result; this call takes that
        // request off the queue, so each scan needs its own 添加 tap first.
        ShadowActivity.IntentForResult req = Shadows.shadowOf(bind).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, req.intent).setup().get();
        ((EditText) capture.findViewById(CaptureActivity.INPUT_ID)).setText(text);
        AppHost.find(capture.getWindow().getDecorView(), "确定").performClick();
        ShadowActivity sc = Shadows.shadowOf(capture);
        // Hands the scanner's result code and intent back to the Bind screen, just as returning
        // from the scanner would on a device.
        Shadows.shadowOf(bind).receiveResult(req.intent, sc.getResultCode(), sc.getResultIntent());
        host.run(300);
    }

    /** Counts of the platform account; tapping 离线 opens the car tab, whose fresh counts reach 首页. */
    @Test
    public void dashboardShowsCountsAndOpensCarTab() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        assertEquals("江苏运输公司", text(main, R.id.view_home_header_company_title));
        // The four header counts must agree: 3 online plus 1 offline makes the 4 cars in total.
        assertEquals("4", text(main, R.id.view_home_header_all_car_number));
        assertEquals("3", text(main, R.id.view_home_header_online_car_number));
        assertEquals("1", text(main, R.id.view_home_header_offline_car_number));
        assertEquals("1", text(main, R.id.view_home_header_alarm_car_number));
        assertEquals("2", text(main, R.id.view_home_header_CompanyCount));
        assertEquals("5", text(main, R.id.view_home_header_UserCount));
        // The report is requested for platform user 101, the account that ids("13800000001") lists
        // for this login.
        assertTrue(AppHost.server.calls.toString().contains("GetUserReport {\"UserID\":\"101\"}"));

        // Changes the server data before the tap so that the car tab loads the new status; one
        // more car offline turns 3/1 into 2/2.
        AppHost.server.table("cars").get(0).getAsJsonObject().addProperty("Status", "offline");
        main.findViewById(R.id.view_home_header_offline_car).performClick();
        host.run(1500);
        // Tab index 1 is the car tab that the offline count opens.
        assertEquals(1, ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(1, HomeHeaderView.isCar);
        // Going back to tab 0 is what shows the header after it has taken the fresh counts.
        tab(main, 0);
        assertEquals("2", text(main, R.id.view_home_header_online_car_number));
        assertEquals("2", text(main, R.id.view_home_header_offline_car_number));
    }

    /** The located city's weather, then a city picked in the drawer, kept in the Weather table. */
    @Test
    public void weatherCardShowsPickedCity() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        // The city comes from the location service started in keepData.
        assertEquals("南京", text(main, R.id.view_home_header_location));
        assertEquals("多云", text(main, R.id.view_home_header_tvWeather));

        AppHost.find(main.findViewById(R.id.fragment_home_toolbar), "南京市").performClick();
        host.run(300);
        android.support.v4.widget.DrawerLayout drawer = main.findViewById(R.id.fragment_home_toolbar_dl_left);
        // Draws frames so the drawer's opening animation finishes before isDrawerOpen is checked.
        AppHost.frames(main.getWindow().getDecorView(), 40);
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.END));
        ListView cities = main.findViewById(R.id.fragment_home_listview_all_city);
        // The list is measured and laid out by hand so that its rows exist as child views; without
        // this, find has no 北京 row to tap.
        cities.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 320, 2000);
        AppHost.find(cities, "北京").performClick();
        host.run(1500);
        assertEquals("北京", text(main, R.id.view_home_header_location));
        assertEquals("晴", text(main, R.id.view_home_header_tvWeather));
        assertEquals("2", text(main, R.id.view_home_header_tvTemperature));
        ImageView icon = main.findViewById(R.id.view_home_header_draweeViewWeather);
        assertEquals(R.mipmap.weather_qing, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The picked city goes to the server as Address, and the answer must also be stored in the
        // Weather table checked below.
        assertTrue(AppHost.server.calls.toString().contains("GetWeatherInfoData {\"Address\":\"北京\"}"));
        try (android.database.Cursor c = db().rawQuery("SELECT type FROM Weather WHERE City=?", new String[]{"北京"})) {
            assertTrue(c.moveToNext());
            assertEquals("晴", c.getString(0));
        }
    }

    /**
     * Opens the per-login database file named after the phone number; flag 0 is
     * SQLiteDatabase.OPEN_READWRITE.
     */
    private static android.database.sqlite.SQLiteDatabase db() {
        return android.database.sqlite.SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("13800000001").getPath(), null, 0);
    }

    /** The province's oil prices, each grade titled, kept in the Oil table. */
    @Test
    public void oilCardShowsProvincePrices() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        assertEquals("92", text(main, R.id.view_home_header_oliTypeA));
        assertEquals("7.77元/升", text(main, R.id.view_home_header_gasoline_p1));
        assertEquals("汽油", text(main, R.id.view_home_header_oliTypeTxtA));
        assertEquals("0", text(main, R.id.view_home_header_oliTypeB));
        assertEquals("柴油", text(main, R.id.view_home_header_oliTypeTxtB));
        assertEquals("汽油", text(main, R.id.view_home_header_oliTypeTxtD));
        assertEquals("9.05元/升", text(main, R.id.view_home_header_gasoline_p4));
        // The province row also holds the grade prices that the card does not show, such as
        // oil2_value.
        try (android.database.Cursor c = db().rawQuery("SELECT oil2_value FROM Oil WHERE Address=?", new String[]{"江苏"})) {
            assertTrue(c.moveToNext());
            assertEquals("6.95", c.getString(0));
        }
    }

    /** The banner holds the ads the server lists and pages through them. */
    @Test
    public void adBannerPagesThroughAds() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        AdWidget ad = main.findViewById(R.id.view_home_header_ad);
        // The banner must hold one page for each of the two ads the server lists.
        assertEquals(2, ad.topView.size());
        int page = ad.viewPager.getCurrentItem();
        host.run(3200);
        // With two pages, 1 - page is the other page (0 becomes 1, 1 becomes 0), so after 3.2
        // seconds the banner must have turned over once.
        assertEquals(1 - page, ad.viewPager.getCurrentItem());
        assertEquals("安全驾驶", TApplication.advertisingList.get(0).getTitle());
    }

    /** A user without platform binds one by hand from the main screen's prompt; home counts follow. */
    @Test
    public void bindByHandFromPrompt() throws Exception {
        // This login has no platform account, so the main screen prompts to bind one, and
        // confirming the prompt opens BindActivity.
        MainActivity main = host.startLoggedIn("13800000002", "123456");
        host.clickInDialog("确定");
        BindActivity bind = host.await(BindActivity.class, 3000);
        View tip = bind.findViewById(R.id.activity_bind_llayout_tip);
        assertTrue(tip.isShown());
        AppHost.find(tip, "关闭").performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // A wrong password must only toast; the second try with the right password binds, and the
        // user's GpsUserIDs become [101].
        bindByHand(bind, "jsyy", "wrong", "1");
        assertEquals("平台账号或密码错误", ShadowToast.getTextOfLatestToast());
        bindByHand(bind, "jsyy", "jsyy123", "1");
        assertTrue(listed(bind).contains("jsyy"));
        assertEquals("[101]", ids("13800000002"));
        // Waits again so the main screen can reload the header with the newly bound account's four
        // cars.
        host.run(1500);
        assertEquals("4", text(main, R.id.view_home_header_all_car_number));
    }

    /** Binding on JiangsuCompany's Bind screen (from Mine): platform 158 takes the password as MD5. */
    @Test
    public void bindByHandOnJiangsuScreen() throws Exception {
        Activity bind = mineBind(host.startLoggedIn("13800000001", "123456"));
        bindByHand(bind, "nanjing", "nj123", null);
        // The MD5 is computed with the same utility the app uses, so the check matches the hashed
        // password field of the request.
        assertTrue(AppHost.server.calls.toString().contains("\"GpsPassword\":\"" + md5("nj123") + "\""));
        assertTrue(listed(bind).contains("nanjing"));
        // The new account is appended after the existing 101.
        assertEquals("[101,102]", ids("13800000001"));
    }

    /** Mine → 监控平台账号: the Bind screen MyFragment opens. */
    private Activity mineBind(MainActivity main) {
        // Tab index 3 is Mine, where the bind row opens the JiangsuCompany variant of the Bind
        // screen.
        tab(main, 3);
        main.findViewById(R.id.fragment_my_txt_bind).performClick();
        return host.await(com.zalnolor.JiangsuCompany.activities.BindActivity.class, 3000);
    }

    private void tab(MainActivity main, int index) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        // Waits after every tab switch so the tab's fragment can load before it is read.
        host.run(500);
    }

    private static String md5(String s) {
        return com.zalnolor.baseproject.util.EncryptUtil.md5Encrypt(s);
    }

    /** A scanned text that is no account shows the tip; the account's JSON binds. */
    @Test
    public void bindByQrCode() throws Exception {
        host.startLoggedIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class);
        // Built straight from an intent rather than reached through a menu, because the scan flow
        // only needs the Bind screen.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, open).setup().get();
        AppHost.find(bind.getWindow().getDecorView(), "添加").performClick();
        host.clickInDialog("二维码扫描");
        // Plain text that is not an account's JSON must only raise the error tip and bind nothing.
        scan(bind, "hello");
        assertEquals(bind.getString(R.string.qrcode_error_tip), ShadowToast.getTextOfLatestToast());
        AppHost.find(bind.getWindow().getDecorView(), "添加").performClick();
        host.clickInDialog("二维码扫描");
        scan(bind, "{\"UserName\":\"nanjing\",\"Password\":\"nj123\",\"PlatformID\":\"158\"}");
        // The scanned JSON asks for confirmation before it binds, and 是 accepts it.
        host.clickInDialog("是");
        host.run(1500);
        assertTrue(listed(bind).contains("nanjing"));
        assertEquals("[101,102]", ids("13800000001"));
    }

    /** From Mine, a tap and confirm switches the current account and 首页 follows; a platform password changed since binding gives 601 and offers to bind again. */
    @Test
    public void switchAccount() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        Activity bind = mineBind(main);
        bindByHand(bind, "nanjing", "nj123", null);
        ListView list = bind.findViewById(R.id.activity_bind_viewUsers);
        // Row 1 is the nanjing account bound just above, behind jsyy at row 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        host.clickInDialog("确定");
        host.run(1500);
        assertEquals(102, user("13800000001").get("CurrentGpsUserID").getAsInt());
        assertTrue(TApplication.userInfoBean.getGpsUserList().get(1).isCurrentBindUser());
        tab(main, 0);
        assertEquals("南京物流", text(main, R.id.view_home_header_company_title));
        assertEquals("1", text(main, R.id.view_home_header_all_car_number));

        list.performItemClick(list.getChildAt(0), 0, 0);
        host.clickInDialog("确定");
        host.run(1500);
        // Changing the stored password of the second platform account makes the next switch to it
        // fail on the server.
        AppHost.server.table("gpsUsers").get(1).getAsJsonObject().addProperty("GpsUserPassWord", "changed");
        list.performItemClick(list.getChildAt(1), 1, 1);
        host.clickInDialog("确定");
        host.run(1500);
        assertTrue(dialogText(), dialogText().contains("当前绑定nanjing的账号密码异常,是否重新绑定?"));
        // The failed switch leaves the current account at 101, and the dialog offers to bind
        // nanjing again.
        assertEquals(101, user("13800000001").get("CurrentGpsUserID").getAsInt());
        host.clickInDialog("确定");
        assertTrue(dialogText().contains("您需要手动输入还是扫描二维码？"));
        // Accepting the rebind sets the static flag that restoreData resets.
        assertTrue(TApplication.IS_REFRESH_GPSUSER);
    }

    /** From Mine, a long press deletes the account; with none left the app asks to bind again and 首页 drops the company. */
    @Test
    public void deleteLastAccount() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        Activity bind = mineBind(main);
        ListView list = bind.findViewById(R.id.activity_bind_viewUsers);
        // The listener is called directly with row 0, jsyy, the login's only account.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertTrue(dialogText().contains("删除平台账号：jsyy"));
        host.clickInDialog("确定");
        host.run(1500);
        // With the last account deleted, both the server row and the list are empty, and the app
        // prompts for a new binding.
        assertEquals("[]", ids("13800000001"));
        assertEquals("[]", listed(bind));
        assertTrue(dialogText(), dialogText().contains("当前无绑定账号，是否绑定?"));
        tab(main, 0);
        // With no account left, the home header hides the company title.
        assertEquals(View.GONE, main.findViewById(R.id.view_home_header_company_title).getVisibility());
    }
}
