// Stand-in for MPAndroidChart 2.x's ChartData (not served): x labels, data sets and their value range.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    protected List<String> mXVals;
    protected List<T> mDataSets;
    protected float mYMin, mYMax;
    protected int mEntryCount;

    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = sets == null ? new ArrayList<T>() : sets;
        // MPAndroidChart 2.x throws IllegalArgumentException here when a data set has more entries
        // than x values; this stub does not check.
        notifyDataChanged();
    }

    protected static <S> List<S> listOf(S set) {
        List<S> l = new ArrayList<S>();
        if (set != null) l.add(set);
        return l;
    }

    /** Recomputes the value range after the entries changed. */
    public void notifyDataChanged() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mEntryCount = 0;
        for (T set : mDataSets) {
            for (Entry e : set.getEntries()) {
                mYMin = Math.min(mYMin, e.getVal());
                mYMax = Math.max(mYMax, e.getVal());
                mEntryCount++;
            }
        }
        if (mEntryCount == 0) { mYMin = 0; mYMax = 0; }
    }

    public List<String> getXVals() { return mXVals; }
    public int getXValCount() { return mXVals.size(); }
    public List<T> getDataSets() { return mDataSets; }
    public float getYMin() { return mYMin; }
    public float getYMax() { return mYMax; }
    public int getYValCount() { return mEntryCount; }
}
