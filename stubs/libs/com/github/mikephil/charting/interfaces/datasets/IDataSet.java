// Stand-in for MPAndroidChart 2.x's IDataSet (not served): what the chart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

public interface IDataSet {
    List<? extends Entry> getEntries();
    String getLabel();
    int getColor(int index);
    float getValueTextSize();
    int getValueTextColor();
}
