// Stand-in for MPAndroidChart 2.x's ILineDataSet (not served): the line's width, smoothing and point circles.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
    float getLineWidth();
    boolean isDrawCubicEnabled();
    float getCubicIntensity();
    float getCircleSize();
}
