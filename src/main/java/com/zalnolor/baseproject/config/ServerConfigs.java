package com.zalnolor.baseproject.config;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Shared runtime state of the base library.
 */
public class ServerConfigs {
    /**
     * Every base activity that is alive, in creation order (added in onCreate, removed in onDestroy).
     */
    public static ArrayList<Activity> activityArrayList = new ArrayList<Activity>();
}
