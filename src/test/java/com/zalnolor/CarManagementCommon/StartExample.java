package com.zalnolor.CarManagementCommon;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalnolor.CarManagementCommon.activities.GuideActivity;
import com.zalnolor.CarManagementCommon.activities.LoadingActivity;
import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.CarManagementCommon.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the stand-in servers on the settings' ports, then the app from its launcher activity
 * as a user sees it on a first run. Prints each screen and writes a PNG of it to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
    private int shown;

    @Test
    public void start() throws Exception {
        AppHost.server();
        AppHost host = new AppHost();
        show(host.launch(LoadingActivity.class));
        runStartedServices();
        GuideActivity guide = host.await(GuideActivity.class, 10000);
        runStartedServices();
        show(guide);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guid_vwp_lead);
        for (int n = 0; n < 8 && !guide.isFinishing(); n++) {
            // the pages were added in their order: a tap on the current one turns it
            pager.getChildAt(pager.getCurrentItem()).performClick();
            host.run(300);
        }
        LoginActivity login = host.await(LoginActivity.class, 5000);
        show(login);
        host.logIn(login, "13800000001", "123456");
        MainActivity main = host.await(MainActivity.class, 10000);
        host.run(2000);
        runStartedServices();
        host.run(2000);
        show(main);
    }

    /** The device's part: runs the services the app asked to start, as soon as it asked. */
    private void runStartedServices() throws Exception {
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
        }
    }

    private void show(Activity a) throws Exception {
        System.out.println("== " + a.getClass().getSimpleName() + ": " + AppHost.texts(a.getWindow().getDecorView()));
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shown) + "-" + a.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
