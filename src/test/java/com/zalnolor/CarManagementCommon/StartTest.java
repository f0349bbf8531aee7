/*
 * Drives the app's start path under Robolectric against the AppHost server: each test launches
 * LoadingActivity, lets the host run app time, and checks which screen it reaches, which server
 * calls it made and what the update dialog did. setUp snapshots the server's "version" object and
 * clears the call log, and tearDown puts the snapshot back, so a test that raises VersionCode or
 * MinVersionCode does not change what later tests see. notFirstRun has to be called before launch
 * to skip the guide; the one test that leaves it out reaches GuideActivity.
 */
package com.zalnolor.CarManagementCommon;

import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.zalnolor.CarManagementCommon.activities.GuideActivity;
import com.zalnolor.CarManagementCommon.activities.LoadingActivity;
import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.view.UpdateDialogView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start, the first-run guide and the app update. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new AppHost is made for each test in setUp, so no test reuses another's host.
     */
    private AppHost host;
    private JsonObject version;

    @Before
    public void setUp() throws Exception {
        // AppHost.server() is called first so the static AppHost.server field is in place before
        // the later lines read it; deepCopy is needed because tests change the live object with
        // addProperty, and a plain reference would change along with it.
        version = AppHost.server().data.getAsJsonObject("version").deepCopy();
        // Clearing the log makes index 0 the first call of this test: the first-run test expects
        // SoftUpdate there, and the saved-credentials test expects VerifyLogin at index 1, after
        // that check.
        AppHost.server.calls.clear();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // JsonObject.add replaces the existing "version" member, so the server again reports the
        // values it had before the test.
        AppHost.server.data.add("version", version);
    }

    private void notFirstRun() {
        // commit writes synchronously, so the flag is stored before LoadingActivity reads it on
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_version", 0).edit().putBoolean("sp_is_first", false).commit();
    }

    @Test
    public void firstRunChecksForUpdateThenGuidePagesLeadToLogin() {
        host.launch(LoadingActivity.class);
        GuideActivity guide = host.await(GuideActivity.class, 5000);
        assertTrue(AppHost.server.calls.get(0).startsWith("SoftUpdate "));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guid_vwp_lead);
        // Four guide pages, so the loop below needs exactly four taps to get past the last page.
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            // The assert above keeps the child index equal to the current page; a tap on the page
            // turns it, and the 300 ms run lets the page change settle before the next check.
            pager.getChildAt(page).performClick();
            host.run(300);
        }
        host.await(LoginActivity.class, 3000);
        // Leaving the guide finishes it, so Back from login does not return to the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void savedCredentialsLogInByThemselves() {
        notFirstRun();
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", 0).edit()
                .putString("sp_user_name", "13800000001").putString("sp_password", "e14fcd72fc01736928c70c08a0328de5").commit();
        host.launch(LoadingActivity.class);
        host.await(MainActivity.class, 8000);
        // Index 1, not 0, because the update check is still the first call on this path.
        assertTrue(AppHost.server.calls.get(1).startsWith("VerifyLogin"));
    }

    @Test
    public void withoutCredentialsTheLoginScreenOpens() {
        notFirstRun();
        host.launch(LoadingActivity.class);
        host.await(LoginActivity.class, 5000);
    }

    @Test
    public void failedUpdateCheckStillLeadsToLogin() {
        notFirstRun();
        // Whatever the check object changes for SoftUpdate is undone in finally, even when await
        // throws, so later tests get the normal method back.
        ReportJobsTest.PlatformServerMethod check = new ReportJobsTest.PlatformServerMethod("SoftUpdate");
        try {
            host.launch(LoadingActivity.class);
            host.await(LoginActivity.class, 5000);
        } finally {
            check.restore();
        }
    }

    @Test
    public void optionalUpdateCanBeSkippedAndIsNotOfferedAgain() {
        notFirstRun();
        // Only VersionCode is raised, so the server offers an update that can be skipped; the
        // forced test below also raises MinVersionCode.
        AppHost.server.data.getAsJsonObject("version").addProperty("VersionCode", 8);
        host.launch(LoadingActivity.class);
        // A fixed run rather than await, because the dialog opens over LoadingActivity and no new
        // activity starts.
        host.run(1500);
        UpdateDialogView dialog = (UpdateDialogView) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.view_update_dialog_btn_skip).performClick();
        host.await(LoginActivity.class, 3000);

        // reset drops the remembered dialog, so the null below proves the second launch showed
        // none.
        ShadowDialog.reset();
        host.launch(LoadingActivity.class);
        host.await(LoginActivity.class, 5000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDownloadsTheApkWithProgress() {
        notFirstRun();
        JsonObject v = AppHost.server.data.getAsJsonObject("version");
        v.addProperty("VersionCode", 8);
        // With MinVersionCode also at 8 the update is forced, and the skip button then reads 退出
        // instead of offering to skip.
        v.addProperty("MinVersionCode", 8);
        LoadingActivity loading = host.launch(LoadingActivity.class);
        host.run(1500);
        UpdateDialogView dialog = (UpdateDialogView) ShadowDialog.getLatestDialog();
        assertEquals("退出", ((Button) dialog.findViewById(R.id.view_update_dialog_btn_skip)).getText().toString());
        dialog.findViewById(R.id.view_update_dialog_btn_update).performClick();
        host.run(2000);
        // The dialog stays until the download is complete: it reaches progress 100 and then
        // closes.
        assertEquals(100, dialog.progressBar.getProgress());
        assertFalse(dialog.isShowing());
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the content URI the install intent carries and comparing its SIZE column with
        // the server's file length shows that the whole APK was downloaded.
        Cursor apk = loading.getContentResolver().query(install.getData(), null, null, null, null);
        assertTrue(apk.moveToFirst());
        assertEquals(new File("stubs/server/stubserver/files/JiangsuCompany.apk").length(),
                apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)));
        apk.close();
        // The loading screen stays open after the install intent is sent.
        assertFalse(loading.isFinishing());
    }
}
