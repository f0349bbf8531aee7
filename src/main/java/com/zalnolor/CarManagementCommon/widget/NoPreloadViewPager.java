package com.zalnolor.CarManagementCommon.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * A ViewPager that builds only the current page: its off-screen page limit is 0, which
 * ViewPager's public setter does not allow (it raises values below 1 to 1).
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
        noPreload();
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        noPreload();
    }

    private void noPreload() {
        try {
            Field field = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
            field.setAccessible(true);
            field.setInt(this, 0);
        } catch (Exception e) {
            // Keeps ViewPager's default of one page on each side.
            e.printStackTrace();
        }
    }
}
