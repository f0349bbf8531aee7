// Stand-in for MPAndroidChart 2.x's BarData (not served): the bar series of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    public BarData(List<String> xVals, List<IBarDataSet> dataSets) { super(xVals, dataSets); }
    public BarData(List<String> xVals, IBarDataSet dataSet) { super(xVals, listOf(dataSet)); }
}
