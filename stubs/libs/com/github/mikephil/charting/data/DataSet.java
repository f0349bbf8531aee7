// Stand-in for MPAndroidChart 2.x's DataSet (not served): a labelled list of entries with colours and value text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<Integer>();
    protected float mValueTextSize = 17f;
    protected int mValueTextColor = Color.BLACK;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getEntries() { return mEntries; }
    public String getLabel() { return mLabel; }

    public void setColor(int color) { mColors.clear(); mColors.add(color); }

    public void setColors(int[] colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    /** The caller gives the size in dp, as the charts draw it. */
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    public int getValueTextColor() { return mValueTextColor; }
}
