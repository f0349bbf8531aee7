// Stand-in for MPAndroidChart 2.x's ViewPortHandler (not served): keeps the horizontal zoom of the plot.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private float mScaleX = 1f;
    private float mTransX = 0f;

    /** Takes the x scale of the given matrix as the plot's zoom and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] v = new float[9];
        newMatrix.getValues(v);
        mScaleX = Math.max(1f, v[Matrix.MSCALE_X]);
        mTransX = 0f;
        chart.invalidate();
        return newMatrix;
    }

    public float getScaleX() { return mScaleX; }
    public void setMinScaleX(float min) { if (mScaleX < min) mScaleX = Math.max(1f, min); }
    public float getTransX() { return mTransX; }
    public void setTransX(float t) { mTransX = t; }
}
