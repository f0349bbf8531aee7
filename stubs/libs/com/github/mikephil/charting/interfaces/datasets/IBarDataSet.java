// Stand-in for MPAndroidChart 2.x's IBarDataSet (not served).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
