/*
 * Tests login and the main screen under Robolectric: the login form's field checks, a wrong
 * password, a good login and what it stores, tabs for users with and without a platform, logout
 * from settings, and the double-back exit. loginScreen reaches the form through LoadingActivity,
 * and the other tests enter through host.startLoggedIn.
 */
package com.zalnolor.CarManagementCommon;

import android.content.SharedPreferences;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.widget.TabWidget;

import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.activities.LoadingActivity;
import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in, and the main screen: tabs, the no-platform prompt, logout, back twice. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    private LoginActivity loginScreen() throws Exception {
        AppHost.server();
        // sp_is_first is stored as false before LoadingActivity starts; the test then waits up to
        // 5 s for the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_version", 0).edit().putBoolean("sp_is_first", false).commit();
        host.launch(LoadingActivity.class);
        return host.await(LoginActivity.class, 5000);
    }

    private static String error(LoginActivity login, int id) {
        // getError is null when no error shows; null is returned then instead of text.
        CharSequence e = ((TextInputLayout) login.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void loginChecksInputThenShowsServerMessageThenOpensMainAndSavesCredentials() throws Exception {
        LoginActivity login = loginScreen();
        // Checks run in order: empty phone, a 7-digit phone, then empty password, each shown as an
        // error on its TextInputLayout.
        host.logIn(login, "", "123456");
        assertEquals("请输入手机号码", error(login, R.id.txt_input_userName));
        host.logIn(login, "1380000", "123456");
        assertEquals("请输入正确的手机号码", error(login, R.id.txt_input_userName));
        host.logIn(login, "13800000001", "");
        assertEquals("请输入密码", error(login, R.id.txt_input_password));

        // A wrong password reaches the server; its message comes back as a toast within 1 s, and
        // the login screen stays open.
        host.logIn(login, "13800000001", "654321");
        host.run(1000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        host.logIn(login, "13800000001", "123456");
        host.await(MainActivity.class, 5000);
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", 0);
        assertEquals("13800000001", sp.getString("sp_user_name", ""));
        // The password is saved as a 32-character hex string, not as typed.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", sp.getString("sp_password", ""));
        // Login creates a database file named after the phone number.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("13800000001").exists());
    }

    @Test
    public void agentSeesFourTabsAndLogsOutFromSettings() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // This account gets four tabs; 13800000002 in userWithoutPlatformIsAskedToBindOne gets
        // three.
        assertEquals(4, tabs.getTabCount());
        assertTrue(AppHost.texts(tabs).containsAll(Arrays.asList("首页", "车辆", "企业报表", "我的")));

        tabs.getChildTabViewAt(3).performClick();
        host.run(500);
        main.findViewById(R.id.fragment_my_btn_logout).performClick();
        SettingsActivity settings = host.await(SettingsActivity.class, 2000);
        settings.findViewById(R.id.activity_settings_exit).performClick();
        // Confirming the exit dialog closes main and settings, returns to login and empties the
        // stored user name.
        host.clickInDialog("确定");
        host.await(LoginActivity.class, 2000);
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("sp_user_info", 0).getString("sp_user_name", ""));
    }

    @Test
    public void userWithoutPlatformIsAskedToBindOne() throws Exception {
        MainActivity main = host.startLoggedIn("13800000002", "123456");
        // A user with no platform gets three tabs and a dialog whose confirm opens BindActivity.
        assertEquals(3, ((TabWidget) main.findViewById(android.R.id.tabs)).getTabCount());
        host.clickInDialog("确定");
        host.await(BindActivity.class, 2000);
    }

    @Test
    public void backTwiceWithinASecondLeaves() throws Exception {
        MainActivity main = host.startLoggedIn("13800000001", "123456");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only toasts and keeps the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second back is expected to call System.exit; checkExit throws so the JVM keeps
        // running and the status can be checked, and checkPermission allows everything else,
        // including putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // If no exit happens the catch is skipped, and only the finishing check below applies.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
    }
}
