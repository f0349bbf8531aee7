package com.zalnolor.CarManagementCommon.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Also forgets the tabs FragmentTabHost keeps, so tabs added again show their fragments. */
    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        try {
            java.lang.reflect.Field tabs = FragmentTabHost.class.getDeclaredField("mTabs");
            tabs.setAccessible(true);
            ((java.util.List<?>) tabs.get(this)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
