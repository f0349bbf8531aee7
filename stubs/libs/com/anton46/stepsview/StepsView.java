// Stand-in for StepsView (the served 0.0.2 lacks the setters the code calls): a row of step labels,
// those up to the completed position in the indicator colour, joined by a bar.
package com.anton46.stepsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StepsView extends LinearLayout {
    private String[] labels = new String[0];
    private int indicatorColor = 0xff247eed;
    private int barColor = 0xff888888;
    private int labelColor = 0xff000000;
    private int completed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setPadding(0, 40, 0, 0);
    }

    public StepsView setLabels(String[] labels) {
        this.labels = labels;
        drawView();
        return this;
    }

    public StepsView setColorIndicator(int color) {
        indicatorColor = color;
        return this;
    }

    public StepsView setBarColor(int color) {
        barColor = color;
        return this;
    }

    public StepsView setLabelColor(int color) {
        labelColor = color;
        return this;
    }

    public StepsView setCompletedPosition(int position) {
        completed = position;
        drawView();
        return this;
    }

    public int getCompletedPosition() {
        return completed;
    }

    private void drawView() {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(i <= completed ? indicatorColor : labelColor);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = labels.length;
        if (n == 0) {
            return;
        }
        float step = getWidth() / (float) n;
        paint.setStrokeWidth(6);
        paint.setColor(barColor);
        canvas.drawLine(step / 2, 20, getWidth() - step / 2, 20, paint);
        for (int i = 0; i < n; i++) {
            paint.setColor(i <= completed ? indicatorColor : barColor);
            canvas.drawCircle(step / 2 + i * step, 20, 14, paint);
        }
    }
}
