// Stand-in for MPAndroidChart 2.x's BarChart (not served): draws each x index's bars side by side with their values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarChart extends Chart<BarData> {
    private boolean mDrawBarShadow;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    @Override
    protected void drawSeries(Canvas canvas, float slot, float yMin, float yMax) {
        List<IBarDataSet> sets = mData.getDataSets();
        int n = Math.max(1, sets.size());
        float barWidth = slot * 0.8f / n;
        float base = yToPixel(Math.max(yMin, 0f), yMin, yMax);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            List<? extends Entry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (!shownByPhase(e.getXIndex())) continue;
                float left = slotCenter(e.getXIndex(), slot) - slot * 0.4f + s * barWidth;
                if (mDrawBarShadow) {
                    // The grey is fixed here; MPAndroidChart takes the shadow colour from each
                    // data set, defaulting to this grey.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mTop, left + barWidth, mBottom, mPaint);
                }
                // Bars grow from the axis minimum as the phase rises; MPAndroidChart multiplies
                // values by the phase, so its bars grow from zero.
                float top = yToPixel(yMin + (e.getVal() - yMin) * mPhaseY, yMin, yMax);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), mPaint);
                drawValue(canvas, set, e.getVal(), left + barWidth / 2, Math.min(top, base) - dp(3));
            }
        }
    }
}
