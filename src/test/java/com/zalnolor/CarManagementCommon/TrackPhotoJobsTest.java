/*
 * Exercises a logged-in car's map tools under Robolectric. carMap logs in through AppHost, opens
 * the 车辆 tab and taps the 苏A12345 row to reach the live map; menu then taps one icon of the round
 * menu and confirms its prompt. The tests follow track playback, the start/stop drive list, live
 * video, remote and history photos and offline city maps, checking the screen, the server's tables
 * and shared preferences. Static helpers find views by shown text, drive date and time pickers,
 * advance the main looper and read private fields by reflection. host must be set, by carMap or at
 * the top of a test, before tab, menu or until runs.
 */
package com.zalnolor.CarManagementCommon;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.zalnolor.CarManagementCommon.activities.AmapCarLocusMapActivity;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.activities.LocusActivity;
import com.zalnolor.CarManagementCommon.activities.VideoActivity;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.CarManagementCommon.view.PlayControlView;
import com.babelstar.gviewer.NetClient;
import com.babelstar.gviewer.VideoView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.EditText;
import android.widget.ProgressBar;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.HistoryImagesActivity;
import com.zalnolor.CarManagementCommon.activities.ImgFillActivity;
import com.zalnolor.CarManagementCommon.activities.ExaminePictureActivity;
import com.zalnolor.CarManagementCommon.activities.OfflineMapsActivity;
import com.google.gson.JsonObject;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.zalnolor.CarManagementCommon.configs.TApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackPhotoJobsTest {
    /**
     * Null until carMap or a test assigns it; tab, menu and until all use it.
     */
    private AppHost host;

    /** Logged in as the platform user, on car 苏A12345's live map as its row in the car list opens it. */
    private AmapCarNowMapActivity carMap() throws Exception {
        host = new AppHost();
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        tab(main, "车辆");
        View row = text(main.getWindow().getDecorView(), "苏A12345");
        // The matching TextView itself may carry no click listener, so the walk goes up through
        // its parents to the first one that does, which is the row the list made clickable.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AmapCarNowMapActivity map = host.await(AmapCarNowMapActivity.class, 5000);
        // Gives the map time to load the car's position before a test uses it.
        host.run(1500);
        return map;
    }

    private void tab(MainActivity main, String label) {
        android.widget.TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab is matched by whether any text inside it contains the label, so every
            // matching tab gets a tap.
            if (AppHost.texts(tabs.getChildTabViewAt(i)).contains(label)) {
                tabs.getChildTabViewAt(i).performClick();
            }
        }
        // Lets the newly selected tab's content load before the caller looks for views in it.
        host.run(2000);
    }

    /** Opens the map's round menu, taps the item with the given icon and confirms its prompt. */
    private void menu(AmapCarNowMapActivity map, int icon) {
        map.findViewById(R.id.activity_amap_car_nowmap_btn_menu).performClick();
        // The sub-buttons are only in the view tree after the menu button is pressed and this
        // short run lets it open.
        host.run(500);
        for (View v : AppHost.all(map.getWindow().getDecorView())) {
            // Menu items carry no text, so each SubActionButton is identified by the drawable
            // resource its first child ImageView was created from, compared with the icon
            // argument.
            if (v instanceof SubActionButton && icon == Shadows.shadowOf(((ImageView) ((ViewGroup) v).getChildAt(0)).getDrawable()).getCreatedFromResId()) {
                v.performClick();
                // Every item used here asks for confirmation, so the latest dialog's 确定 is tapped
                // straight away.
                click(ShadowDialog.getLatestDialog(), "确定");
                return;
            }
        }
        throw new AssertionError("no menu item");
    }

    static void click(Dialog d, String text) {
        for (View v : AppHost.all(d.getWindow().getDecorView())) {
            // contentEquals compares the characters of any CharSequence, so styled text such as a
            // Spanned still matches a plain String.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Taps a time field and picks the date, then the time, in the two pickers it opens. */
    static void pickTime(View field, int year, int month, int day, int hour, int minute) {
        field.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so a month argument of 12 is passed as 11.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the date callback open the time picker, so the next
        // getLatestDialog returns it and not the date dialog.
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static <T extends View> T text(View root, String text) {
        for (View v : AppHost.all(root)) {
            // isShown skips views that carry the same text but are not visible, such as those on a
            // tab that is not selected; the cast to T is unchecked and fails at the caller if the
            // type is wrong.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                return (T) v;
            }
        }
        throw new AssertionError("no " + text + " in " + AppHost.texts(root));
    }

    /** A custom range's track plays on the map: speed-coloured line, moving marker, seek bar, 2x, pause and resume. */
    @Test
    public void customRangeTrackPlaysOnTheMap() throws Exception {
        AmapCarNowMapActivity map = carMap();
        menu(map, R.mipmap.icon_btn_locus_white);
        LocusActivity locus = host.await(LocusActivity.class, 5000);
        // A two-hour range on 2026-12-17, from 07:00 to 09:00, for which the server returns the
        // ten points checked below.
        pickTime(locus.findViewById(R.id.fragment_self_defined_time_tv_beginTime), 2026, 12, 17, 7, 0);
        pickTime(locus.findViewById(R.id.fragment_self_defined_time_tv_endTime), 2026, 12, 17, 9, 0);
        locus.findViewById(R.id.fragment_self_defined_time_tv_search).performClick();
        AmapCarLocusMapActivity play = host.await(AmapCarLocusMapActivity.class, 5000);
        assertEquals(10, TApplication.locusList.size());
        // A height above zero means the map view was laid out in the playback screen.
        assertTrue(play.findViewById(R.id.activity_amap_car_now_map_viewMap).getHeight() > 0);
        com.amap.api.maps.model.Polyline line = field(play, "mPolyline");
        // One colour per point, ten in all, which the line takes from the points' speeds.
        assertEquals(java.util.Arrays.asList(RED, RED, YELLOW, GREEN, GREEN, YELLOW, RED, RED, RED, GREEN), line.getOptions().getColorValues());
        PlayControlView control = play.findViewById(R.id.activity_amap_car_locus_map_viewPlayControl);
        play.findViewById(R.id.view_play_control_imgb_play).performClick();
        // Playback is started first and the speed button pressed after it, so the run below plays
        // at the raised speed.
        play.findViewById(R.id.view_play_control_imgb_Speed).performClick();
        host.run(1200);
        assertTrue(control.seekBar.getProgress() > 0);
        assertTrue(play.findViewById(R.id.activity_amap_car_locus_map_viewPointMessage).isShown());
        com.amap.api.maps.utils.overlay.SmoothMoveMarker marker = field(play, "smoothMarker");
        // A latitude above 32.040 shows the marker moved along the track during the run.
        assertTrue(marker.getPosition().latitude > 32.040);
        play.findViewById(R.id.view_play_control_imgb_play).performClick();
        host.run(1200);
        // Progress read after a pause; the resumed run below has to go beyond it.
        int paused = control.seekBar.getProgress();
        play.findViewById(R.id.view_play_control_imgb_play).performClick();
        host.run(2000);
        assertTrue(control.seekBar.getProgress() > paused);
        // Waits for the panel shown when playback ends; the seek bar then returns to 0 and the
        // route summary is filled.
        until(() -> play.findViewById(R.id.activity_amap_car_locus_map_viewLocusMessage).isShown(), 20000);
        assertEquals(0, control.seekBar.getProgress());
        assertEquals("2.9", ((TextView) play.findViewById(R.id.activity_amap_car_locus_map_tvDistance)).getText().toString());
        assertEquals("南京市玄武区南京站", ((TextView) play.findViewById(R.id.activity_amap_car_locus_map_tvEndLocation)).getText().toString());
    }

    /** The start/stop tab lists a day's drives; a row plays that drive. */
    @Test
    public void startStopRowPlaysItsDrive() throws Exception {
        AmapCarNowMapActivity map = carMap();
        menu(map, R.mipmap.icon_btn_locus_white);
        LocusActivity locus = host.await(LocusActivity.class, 5000);
        text(locus.getWindow().getDecorView(), "启动熄火").performClick();
        host.run(1000);
        ((DateSelectView) locus.findViewById(R.id.fragment_start_and_stop_dsv_dataSelectView)).txt_Title.performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        View grid = days.findViewById(R.id.view_data_dilog_DatePicker);
        // The grid's second text is its year-month heading, split on 年 and 月: for example, 2024年5月
        // gives 2024 and 5.
        String[] ym = AppHost.texts(grid).get(1).split("[年月]");
        // Months from the shown month to December 2026, counted as year*12+month: from 2024年5月
        // this is 24324 - 24293 = 31, so > is tapped 31 times; a negative count taps < instead.
        int months = 2026 * 12 + 12 - Integer.parseInt(ym[0]) * 12 - Integer.parseInt(ym[1]);
        for (int i = 0; i < Math.abs(months); i++) {
            text(grid, months > 0 ? ">" : "<").performClick();
        }
        // text only returns shown views, so the 17 in the current month's grid is tapped.
        text(grid, "17").performClick();
        host.run(1500);
        PullToRefreshListView list = locus.findViewById(R.id.fragment_start_and_stop_ptrlv_content);
        List<String> rows = AppHost.texts(list);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("2026-12-17 08:00:00", "2026-12-17 08:22:00", "2026-12-17 08:28:00")));
        ListView lv = list.getRefreshableView();
        // Tapping list position 1 opens playback for that row's drive.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        host.await(AmapCarLocusMapActivity.class, 5000);
        assertEquals(6, TApplication.locusList.size());
        // The drive's sixth and last point is recorded at 08:22:00, one of the times listed in the
        // rows.
        assertEquals("2026-12-17 08:22:00", TApplication.locusList.get(5).getRecordTime());
    }

    /** Lets the app run until the screen shows what is awaited. */
    private void until(java.util.function.BooleanSupplier shown, long millis) {
        // The deadline is read from System.currentTimeMillis before the loop; each round runs 200
        // ms of app time, and the assert fails the test once the deadline passes without the
        // condition holding.
        for (long end = System.currentTimeMillis() + millis; !shown.getAsBoolean(); host.run(200)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        // A further run after the condition holds lets work queued with it finish before the
        // caller asserts.
        host.run(300);
    }

    /** Runs the main looper for the given app time, as the clock would. */
    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task due by then;
        // idle(0) runs only what is already due.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The colours the playback line is expected to use for its speed bands.
     */
    static final int RED = android.graphics.Color.RED, YELLOW = android.graphics.Color.YELLOW, GREEN = android.graphics.Color.GREEN;

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Off Wi-Fi the app warns; a channel button plays that channel from the video server setting. */
    @Test
    public void liveVideoShowsTheTappedChannel() throws Exception {
        AmapCarNowMapActivity map = carMap();
        menu(map, R.mipmap.icon_btn_video_white);
        VideoActivity video = host.await(VideoActivity.class, 5000);
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning appears because the device is not on Wi-Fi; 取消 closes it and leaves the
        // video screen open.
        assertTrue(AppHost.texts(warning.getWindow().getDecorView()).contains("检测到您在使用手机流量观看视频监控，是否立即设置Wifi？"));
        click(warning, "取消");
        video.findViewById(R.id.btnChanel2).performClick();
        VideoView view = video.findViewById(R.id.imageView1);
        // The view's description ties the playing stream to the tapped channel: a leading 0, the
        // car's terminal ID and CH2.
        assertEquals("0" + TApplication.carThreadBean.getTerminalID() + " CH2", view.getContentDescription().toString());
        assertTrue(view.isPlaying());
        // The directory server comes from the app's video server setting, here the local server's
        // address and port.
        assertEquals("127.0.0.1:6605", NetClient.getDirSvr());
        // Calls the private setExit(true) on the object kept in mUpdateViewThread, so the test
        // ends with that object told to exit.
        Object redraw = field(video, "mUpdateViewThread");
        java.lang.reflect.Method exit = redraw.getClass().getDeclaredMethod("setExit", boolean.class);
        exit.setAccessible(true);
        exit.invoke(redraw, true);
    }

    /** A remote photo is sent, polled until done, fetched and shown; a tap opens it large. */
    @Test
    public void remotePhotoIsTakenAndShown() throws Exception {
        AmapCarNowMapActivity map = carMap();
        menu(map, R.mipmap.icon_btn_vista_white);
        HistoryImagesActivity images = host.await(HistoryImagesActivity.class, 5000);
        // The row count before the photo is taken, so the new row is the one at this index.
        int before = AppHost.server.table("photos").size();
        images.findViewById(R.id.fragment_photograph_rb2).performClick();
        images.findViewById(R.id.fragment_photograph_btn).performClick();
        host.run(1500);
        TextView state = images.findViewById(R.id.fragment_photograph_state);
        // Right after sending, the state reads 正在拍照; the poll below waits for 发送成功 and gives up
        // after 20 s.
        assertEquals("状态：正在拍照", state.getText().toString());
        until(() -> "状态：发送成功".contentEquals(state.getText()), 20000);
        assertEquals("重新拍照", ((TextView) images.findViewById(R.id.fragment_photograph_btn)).getText().toString());
        JsonObject taken = AppHost.server.table("photos").get(before).getAsJsonObject();
        // The new server row's car, channel and file, joined with slashes.
        assertEquals("1001/1/photos/live2.png", taken.get("CarID").getAsString() + "/" + taken.get("Channel").getAsString() + "/" + taken.get("File").getAsString());
        SharedPreferences saved = images.getSharedPreferences("CarChannel", 0);
        // The same car and channel are saved in the CarChannel preferences.
        assertEquals("1001/1", saved.getString("CarID", "") + "/" + saved.getString("channel", ""));
        ImageView photo = images.findViewById(R.id.fragment_photograph_image);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // One pixel of the shown bitmap is compared with the served image's value, so the drawable
        // is the fetched photo.
        assertEquals(0xFFC8823C, shown.getPixel(1, 1));
        photo.performClick();
        host.await(ExaminePictureActivity.class, 3000);
        // The large view gets the photo's full URL under the server's files path.
        assertEquals(AppHost.server.base() + "/files/photos/live2.png", host.current.getIntent().getStringExtra("PostAdapter_Img_Url"));
    }

    /** A channel's history photos in a range show by day in the nine-grid; a tap opens one. */
    @Test
    public void historyPhotosShowByDay() throws Exception {
        AmapCarNowMapActivity map = carMap();
        menu(map, R.mipmap.icon_btn_vista_white);
        HistoryImagesActivity images = host.await(HistoryImagesActivity.class, 5000);
        text(images.getWindow().getDecorView(), "历史图像").performClick();
        host.run(500);
        pickTime(images.findViewById(R.id.fragment_history_image_time_tv_beginTime), 2026, 12, 16, 0, 0);
        pickTime(images.findViewById(R.id.fragment_history_image_time_tv_endTime), 2026, 12, 17, 23, 0);
        images.findViewById(R.id.fragment_history_image_time_tv_search).performClick();
        ImgFillActivity fill = host.await(ImgFillActivity.class, 5000);
        host.run(1500);
        // Both days in the range appear as headings in the list.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("2026-12-17", "2026-12-16")));
        com.jaeger.ninegridimageview.NineGridImageView<?> grid = null;
        for (View v : AppHost.all(fill.getWindow().getDecorView())) {
            // The grid == null check keeps the first nine-grid found in tree order, the one for
            // the first listed day.
            if (v instanceof com.jaeger.ninegridimageview.NineGridImageView && grid == null) {
                grid = (com.jaeger.ninegridimageview.NineGridImageView<?>) v;
            }
        }
        // That day has two photos, and tapping the second opens its file from the dated folder.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        host.await(ExaminePictureActivity.class, 3000);
        assertEquals(AppHost.server.base() + "/files/photos/2026/12/17/1001_1_0810.png", host.current.getIntent().getStringExtra("PostAdapter_Img_Url"));
    }

    /** Mine → offline maps: a searched city downloads with progress, pauses, is still paused on coming back, resumes, finishes and is deleted. */
    @Test
    public void offlineCityMapDownloads() throws Exception {
        host = new AppHost();
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        tab(main, "我的");
        main.findViewById(R.id.fragment_my_txt_offline_maps_icon).performClick();
        OfflineMapsActivity maps = host.await(OfflineMapsActivity.class, 3000);
        text(maps.getWindow().getDecorView(), "城市列表").performClick();
        host.run(500);
        ((EditText) maps.findViewById(R.id.et_search)).setText("nanj");
        ListView results = maps.findViewById(R.id.listview_search_result);
        host.run(300);
        assertEquals(1, results.getCount());
        results.performItemClick(results.getChildAt(0), 0, 0);
        // Tapping the result adds the city to the download list, and 700 ms lets that list show.
        idle(700);
        View down = maps.findViewById(R.id.fragment_offline_down_list);
        assertTrue(down.isShown());
        text(down, "南京市");
        ListView list = (ListView) down;
        // Tapping a row reveals its controls, so stop, start and remove can only be pressed after
        // a row tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(0);
        list.getChildAt(0).findViewById(R.id.stop).performClick();
        idle(0);
        // Stopped at 20%, the row shows the paused label and the progress bar stays at 20.
        assertEquals("已暂停  20%", ((TextView) list.getChildAt(0).findViewById(R.id.ratio)).getText().toString());
        assertEquals(20, ((ProgressBar) list.getChildAt(0).findViewById(R.id.item_offline_maps_progress)).getProgress());
        // Closing and reopening the screen shows that the paused state and 20% are kept, not
        // reset.
        maps.finish();
        main.findViewById(R.id.fragment_my_txt_offline_maps_icon).performClick();
        maps = host.await(OfflineMapsActivity.class, 3000);
        idle(0);
        list = maps.findViewById(R.id.fragment_offline_down_list);
        assertTrue(list.isShown());
        assertEquals("已暂停  20%", ((TextView) list.getChildAt(0).findViewById(R.id.ratio)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(0);
        list.getChildAt(0).findViewById(R.id.start).performClick();
        // Three seconds of looper time is enough for the resumed download to finish.
        idle(3000);
        assertEquals("下载完成", ((TextView) list.getChildAt(0).findViewById(R.id.ratio)).getText().toString());
        SharedPreferences stored = maps.getSharedPreferences("amap_offline_maps", 0);
        // A finished city is stored in the amap_offline_maps preferences under its name.
        assertTrue(stored.contains("南京市"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(0);
        list.getChildAt(0).findViewById(R.id.remove).performClick();
        idle(0);
        // Removing the city empties the list and deletes its stored entry.
        assertEquals(0, list.getCount());
        assertTrue(!stored.contains("南京市"));
    }
}
