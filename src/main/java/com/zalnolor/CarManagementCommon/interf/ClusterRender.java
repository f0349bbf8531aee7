package com.zalnolor.CarManagementCommon.interf;

import android.graphics.drawable.Drawable;

/**
 * Gives the background of a cluster marker holding clusterNum items.
 */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
