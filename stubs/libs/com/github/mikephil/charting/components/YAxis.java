// Stand-in for MPAndroidChart 2.x's YAxis (not served): a fixed minimum and a label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    private Float mAxisMin;
    private YAxisValueFormatter mFormatter;

    public void setAxisMinValue(float min) { mAxisMin = min; }
    public Float getAxisMinValue() { return mAxisMin; }
    public void setValueFormatter(YAxisValueFormatter f) { mFormatter = f; }

    public String getFormattedLabel(float value) {
        if (mFormatter != null) return mFormatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
