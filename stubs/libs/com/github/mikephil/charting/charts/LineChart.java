// Stand-in for MPAndroidChart 2.x's LineChart (not served): draws each data set as a (optionally smoothed) line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.List;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawSeries(Canvas canvas, float slot, float yMin, float yMax) {
        for (ILineDataSet set : mData.getDataSets()) {
            List<? extends Entry> entries = set.getEntries();
            int shown = 0;
            while (shown < entries.size() && shownByPhase(entries.get(shown).getXIndex())) shown++;
            if (shown == 0) continue;
            float[] xs = new float[shown], ys = new float[shown];
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                xs[i] = slotCenter(e.getXIndex(), slot);
                // Points rise from the axis minimum as the phase rises, while MPAndroidChart
                // multiplies each value by the phase, so its lines rise from zero.
                ys[i] = yToPixel(yMin + (e.getVal() - yMin) * mPhaseY, yMin, yMax);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            float k = set.getCubicIntensity();
            for (int i = 1; i < shown; i++) {
                if (set.isDrawCubicEnabled()) {
                    float dx1 = (xs[i] - xs[Math.max(0, i - 2)]) * k, dy1 = (ys[i] - ys[Math.max(0, i - 2)]) * k;
                    int next = Math.min(shown - 1, i + 1);
                    float dx2 = (xs[next] - xs[i - 1]) * k, dy2 = (ys[next] - ys[i - 1]) * k;
                    path.cubicTo(xs[i - 1] + dx1, ys[i - 1] + dy1, xs[i] - dx2, ys[i] - dy2, xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < shown; i++) {
                if (set.getCircleSize() > 0) {
                    mPaint.setColor(set.getColor(i));
                    // Circles are solid here; MPAndroidChart by default also draws a hole in each.
                    canvas.drawCircle(xs[i], ys[i], dp(set.getCircleSize()) / 2, mPaint);
                }
                drawValue(canvas, set, entries.get(i).getVal(), xs[i], ys[i] - dp(5));
            }
        }
    }
}
