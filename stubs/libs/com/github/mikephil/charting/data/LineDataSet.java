// Stand-in for MPAndroidChart 2.x's LineDataSet (not served): one line with its width, smoothing and circles.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 1f;
    private boolean mDrawCubic;
    private float mCubicIntensity = 0.2f;
    private float mCircleSize = 4f;
    private int mHighLightColor;

    public LineDataSet(List<Entry> yVals, String label) { super(yVals, label); }

    /**
     * Both this width and the circle size are kept as given; MPAndroidChart converts them from dp
     * to pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getLineWidth() { return mLineWidth; }
    public void setDrawCubic(boolean enabled) { mDrawCubic = enabled; }
    public boolean isDrawCubicEnabled() { return mDrawCubic; }
    public void setCubicIntensity(float intensity) { mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    public float getCubicIntensity() { return mCubicIntensity; }
    public void setCircleSize(float size) { mCircleSize = size; }
    public float getCircleSize() { return mCircleSize; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
}
