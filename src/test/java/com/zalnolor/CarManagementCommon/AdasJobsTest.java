/*
 * Checks the ADAS event screens end to end. A logged-in user reaches the time-range screen from a
 * car's live map and searches a range. The tests compare the shown rows with the fake server's
 * data, the server's recorded calls and the rows the app saved in its local SQLite database.
 * riskTime and search build the path each test starts from, pick fills the date and time dialogs,
 * and rows and dbRows read the screen and the database.
 */
package com.zalnolor.CarManagementCommon;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.CarRiskInfoActivity;
import com.zalnolor.CarManagementCommon.activities.CarRiskMultimediaActivity;
import com.zalnolor.CarManagementCommon.activities.CarRiskTimeActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ADAS events of a car in a time range, and their media. */
@RunWith(RobolectricTestRunner.class)
public class AdasJobsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // The fake server is set up before the host is created, in every test.
        AppHost.server();
        host = new AppHost();
    }

    /** Logged in, the cars tab, the row of 苏A12345, its live map, then its ADAS button. */
    private CarRiskTimeActivity riskTime() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        host.run(2500);
        ListView online = ((PullToRefreshListView) main.findViewById(R.id.fragment_car_online_prl_content)).getRefreshableView();
        ListAdapter cars = ((HeaderViewListAdapter) online.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < cars.getCount(); i++) {
            // getView builds a fresh row for each position, and clicking that row runs the row's
            // own listener. Every row showing the plate is clicked.
            View row = cars.getView(i, null, online);
            if (AppHost.texts(row).contains("苏A12345")) {
                row.performClick();
            }
        }
        host.await(AmapCarNowMapActivity.class, 3000);
        host.run(1500);
        // The ADAS button is on the live-map screen the host now follows.
        host.current.findViewById(R.id.activity_amap_car_now_map_btn_adas).performClick();
        return host.await(CarRiskTimeActivity.class, 3000);
    }

    /** Picks a date, then a time, in the dialogs the begin or end field opens. */
    private void pick(TextView field, int year, int month, int day, int hour, int minute) {
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so the calendar month is passed minus one: December, 12,
        // becomes 11.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time dialog, which becomes the latest dialog.
        host.run(100);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
    }

    private CarRiskInfoActivity search(CarRiskTimeActivity screen) {
        pick((TextView) screen.findViewById(R.id.activity_car_risk_time_tv_beginTime), 2026, 12, 16, 0, 0);
        // The range runs from 2026-12-16 00:00 to 2026-12-17 23:59, and the server call shows the
        // seconds as :00.
        pick((TextView) screen.findViewById(R.id.activity_car_risk_time_tv_endTime), 2026, 12, 17, 23, 59);
        screen.findViewById(R.id.activity_car_risk_time_tv_search).performClick();
        CarRiskInfoActivity info = host.await(CarRiskInfoActivity.class, 3000);
        host.run(2000);
        return info;
    }

    private static PullToRefreshListView list(CarRiskInfoActivity info) {
        return (PullToRefreshListView) info.findViewById(R.id.activity_car_risk_info_list);
    }

    /** Each shown row: type, time, speed and address. */
    private static List<List<String>> rows(CarRiskInfoActivity info) {
        ListAdapter a = list(info).getRefreshableView().getAdapter();
        List<List<String>> out = new ArrayList<>();
        ListView lv = list(info).getRefreshableView();
        int[] ids = {R.id.item_car_risk_info_txt_type, R.id.item_car_risk_info_txt_time, R.id.item_car_risk_info_txt_speed, R.id.item_car_risk_info_txt_location};
        for (int i = 0; i < a.getCount(); i++) {
            // Positions whose item is not a RecordListBean are skipped, so only event rows are
            // read.
            if (a.getItem(i) instanceof WebServiceResponseBean.RecordListBean) {
                View row = a.getView(i, null, lv);
                List<String> texts = new ArrayList<>();
                for (int id : ids) {
                    texts.add(((TextView) row.findViewById(id)).getText().toString());
                }
                out.add(texts);
            }
        }
        return out;
    }

    private static int dbRows(String where) {
        // Events are stored in a database named after the logged-in mobile. It is opened
        // read-only, the cursor is closed by try-with-resources, and the database is closed in
        // finally.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("13800000001").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // where is pasted into the SQL as given: pass an empty string for all rows or a full where
        // clause.
        try (Cursor c = db.rawQuery("select count(*) from AdasDrivingInfo " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void customRangeListsEventsTenAtATimeAndFiltersByType() throws Exception {
        CarRiskInfoActivity info = search(riskTime());
        assertTrue(AppHost.server.calls.stream().anyMatch(c -> c.contains("search2")
                && c.contains("<arg1>1001</arg1><arg2>2026-12-16 00:00:00</arg2><arg3>2026-12-17 23:59:00</arg3>")));
        // All 13 events are saved locally while the list shows only the first 10. One pull-up adds
        // the last 3 after them.
        assertEquals(13, dbRows(""));
        assertEquals(2, dbRows("where AdasEvents = '前车偏近'"));
        List<List<String>> page1 = rows(info);
        assertEquals(10, page1.size());
        assertEquals("碰撞", page1.get(0).get(0));
        assertEquals("2026-12-16 08:05:00", page1.get(0).get(1));
        assertEquals("52km/h", page1.get(0).get(2));
        assertTrue(host.texts().contains("苏A12345"));
        // The style drawer opens from the end side. After AppHost.frames runs 40 frames, its first
        // child must have moved left.
        info.findViewById(R.id.activity_car_risk_info_btnAmpStyle).performClick();
        AppHost.frames(info.getWindow().getDecorView(), 40);
        android.support.v4.widget.DrawerLayout styles = info.findViewById(R.id.activity_car_risk_info_dl_left);
        assertTrue(styles.isDrawerOpen(android.view.Gravity.END));
        assertTrue(styles.getChildAt(0).getTranslationX() < 0);

        list(info).triggerPullUp();
        host.run(1000);
        List<List<String>> all = rows(info);
        assertEquals(13, all.size());
        assertEquals(page1, all.subList(0, 10));
        assertEquals("2026-12-16 17:15:00", all.get(10).get(1));
        assertEquals("2026-12-16 18:15:00", all.get(11).get(1));
        assertEquals(java.util.Arrays.asList("急拐弯", "2026-12-17 07:50:00"), all.get(12).subList(0, 2));

        ViewGroup toolbar = (ViewGroup) info.findViewById(R.id.activity_car_risk_info_toolbar);
        Runnable openTypes = () -> {
            // The type filter is the last ImageButton in the toolbar, so the scan runs from the
            // end.
            for (int i = toolbar.getChildCount() - 1; i >= 0; i--) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                    break;
                }
            }
        };
        // 完成 with no type ticked keeps the list as it is.
        openTypes.run();
        ViewGroup none = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) none.getChildAt(0)).getChildAt(AppHost.texts(none.getChildAt(0)).indexOf("完成")).performClick();
        host.run(500);
        assertEquals(13, rows(info).size());

        openTypes.run();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) pop.getContentView();
        ListView types = (ListView) content.getChildAt(1);
        // Position 5 of the type list is 前车偏近. Ticking it and pressing 完成 leaves the 2 events of
        // that type, the same count the database holds.
        types.setItemChecked(5, true);
        assertEquals("前车偏近", types.getItemAtPosition(5));
        List<String> bar = AppHost.texts(content.getChildAt(0));
        ((ViewGroup) content.getChildAt(0)).getChildAt(bar.indexOf("完成")).performClick();
        host.run(1000);
        List<List<String>> filtered = rows(info);
        assertEquals(2, filtered.size());
        for (List<String> r : filtered) {
            assertEquals("前车偏近", r.get(0));
        }
    }

    @Test
    public void eventMediaOpensItsImagePageOrPlaysItsVideo() throws Exception {
        CarRiskInfoActivity info = search(riskTime());
        info.findViewById(R.id.activity_car_risk_info_btnMultimedia).performClick();
        CarRiskMultimediaActivity image = host.await(CarRiskMultimediaActivity.class, 3000);
        assertTrue(host.texts().contains("苏A12345"));
        android.webkit.WebView view = image.findViewById(R.id.activity_car_multimedia_web);
        ShadowWebView web = Shadows.shadowOf(view);
        // The first event opens an image page, loaded from the asset with type=1. Once the page
        // finishes, the app calls init with the server's crash data, which the page takes as
        // base64.
        assertEquals("file:///android_asset/car_media_information.html?type=1", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        String png = AppHost.server.data.getAsJsonObject("adas").getAsJsonObject("files").get("crash").getAsString();
        assertEquals("javascript:init('" + png + "')", web.getLastLoadedUrl());
        String page = new String(readAsset("car_media_information.html"), "UTF-8");
        assertTrue(page.contains("function init(base64)"));

        // host.current goes back to the list screen so the next steps follow it.
        host.current = info;
        // Row position 3 has no media, so a toast shows and nothing starts. Position 2 has a clip,
        // which is written to video.mp4 in the files folder and played from that path.
        list(info).getRefreshableView().performItemClick(null, 3, 3);
        info.findViewById(R.id.activity_car_risk_info_btnMultimedia).performClick();
        host.run(1000);
        assertEquals("没有媒体信息", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list(info).getRefreshableView().performItemClick(null, 2, 2);
        info.findViewById(R.id.activity_car_risk_info_btnMultimedia).performClick();
        CarRiskMultimediaActivity video = host.await(CarRiskMultimediaActivity.class, 3000);
        File file = new File(video.getFilesDir(), "video.mp4");
        String clip = AppHost.server.data.getAsJsonObject("adas").getAsJsonObject("files").get("clip").getAsString();
        // The file must hold the server's base64 clip, decoded.
        assertArrayEquals(Base64.getDecoder().decode(clip), Files.readAllBytes(file.toPath()));
        VideoView player = (VideoView) video.findViewById(R.id.activity_car_multimedia_video);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(file.getPath(), Shadows.shadowOf(player).getVideoURIString());
    }

    @Test
    public void rangeEndMustFollowBeginPresetsEndAtTodayAndEmptyRangesClose() throws Exception {
        CarRiskTimeActivity screen = riskTime();
        TextView begin = screen.findViewById(R.id.activity_car_risk_time_tv_beginTime);
        TextView end = screen.findViewById(R.id.activity_car_risk_time_tv_endTime);
        pick(begin, 2026, 12, 16, 10, 0);
        pick(end, 2026, 12, 16, 9, 0);
        // An end before the begin is refused with the error string, and no screen starts.
        screen.findViewById(R.id.activity_car_risk_time_tv_search).performClick();
        assertEquals(screen.getString(R.string.error_beginTime_bigger_endTime), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The yesterday button fills in yesterday 00:00 to today 00:00 and searches at once.
        // LocalDate prints as yyyy-MM-dd, the format the fields show.
        screen.findViewById(R.id.activity_car_risk_time_btnYesterday).performClick();
        String today = LocalDate.now() + " 00:00:00", yesterday = LocalDate.now().minusDays(1) + " 00:00:00";
        assertEquals(yesterday, begin.getText().toString());
        assertEquals(today, end.getText().toString());
        host.await(CarRiskInfoActivity.class, 3000);
        host.run(1500);
        assertTrue(AppHost.server.calls.stream().anyMatch(c -> c.contains("<arg2>" + yesterday + "</arg2><arg3>" + today + "</arg3>")));

        host.current = screen;
        pick(begin, 2026, 12, 1, 0, 0);
        pick(end, 2026, 12, 2, 0, 0);
        // A range with no events opens the result screen, which shows the sorry toast and
        // finishes.
        screen.findViewById(R.id.activity_car_risk_time_tv_search).performClick();
        CarRiskInfoActivity empty = host.await(CarRiskInfoActivity.class, 3000);
        host.run(1500);
        assertEquals("抱歉，当前时间段没有查到驾驶行为信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    private static byte[] readAsset(String name) throws Exception {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // Reads the whole asset into memory, and the stream is closed by try-with-resources.
            return in.readAllBytes();
        }
    }
}
