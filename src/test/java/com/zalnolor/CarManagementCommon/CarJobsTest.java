/*
 * Drives the app's car features end to end under Robolectric: the online and offline lists,
 * favourites, company-tree and text search, the single-car, multi-car and cluster maps, and the
 * single-car map's menu. Each test builds an AppHost and logs in through carTab, directly or
 * through search or carMap. It then walks the screens with the view-tree helpers click, collect
 * and menu, and lets time pass with host.run and host.await. Tests that change server data either
 * add rows with addCars, which removeCars drops after the test, or edit a row from car(id) and put
 * the value back in a finally block. Preference files set by onPlatform158 or polling are cleared
 * in finally, and accounts changed by onPlatform158 are restored from the snapshot it takes.
 */
package com.zalnolor.CarManagementCommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.AmapCarsAllMapActivity;
import com.zalnolor.CarManagementCommon.activities.AmapCarsNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.CarInfoActivity;
import com.zalnolor.CarManagementCommon.activities.CollectActivity;
import com.zalnolor.CarManagementCommon.activities.GPSNaviActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.NewSearchCarActivity2;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.service.AMapLocationService;
import com.zalnolor.CarManagementCommon.service.GetDataService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cars, search, favourites and live maps, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    /**
     * Rows appended by addCars, kept so removeCars can take the same objects out of the cars table
     * after the test.
     */
    private final List<JsonObject> added = new ArrayList<>();

    /** Adds online cars to 苏州分公司 in the stand-in's data for one test. */
    private void addCars(int n) throws Exception {
        // Each copy gets its own id, plate and latitude; for i = 1 that is CarID 1301, plate
        // 苏E91001 and Lat 31.301.
        for (int i = 1; i <= n; i++) {
            // deepCopy keeps the edits below off the source row, the fourth in the table, which
            // stays in place.
            JsonObject c = AppHost.server().table("cars").get(3).getAsJsonObject().deepCopy();
            c.addProperty("CarID", 1300 + i);
            c.addProperty("CarMark", "苏E9" + (1000 + i));
            c.addProperty("Lat", 31.3 + i / 1000.0);
            added.add(c);
            // Adding to the live table means the next server call already returns the copy.
            AppHost.server.table("cars").add(c);
        }
    }

    @After
    public void removeCars() {
        // Runs after every test, passing or failing; each added row is removed from the table by
        // JSON equality.
        for (JsonObject c : added) {
            AppHost.server.table("cars").remove(c);
        }
        // savedAccounts is set only by onPlatform158, so tests that never call it skip this; only
        // the users and gpsUsers members are put back, replacing the edited ones.
        if (savedAccounts != null) {
            AppHost.server.data.add("users", savedAccounts.get("users"));
            AppHost.server.data.add("gpsUsers", savedAccounts.get("gpsUsers"));
        }
    }

    /**
     * Copy of the whole server data, taken before onPlatform158 edits the account tables; null
     * when that method was not called.
     */
    private JsonObject savedAccounts;

    /**
     * The user's current account is nanjing, on platform 158 where no push service runs, seeing
     * jsyy's cars; refresh every n seconds, the push subscription left at its default (on).
     */
    private android.content.SharedPreferences onPlatform158(int seconds) throws Exception {
        // The snapshot comes before any edit, so removeCars can undo all of them.
        savedAccounts = AppHost.server().data.deepCopy();
        // The second gpsUsers row moves to company 11, and the first user gets gps users 101 and
        // 102, with 102 current.
        AppHost.server.table("gpsUsers").get(1).getAsJsonObject().addProperty("CompanyID", 11);
        JsonObject user = AppHost.server.table("users").get(0).getAsJsonObject();
        user.add("GpsUserIDs", com.google.gson.JsonParser.parseString("[101,102]"));
        user.addProperty("CurrentGpsUserID", 102);
        // The interval goes into the CarMointoringTime preference file under key time; callers
        // clear that file in finally so the value does not carry into other tests.
        android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("CarMointoringTime", 0);
        prefs.edit().putInt("time", seconds).commit();
        return prefs;
    }

    private static JsonObject car(int id) {
        // Linear scan that returns the live row, so a caller's addProperty changes what the server
        // reports next; null when no row has that id.
        for (JsonElement e : AppHost.server.table("cars")) {
            if (e.getAsJsonObject().get("CarID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static MainActivity carTab(AppHost host) throws Exception {
        // Logs in with the agent account, selects the second tab, then lets 2.5 s of scheduled
        // work run so both lists have their first pages.
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        host.run(2500);
        return main;
    }

    private static ListView list(Activity a, int id) {
        // PullToRefreshListView wraps the real ListView; the other helpers work on the inner one.
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static android.widget.ListAdapter rows(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // Header or footer views around the list would shift positions and counts, so the wrapped
        // adapter is used and index 0 is the first data row.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row from current data rather than
        // reuse a shown one.
        return rows(list).getView(i, null, list);
    }

    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Each row becomes its texts joined by "|", e.g. "苏A12345|正常|…", so asserts can check
            // the plate as the first field.
            out.add(String.join("|", AppHost.texts(row(list, i))));
        }
        return out;
    }

    /** Taps the button with this text on the latest dialog. */
    private static void dialogButton(AppHost host, String text) {
        // Expects a dialog to have been shown; the search starts from its decor view so a button
        // anywhere in its layout is found.
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.getWindow().getDecorView(), text);
        host.run(1500);
    }

    private static boolean click(View v, String text) {
        // Buttons are TextViews, so this matches them too; contentEquals compares characters
        // whatever CharSequence the view holds, and isShown skips hidden views with the same text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v.performClick();
        }
        // Depth-first; the first shown match is clicked and its performClick result, true when a
        // listener ran, ends the search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collect(View v, Class<?> cls, List<View> out) {
        // Pre-order: a matching view comes before its descendants, so the list follows layout-tree
        // order.
        if (cls.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    /** Opens the live map's floating menu and taps its n-th action (1 navigate ... 6 oil, 7 info), then confirms. */
    private static void menu(AppHost host, Activity map, int n) {
        List<View> buttons = new ArrayList<>();
        // An empty first search means the floating menu's sub-buttons are not in the window yet.
        collect(map.getWindow().getDecorView(), com.oguzdev.circularfloatingactionmenu.library.SubActionButton.class, buttons);
        if (buttons.isEmpty()) {
            // Opens the menu, waits 800 ms for its buttons to appear, then searches again.
            map.findViewById(R.id.activity_amap_car_nowmap_btn_menu).performClick();
            host.run(800);
            collect(map.getWindow().getDecorView(), com.oguzdev.circularfloatingactionmenu.library.SubActionButton.class, buttons);
        }
        // n is 1-based over the buttons in layout-tree order; an n past the count throws
        // IndexOutOfBoundsException.
        buttons.get(n - 1).performClick();
        host.run(500);
    }

    /** A finger tap on the marker as the map draws it. */
    private static void tap(MapView view, Marker m) {
        // The projection turns the marker's LatLng into the pixel where the map now draws it, so
        // the tap follows pan and zoom.
        Point p = view.getMap().getProjection().toScreenLocation(m.getPosition());
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart read as a tap, not a drag; meta state 0 means
        // no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Counts title the pages, ten rows a page with addresses, pull-up pages, pull-down refreshes, a tap opens the map. */
    @Test
    public void carListsPageAndRefresh() throws Exception {
        // Nine added cars and the three online cars already there give 12 online and one offline;
        // the first page holds ten rows.
        addCars(9);
        AppHost host = new AppHost();
        MainActivity main = carTab(host);
        assertTrue(host.texts().contains("在线车辆:\n12"));
        assertTrue(host.texts().contains("离线车辆:\n1"));
        ListView online = list(main, R.id.fragment_car_online_prl_content);
        assertEquals(10, rows(online).getCount());
        // The row text is the failure message; the position must show as 北纬 and 东经 with four
        // decimals.
        assertTrue(rowTexts(online).get(0), rowTexts(online).get(0).startsWith("苏A12345|正常|") && rowTexts(online).get(0).contains("北纬32.0610 东经118.7780"));
        assertTrue(String.join("|", AppHost.texts(row(list(main, R.id.fragment_car_offline_prl_content), 0))).startsWith("苏E34567|离线|"));

        ((PullToRefreshListView) main.findViewById(R.id.fragment_car_online_prl_content)).triggerPullUp();
        host.run(1500);
        assertEquals(12, rows(online).getCount());
        // While this ReportJobsTest helper holds GetOnlineCMCarThreadPageListForAndroid, a third
        // pull-up runs; restore in finally puts the method back even if that throws, so the next
        // pull-up reaches it and gets the no-more-data toast.
        ReportJobsTest.PlatformServerMethod page = new ReportJobsTest.PlatformServerMethod("GetOnlineCMCarThreadPageListForAndroid");
        try {
            ((PullToRefreshListView) main.findViewById(R.id.fragment_car_online_prl_content)).triggerPullUp();
            host.run(1500);
        } finally {
            page.restore();
        }
        ((PullToRefreshListView) main.findViewById(R.id.fragment_car_online_prl_content)).triggerPullUp();
        host.run(1500);
        assertEquals("在线车辆没有更多数据了", ShadowToast.getTextOfLatestToast());

        // Taking 1301 offline changes the count; the pull-down reloads from page one, giving 11
        // online and ten rows.
        car(1301).addProperty("Status", "offline");
        ((PullToRefreshListView) main.findViewById(R.id.fragment_car_online_prl_content)).triggerPullDown();
        host.run(2500);
        assertTrue(host.texts().contains("在线车辆:\n11"));
        List<String> rows = rowTexts(online);
        assertEquals(10, rows.size());
        // Ten distinct plates among ten rows means no car appears twice after the refresh.
        assertEquals(10, rows.stream().map(r -> r.split("\\|")[0]).distinct().count());

        // The first row is 苏A12345, and tapping it opens the single-car map for that plate.
        row(online, 0).performClick();
        AmapCarNowMapActivity map = host.await(AmapCarNowMapActivity.class, 3000);
        host.run(1500);
        assertEquals("苏A12345", text(map, R.id.activity_amap_car_now_map_tvCarMark));
    }

    /** A starred car is kept in CarCollect, listed under Mine → favourites, opens its map; 多车监控 opens the multi-car map. */
    @Test
    public void favouriteCars() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = carTab(host);
        ListView online = list(main, R.id.fragment_car_online_prl_content);
        View r = row(online, 1);
        // Row 1 is 苏A23456, car 1002; tapping its star stores it in the local database and toasts
        // the plate.
        r.findViewById(R.id.item_car_collect_cb_collect).performClick();
        host.run(1000);
        assertEquals("收藏车辆：苏A23456", ShadowToast.getTextOfLatestToast());
        // Unchecked cast of the database result; exactly one stored record, with id 1002.
        List<CarThreadBean> stored = (List<CarThreadBean>) DataBaseUtils.getCollectCar().getObject();
        assertEquals(1, stored.size());
        assertEquals(1002, stored.get(0).getCarID());

        CollectActivity favourites = favourites(host, main);
        ListView cars = favourites.findViewById(R.id.activity_collect_viewCars);
        assertEquals(1, cars.getAdapter().getCount());
        assertTrue(AppHost.texts(cars.getAdapter().getView(0, null, cars)).contains("苏A23456"));
        // The id argument 1002 matches the stored car; the map receives the plate through
        // intent_carMark_key.
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 1002);
        assertEquals("苏A23456", host.await(AmapCarNowMapActivity.class, 3000).getIntent().getExtras().getString(main.getString(R.string.intent_carMark_key)));

        // The map opened on top of the favourites screen, so host.current is set back to it before
        // clicking there.
        host.current = favourites;
        click(favourites.getWindow().getDecorView(), "多车监控");
        AmapCarsNowMapActivity multi = host.await(AmapCarsNowMapActivity.class, 3000);
        // Car ids reach the multi-car map as a comma-terminated list, so one car gives "1002,".
        assertEquals("1002,", multi.getIntent().getStringExtra(main.getString(R.string.intent_carsID_key)));
    }

    /** Deleting a favourite removes the car whose star was tapped, also when the list redraws meanwhile. */
    @Test
    public void deletingAFavouriteRemovesTheTappedCar() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = carTab(host);
        ListView online = list(main, R.id.fragment_car_online_prl_content);
        // Stars rows 0 and 1, cars 1001 and 1002, with a second after each tap so the store
        // finishes.
        for (int i = 0; i < 2; i++) {
            row(online, i).findViewById(R.id.item_car_collect_cb_collect).performClick();
            host.run(1000);
        }
        CollectActivity favourites = favourites(host, main);
        ListView cars = favourites.findViewById(R.id.activity_collect_viewCars);
        // The test does not fix the favourites order, so it looks up which row holds 苏A23456.
        int at = AppHost.texts(cars.getAdapter().getView(0, null, cars)).contains("苏A23456") ? 0 : 1;
        cars.getAdapter().getView(at, null, cars).findViewById(R.id.item_car_collect_cb_collect).performClick();
        // Building the other row after the tap acts as a redraw before the dialog is confirmed;
        // the delete must still remove 1002 and leave 1001.
        cars.getAdapter().getView(1 - at, null, cars);
        host.clickInDialog(main.getString(R.string.dialog_confirm));
        host.run(1000);
        List<CarThreadBean> stored = (List<CarThreadBean>) DataBaseUtils.getCollectCar().getObject();
        assertEquals(1, stored.size());
        assertEquals(1001, stored.get(0).getCarID());
    }

    /** Mine → favourites. */
    private static CollectActivity favourites(AppHost host, MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // Tab index 3 is the fourth tab; 800 ms lets its fragment attach before its favourites
        // entry is clicked.
        host.run(800);
        main.findViewById(R.id.fragment_my_tv_collect).performClick();
        CollectActivity favourites = host.await(CollectActivity.class, 3000);
        host.run(1000);
        return favourites;
    }

    private static NewSearchCarActivity2 search(AppHost host, MainActivity main) {
        List<View> icons = new ArrayList<>();
        // The first ImageButton found depth-first in the car fragment's toolbar is taken as the
        // search button.
        collect(main.findViewById(R.id.fragment_car_Toolbar), android.widget.ImageButton.class, icons);
        icons.get(0).performClick();
        NewSearchCarActivity2 s = host.await(NewSearchCarActivity2.class, 3000);
        host.run(1500);
        return s;
    }

    private static int treeRow(ListView tree, String name) {
        // Returns the first row whose texts include name; a missing name fails the test with an
        // AssertionError naming it.
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if (AppHost.texts(tree.getAdapter().getView(i, null, tree)).contains(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in the tree");
    }

    private static List<String> treeNames(ListView tree) {
        List<String> out = new ArrayList<>();
        // Every row's texts, flattened in row order, so one list compare checks the whole visible
        // tree.
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            out.addAll(AppHost.texts(tree.getAdapter().getView(i, null, tree)));
        }
        return out;
    }

    /** The agent's company tree (a company's cars all chosen go as that company), then text search from the server and narrowing from the cache. */
    @Test
    public void searchCars() throws Exception {
        AppHost host = new AppHost();
        NewSearchCarActivity2 s = search(host, carTab(host));
        ListView tree = s.findViewById(R.id.activity_search_car_level_list);
        // Before expanding, the tree lists the company, its two cars and the collapsed 苏州分公司
        // branch, in that order.
        assertEquals(java.util.Arrays.asList("江苏运输公司", "苏A12345", "苏A23456", "苏州分公司"), treeNames(tree));
        int branch = treeRow(tree, "苏州分公司");
        // Clicking the branch row expands it so its cars become rows of their own.
        tree.performItemClick(tree.getAdapter().getView(branch, null, tree), branch, branch);
        host.run(1500);
        assertTrue(treeNames(tree).containsAll(java.util.Arrays.asList("苏E34567", "苏E45678")));
        tree.getAdapter().getView(treeRow(tree, "苏E34567"), null, tree).findViewById(R.id.id_treenode_check).performClick();
        tree.getAdapter().getView(treeRow(tree, "苏E45678"), null, tree).findViewById(R.id.id_treenode_check).performClick();
        // Cleared so calls.get(0) is the request this search makes.
        AppHost.server.calls.clear();
        s.findViewById(R.id.activity_search_cars_btn).performClick();
        AmapCarsNowMapActivity multi = host.await(AmapCarsNowMapActivity.class, 3000);
        // With both cars of the branch checked, the request sends company 13 in CompanyIDs and an
        // empty CarIDs instead of the two car ids.
        assertTrue(AppHost.server.calls.get(0), AppHost.server.calls.get(0).startsWith("GetCarInfoByCompanyIDAndCarIDs")
                && AppHost.server.calls.get(0).contains("\"CompanyIDs\":\"13,\"") && AppHost.server.calls.get(0).contains("\"CarIDs\":\"\""));
        assertEquals("13,", multi.getIntent().getStringExtra(s.getString(R.string.intent_companyIDs_key)));

        host.current = s;
        android.widget.EditText box = s.findViewById(R.id.etSearch);
        // "345" matches three plates, 苏A12345, 苏A23456 and 苏E34567; the first and third rows are
        // checked, the third with its latitude.
        box.setText("345");
        host.run(1500);
        ListView found = list(s, R.id.activity_search_car_content);
        List<String> rows = rowTexts(found);
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.get(0).startsWith("苏A12345") && rows.get(2).startsWith("苏E34567") && rows.get(2).contains("北纬31.2990"));
        AppHost.server.calls.clear();
        // "3456" drops 苏A12345; calls were cleared first, so the last assert shows that narrowing
        // sent no SearchAllCar request.
        box.setText("3456");
        host.run(1500);
        assertEquals(2, rowTexts(found).size());
        assertTrue(rowTexts(found).get(0).startsWith("苏A23456") && rowTexts(found).get(1).startsWith("苏E34567"));
        assertTrue(AppHost.server.calls.toString(), AppHost.server.calls.stream().noneMatch(c -> c.startsWith("SearchAllCar")));
    }

    /** The search screen's full-screen button opens the multi-car map; on platform 158 markers refresh on the set interval, counted down; a tapped marker shows its panel and address. */
    @Test
    public void multiCarLiveMap() throws Exception {
        AppHost host = new AppHost();
        // Two-second refresh on platform 158; finally restores the moved car and clears the
        // preferences even when an assert fails.
        android.content.SharedPreferences prefs = onPlatform158(2);
        try {
            NewSearchCarActivity2 s = search(host, carTab(host));
            s.findViewById(R.id.activity_search_car_FloatingActionButton).performClick();
            AmapCarsNowMapActivity multi = host.await(AmapCarsNowMapActivity.class, 3000);
            host.run(1500);
            MapView view = multi.findViewById(R.id.activity_amap_car_now_map_viewMap);
            List<Marker> markers = view.getMap().getMapScreenMarkers();
            // Four markers are on screen, and the countdown view shows.
            assertEquals(4, markers.size());
            assertTrue(multi.findViewById(R.id.activity_amap_car_now_map_viewTimer).isShown());
            car(1004).addProperty("Lat", 31.32);
            // The new latitude only reaches the map through a refresh; 3 s covers one 2 s
            // interval.
            host.run(3000);
            Marker moved = null;
            for (Marker m : view.getMap().getMapScreenMarkers()) {
                // Markers carry the car id as their title; the last marker titled 1004 is kept.
                if ("1004".equals(m.getTitle())) {
                    moved = m;
                }
            }
            assertEquals(31.32, moved.getPosition().latitude, 1e-9);
            tap(view, moved);
            host.run(800);
            assertEquals("苏E45678", text(multi, R.id.activity_amap_cars_now_map_tvCarMark));
            // The panel shows the tapped car's plate and its position at four decimals, so the
            // change to 31.32 reads 31.3200.
            assertTrue(text(multi, R.id.activity_amap_cars_now_map_tvLocation).startsWith("北纬31.3200 东经120.6200"));
        } finally {
            car(1004).addProperty("Lat", 31.31);
            prefs.edit().clear().commit();
        }
    }

    /** The monitoring settings: refresh every n seconds by polling, push subscription off. */
    private static android.content.SharedPreferences polling(int seconds) {
        // Two preference files: the subscription flag under the sp_subscribe_car_monitoring names
        // is set to 0, and CarMointoringTime gets the interval with isOpen 1.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.sp_subscribe_car_monitoring), 0).edit()
                .putInt(app.getString(R.string.sp_subscribe_car_monitoring_is_open), 0).commit();
        android.content.SharedPreferences prefs = app.getSharedPreferences("CarMointoringTime", 0);
        prefs.edit().putInt("time", seconds).putInt("isOpen", 1).commit();
        return prefs;
    }

    private static AmapCarNowMapActivity carMap(AppHost host, int row) throws Exception {
        MainActivity main = carTab(host);
        // row is a position on the online list's first page; the map gets 1.5 s to load the car.
        row(list(main, R.id.fragment_car_online_prl_content), row).performClick();
        AmapCarNowMapActivity map = host.await(AmapCarNowMapActivity.class, 3000);
        host.run(1500);
        return map;
    }

    /** One car's live position and address, refreshed on the interval on platform 158. */
    @Test
    public void oneCarLivePosition() throws Exception {
        AppHost host = new AppHost();
        android.content.SharedPreferences prefs = onPlatform158(2);
        try {
            // Row 0 is 苏A12345, car 1001.
            AmapCarNowMapActivity map = carMap(host, 0);
            assertEquals("苏A12345", text(map, R.id.activity_amap_car_now_map_tvCarMark));
            assertEquals("状态:在线", text(map, R.id.activity_amap_car_now_map_status));
            assertTrue(text(map, R.id.activity_amap_car_now_map_tvLocation).startsWith("北纬32.0610 东经118.7780"));
            // The standard-style button opens the style drawer from the end edge; AppHost.frames
            // runs 40 frames on the decor view so the slide can play before the checks.
            map.findViewById(R.id.activity_amap_car_now_map_btnAmpStyle_standard).performClick();
            AppHost.frames(map.getWindow().getDecorView(), 40);
            android.support.v4.widget.DrawerLayout styles = map.findViewById(R.id.activity_amap_car_now_map_dl_left);
            assertTrue(styles.isDrawerOpen(android.view.Gravity.END));
            // The assert expects the drawer layout's first child at a negative x while the end
            // drawer is open.
            assertTrue(styles.getChildAt(0).getTranslationX() < 0);
            car(1001).addProperty("Lng", 118.79);
            // With a 2 s interval, 3 s covers a refresh carrying the new longitude; the server
            // calls are appended to the failure message.
            host.run(3000);
            assertTrue(text(map, R.id.activity_amap_car_now_map_tvLocation) + AppHost.server.calls, text(map, R.id.activity_amap_car_now_map_tvLocation).startsWith("北纬32.0610 东经118.7900"));
        } finally {
            // Puts back the longitude the row had before the test.
            car(1001).addProperty("Lng", 118.778);
            prefs.edit().clear().commit();
        }
    }

    /** Menu → car information shows GetCarInfoDetail's record. */
    @Test
    public void carDetails() throws Exception {
        AppHost host = new AppHost();
        AmapCarNowMapActivity map = carMap(host, 0);
        // Item 7 of the menu, then the dialog's 确定 button, leads to the information screen.
        menu(host, map, 7);
        dialogButton(host, "确定");
        CarInfoActivity info = host.await(CarInfoActivity.class, 3000);
        host.run(1000);
        List<String> t = host.texts();
        // t.toString() as the message lists every text on screen when a field is missing.
        assertTrue(t.toString(), t.contains("车型:重型货车") && t.contains("SIM卡:13900001001") && t.contains("司机:王师傅") && t.contains("设备号:13300001001"));
    }

    /** Before the car's data has come, the menu's track, video and information items and the ADAS button say so. */
    @Test
    public void carMenuWaitsForTheCarsData() throws Exception {
        AppHost host = new AppHost();
        AppHost.server();
        // The ReportJobsTest helper holds GetCMCarThreadByCarIDForAndroid for the whole test, so
        // the car's data never arrives; restore runs in finally.
        ReportJobsTest.PlatformServerMethod thread = new ReportJobsTest.PlatformServerMethod("GetCMCarThreadByCarIDForAndroid");
        try {
            AmapCarNowMapActivity map = carMap(host, 0);
            for (int item : new int[]{2, 4, 7}) {
                // Toasts are reset before each item so showedToast can only see that action's
                // toast.
                ShadowToast.reset();
                menu(host, map, item);
                dialogButton(host, "确定");
                assertTrue(ShadowToast.showedToast("获取不到车辆数据"));
            }
            ShadowToast.reset();
            map.findViewById(R.id.activity_amap_car_now_map_btn_adas).performClick();
            assertTrue(ShadowToast.showedToast("获取不到车辆数据"));
            // The ADAS button must not start any activity.
            assertNull(Shadows.shadowOf(map).getNextStartedActivity());
        } finally {
            thread.restore();
        }
    }

    /** Cut oil and power (142), then restore (143) as Break_Oil says; refused when Break_Oil is empty. */
    @Test
    public void cutAndRestoreOil() throws Exception {
        AppHost host = new AppHost();
        // One-second polling with push off, so the map sees Break_Oil changes within the 1.5 s
        // waits.
        android.content.SharedPreferences prefs = polling(1);
        try {
            AmapCarNowMapActivity map = carMap(host, 0);
            menu(host, map, 6);
            // With Break_Oil "0" the item asks to cut; confirming sends command 142 and the server
            // row turns to "1".
            assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发送断油断电命令？"));
            dialogButton(host, "确定");
            assertTrue(AppHost.server.calls.stream().anyMatch(c -> c.startsWith("toSendOilAndElectricity") && c.contains("\"strCMDID\":\"142\"")));
            assertEquals("1", car(1001).get("Break_Oil").getAsString());
            host.run(1500);
            // After a refresh the same item asks to restore; confirming turns the row back to "0".
            menu(host, map, 6);
            assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发送恢复油电命令？"));
            dialogButton(host, "确定");
            assertEquals("0", car(1001).get("Break_Oil").getAsString());
            car(1001).addProperty("Break_Oil", "");
            host.run(1500);
            menu(host, map, 6);
            // Once polled, an empty Break_Oil makes the item refuse with this toast.
            assertEquals("数据异常不能下发断油断电指令", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores "0" whichever step failed.
            car(1001).addProperty("Break_Oil", "0");
            prefs.edit().clear().commit();
        }
    }

    /** Menu → navigate drives from the located position to the car, spoken by TTSControllerUtils. */
    @Test
    public void navigateToCar() throws Exception {
        AppHost host = new AppHost();
        AmapCarNowMapActivity map = carMap(host, 0);
        // Starts AMapLocationService with flags 0 and start id 1, so a located position exists
        // before navigation.
        Robolectric.buildService(AMapLocationService.class).create().startCommand(0, 1);
        host.run(1000);
        menu(host, map, 1);
        dialogButton(host, "确定");
        GPSNaviActivity navi = host.await(GPSNaviActivity.class, 3000);
        host.run(1000);
        // The navigator must stay open, not close right after starting.
        assertFalse(navi.isFinishing());
        // the device's speech engine comes up, and speaks what the navigator said meanwhile
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        org.robolectric.Shadows.shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        // After onInit reports SUCCESS, some spoken text must start with 开始导航.
        assertTrue(org.robolectric.Shadows.shadowOf(tts).getSpokenTextList().stream().anyMatch(t -> t.startsWith("开始导航")));
    }

    /** With exactly 50 cars the full-screen button still opens the multi-car map. */
    @Test
    public void fiftyCarsOpenTheMultiCarMap() throws Exception {
        // 46 added plus the four cars already there make exactly 50, where the multi-car map is
        // still chosen; allCarsClusterMap adds 50 for 54 and gets the cluster map.
        addCars(46);
        AppHost host = new AppHost();
        NewSearchCarActivity2 s = search(host, carTab(host));
        s.findViewById(R.id.activity_search_car_FloatingActionButton).performClick();
        host.await(AmapCarsNowMapActivity.class, 3000);
    }

    /** A fill whose page fails still ends its round; the cluster map closes its dialog when the store or the server gives no cars. */
    @Test
    public void clusterMapDialogClosesWithoutCars() throws Exception {
        // Fifty added cars give 54, so the full-screen button leads to the cluster map.
        addCars(50);
        // Creates GetDataService before login so the fill started by the home screen has a
        // service.
        Robolectric.buildService(GetDataService.class).create();
        AppHost host = new AppHost();
        // The helper holds GetAllCarInfoData only while the car tab loads, so the fill's page
        // request meets it; restore comes before the later steps.
        ReportJobsTest.PlatformServerMethod fill = new ReportJobsTest.PlatformServerMethod("GetAllCarInfoData");
        MainActivity main;
        try {
            main = carTab(host);
            host.run(2500);
        } finally {
            fill.restore();
        }
        // The success broadcast must still go out, showing the round ended despite the failed
        // page.
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zalnolor.CarManagementCommon.action.get_allCar_success".equals(i.getAction())));
        NewSearchCarActivity2 s = search(host, main);
        s.findViewById(R.id.activity_search_car_FloatingActionButton).performClick();
        host.await(AmapCarsAllMapActivity.class, 3000);
        host.run(1000);
        // The cluster map's dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        host.current = s;
        ListView tree = s.findViewById(R.id.activity_search_car_level_list);
        // Checking the branch and tapping search opens the cluster map again for the chosen
        // company; GetCarInfoByCompanyIDAndCarIDs is held while it loads.
        tree.getAdapter().getView(treeRow(tree, "苏州分公司"), null, tree).findViewById(R.id.id_treenode_check).performClick();
        s.findViewById(R.id.activity_search_cars_btn).performClick();
        host.run(1500);
        ReportJobsTest.PlatformServerMethod chosen = new ReportJobsTest.PlatformServerMethod("GetCarInfoByCompanyIDAndCarIDs");
        try {
            host.await(AmapCarsAllMapActivity.class, 3000);
            host.run(1000);
        } finally {
            chosen.restore();
        }
        // The failed load shows this toast, and the dialog closes.
        assertEquals("获取车辆数据失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Home's get_allCar_Amap has GetDataService fill CarThread; over 50 cars the full-screen button opens the cluster map; one car's tap shows it. */
    @Test
    public void allCarsClusterMap() throws Exception {
        addCars(50);
        // GetDataService must exist for the fill the home screen starts.
        Robolectric.buildService(GetDataService.class).create();
        AppHost host = new AppHost();
        MainActivity main = carTab(host);
        host.run(2500);
        // The local car store ends with all 54 rows.
        assertEquals(54, ((List<?>) DataBaseUtils.getCar().getObject()).size());
        NewSearchCarActivity2 s = search(host, main);
        s.findViewById(R.id.activity_search_car_FloatingActionButton).performClick();
        AmapCarsAllMapActivity all = host.await(AmapCarsAllMapActivity.class, 3000);
        host.run(1500);
        MapView view = all.findViewById(R.id.activity_amap_car_all_map_viewMap);
        // Taps the first on-screen marker up to six times, stopping once the info panel shows;
        // every pass requires at least one marker.
        for (int i = 0; i < 6 && all.findViewById(R.id.activity_amap_car_all_infoLayout).getVisibility() != View.VISIBLE; i++) {
            List<Marker> markers = view.getMap().getMapScreenMarkers();
            assertFalse(markers.isEmpty());
            tap(view, markers.get(0));
            host.run(1000);
        }
        // Showing one car asks the server for it by id, and the panel's location starts with 北纬.
        assertTrue(AppHost.server.calls.stream().anyMatch(c -> c.startsWith("GetCarInfoByCarID")));
        assertTrue(text(all, R.id.activity_amap_car_all_tvLocation).startsWith("北纬"));
    }
}
