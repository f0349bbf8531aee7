// Stand-in for MPAndroidChart 2.x's bar/line chart base (not served): a View that keeps its data and draws axes, labels and legend plainly.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPort = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected String mNoDataTextDescription;
    /**
     * mScaleEnabled and mPinchZoom are only stored, because no zoom gesture is handled here, while
     * MPAndroidChart's charts zoom on pinch and double tap when these are on.
     */
    protected boolean mDrawBorders, mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mPinchZoom;
    /**
     * This colour is never painted in this stub; MPAndroidChart fills the plot area with it when
     * grid background drawing is enabled.
     */
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected float mPhaseX = 1f, mPhaseY = 1f;
    /** The plot area of the last draw, in view pixels. */
    protected float mLeft, mTop, mRight, mBottom;
    private float mLastTouchX;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) { mData = data; invalidate(); }
    public T getData() { return mData; }
    public void clear() { mData = null; invalidate(); }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public ViewPortHandler getViewPortHandler() { return mViewPort; }

    public void setDescription(String desc) { mDescription = desc == null ? "" : desc; invalidate(); }
    public void setNoDataTextDescription(String text) { mNoDataTextDescription = text; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundColor = color; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    /**
     * Only the x minimum is passed on and scaleY is ignored, unlike MPAndroidChart, which applies
     * both minimum scales.
     */
    public void setScaleMinima(float scaleX, float scaleY) { mViewPort.setMinScaleX(scaleX); invalidate(); }

    public void animateX(int durationMillis) { animate(durationMillis, true, false); }
    public void animateY(int durationMillis) { animate(durationMillis, false, true); }
    /**
     * Both phases run on one animator over the longer duration, whereas MPAndroidChart animates x
     * and y each over its own duration.
     */
    public void animateXY(int durationX, int durationY) { animate(Math.max(durationX, durationY), true, true); }

    private void animate(int duration, final boolean x, final boolean y) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (Float) animation.getAnimatedValue();
                if (x) mPhaseX = p;
                if (y) mPhaseY = p;
                invalidate();
            }
        });
        a.start();
    }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** Pans a horizontally zoomed plot while dragging is on. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only one-finger panning of a zoomed plot is handled here; the tap highlighting and zoom
        // gestures of MPAndroidChart are absent.
        if (!mTouchEnabled) return false;
        if (!mDragEnabled || mViewPort.getScaleX() <= 1f) return super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastTouchX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float width = mRight - mLeft;
            float t = mViewPort.getTransX() + ev.getX() - mLastTouchX;
            mViewPort.setTransX(Math.min(0f, Math.max(-(width * mViewPort.getScaleX() - width), t)));
            mLastTouchX = ev.getX();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mData == null || mData.getYValCount() == 0 && mData.getXValCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0)
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16), mPaint);
            return;
        }
        float yMin = mAxisLeft.getAxisMinValue() != null ? mAxisLeft.getAxisMinValue() : Math.min(0f, mData.getYMin());
        float yMax = Math.max(mData.getYMax(), yMin);
        float step = niceStep((yMax - yMin) / 5f);
        yMax = yMin + step * (float) Math.ceil((yMax - yMin) / step);
        if (yMax <= yMin) yMax = yMin + step;

        float axisText = dp(mAxisLeft.getTextSize());
        mPaint.setTextSize(axisText);
        float yLabelWidth = 0;
        for (float v = yMin; v <= yMax + step / 2; v += step)
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(mAxisLeft.getFormattedLabel(v)));
        boolean legend = mLegend.isEnabled();
        boolean xBottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP;
        float xTextH = dp(mXAxis.getTextSize()) + dp(6);
        mLeft = getPaddingLeft() + dp(8) + (mAxisLeft.isEnabled() ? yLabelWidth + dp(4) : 0);
        mRight = getWidth() - getPaddingRight() - dp(8) - (mAxisRight.isEnabled() ? yLabelWidth + dp(4) : 0);
        mTop = getPaddingTop() + dp(12) + (xBottom ? 0 : xTextH);
        mBottom = getHeight() - getPaddingBottom() - dp(6) - (xBottom ? xTextH : 0) - (legend ? dp(18) : 0)
                - (mDescription.length() > 0 ? dp(14) : 0);
        if (mRight <= mLeft || mBottom <= mTop) return;

        // y axes, labels and horizontal grid lines
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1));
        for (float v = yMin; v <= yMax + step / 2; v += step) {
            float y = yToPixel(v, yMin, yMax);
            if (mAxisLeft.isDrawGridLinesEnabled())
                canvas.drawLine(mLeft, y, mRight, y, gridPaint());
            if (mAxisLeft.isEnabled()) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(v), mLeft - dp(4), y + axisText / 3, mPaint);
            }
            if (mAxisRight.isEnabled()) {
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mAxisRight.getFormattedLabel(v), mRight + dp(4), y + axisText / 3, mPaint);
            }
        }
        if (mAxisLeft.isEnabled()) canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
        if (mAxisRight.isEnabled()) canvas.drawLine(mRight, mTop, mRight, mBottom, mPaint);
        canvas.drawLine(mLeft, xBottom ? mBottom : mTop, mRight, xBottom ? mBottom : mTop, mPaint);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }

        // the series and x labels, clipped to the (possibly zoomed and panned) plot
        int count = Math.max(1, mData.getXValCount());
        float slot = (mRight - mLeft) * mViewPort.getScaleX() / count;
        canvas.save();
        canvas.clipRect(mLeft, 0, mRight, getHeight());
        drawSeries(canvas, slot, yMin, yMax);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        List<String> xVals = mData.getXVals();
        int skip = mXAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 1;
            for (String s : xVals) widest = Math.max(widest, mPaint.measureText(s) + dp(4));
            skip = (int) Math.ceil(widest / slot) - 1;
        }
        float labelY = xBottom ? mBottom + xTextH - dp(2) : mTop - dp(4);
        for (int i = 0; i < xVals.size(); i += skip + 1) {
            float x = slotCenter(i, slot);
            if (mXAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, mTop, x, mBottom, gridPaint());
            if (mXAxis.isEnabled()) canvas.drawText(xVals.get(i), x, labelY, mPaint);
        }
        canvas.restore();

        float textY = getHeight() - getPaddingBottom() - dp(4);
        if (mDescription.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, mRight, textY, mPaint);
            textY -= dp(14);
        }
        if (legend) {
            float x = mLeft;
            mPaint.setTextSize(dp(mLegend.getTextSize()));
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (IDataSet set : mData.getDataSets()) {
                mPaint.setColor(set.getColor(0));
                canvas.drawRect(x, textY - dp(9), x + dp(9), textY, mPaint);
                mPaint.setColor(Color.BLACK);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x + dp(12), textY, mPaint);
                x += dp(24) + mPaint.measureText(label);
            }
        }
    }

    /** Draws the data sets; slot is the width given to one x index. */
    protected abstract void drawSeries(Canvas canvas, float slot, float yMin, float yMax);

    protected float slotCenter(int xIndex, float slot) {
        return mLeft + mViewPort.getTransX() + slot * (xIndex + 0.5f);
    }

    protected float yToPixel(float v, float yMin, float yMax) {
        return mBottom - (v - yMin) / (yMax - yMin) * (mBottom - mTop);
    }

    /** Whether the entry at this x index is shown yet by a running x animation. */
    protected boolean shownByPhase(int xIndex) {
        return xIndex < Math.ceil(mPhaseX * Math.max(1, mData.getXValCount()));
    }

    protected void drawValue(Canvas canvas, IDataSet set, float value, float x, float y) {
        if (set.getValueTextSize() <= 0 || Color.alpha(set.getValueTextColor()) == 0) return;
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        String s = value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
        canvas.drawText(s, x, y, mPaint);
    }

    private Paint gridPaint() {
        Paint p = new Paint();
        p.setColor(Color.LTGRAY);
        p.setStrokeWidth(dp(0.5f));
        return p;
    }

    private static float niceStep(float raw) {
        if (raw <= 0 || Float.isNaN(raw)) return 1f;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double n = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return (float) (n * mag);
    }
}
