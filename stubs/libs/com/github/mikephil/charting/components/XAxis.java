// Stand-in for MPAndroidChart 2.x's XAxis (not served): where the x labels go and how many are skipped.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip = -1; // -1: chosen so that labels do not overlap

    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public XAxisPosition getPosition() { return mPosition; }
    public void setLabelsToSkip(int count) { mLabelsToSkip = Math.max(0, count); }
    public int getLabelsToSkip() { return mLabelsToSkip; }
}
