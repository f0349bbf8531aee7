package com.zalnolor.CarManagementCommon;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps its tabs apart from the real tab widget, so the support
 * library's FragmentTabHost (the main screen) finds no tab views. These shadows replace it with
 * no implementations of their own: the framework's TabHost runs as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
