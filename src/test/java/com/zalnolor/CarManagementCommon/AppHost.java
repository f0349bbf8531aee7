package com.zalnolor.CarManagementCommon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.PlatformServer;

/**
 * The host's part, as a device and a user would play it: the stand-in servers, granted
 * permissions, the launcher activity, waiting for the app's background work, following the
 * activities it starts, and reading what a screen shows.
 */
public class AppHost {
    public static PlatformServer server;
    public static stubserver.PushServer push;
    public Activity current;

    /** The platform stand-in, once per test JVM, on the port the app's settings name. */
    public static PlatformServer server() throws Exception {
        if (server == null) {
            server = new PlatformServer().start(18080);
            push = new stubserver.PushServer(server, 18081).begin();
        }
        return server;
    }

    public AppHost() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    public <T extends Activity> T launch(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        current = c.get();
        return c.get();
    }

    /** Runs the main looper, letting background requests finish, for the given app time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + Math.max(millis, 300);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Draws the screen's frames while the main looper runs, as a device does, so a drawer's slide advances. */
    public static void frames(View root, int count) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** Follows the next activity the app started, if any, making it the current screen. */
    public Activity follow() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return current;
    }

    /** Runs until the app starts an activity of the given class, and follows it. */
    public <T extends Activity> T await(Class<T> cls, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(100);
            Activity a = follow();
            if (a != null && cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started; now on " + current);
    }

    /** From the launcher to the main screen: past the guide, then logging in as a user would. */
    public com.zalnolor.CarManagementCommon.activities.MainActivity startLoggedIn(String user, String password) throws Exception {
        server();
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_version", 0).edit().putBoolean("sp_is_first", false).commit();
        launch(com.zalnolor.CarManagementCommon.activities.LoadingActivity.class);
        logIn(await(com.zalnolor.CarManagementCommon.activities.LoginActivity.class, 10000), user, password);
        com.zalnolor.CarManagementCommon.activities.MainActivity main = await(com.zalnolor.CarManagementCommon.activities.MainActivity.class, 10000);
        run(2000);
        return main;
    }

    /** Types the credentials into the login screen and taps 登录. */
    public void logIn(Activity login, String user, String password) {
        ((android.support.design.widget.TextInputLayout) login.findViewById(R.id.txt_input_userName)).getEditText().setText(user);
        ((android.support.design.widget.TextInputLayout) login.findViewById(R.id.txt_input_password)).getEditText().setText(password);
        login.findViewById(R.id.login_btn_toLogin).performClick();
    }

    /** Taps the view showing the given text in the dialog shown last. */
    public void clickInDialog(String text) {
        View button = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no " + text + " in " + texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        button.performClick();
    }

    /** The visible view showing the given text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view and all views inside it. */
    public static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts a user sees on the current screen. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public List<String> texts() {
        return texts(current.getWindow().getDecorView());
    }
}
