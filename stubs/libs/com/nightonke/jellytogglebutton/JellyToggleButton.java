// Stand-in for JellyToggleButton (not served): a CompoundButton drawn as a track with left/right texts and a thumb on the checked side.
package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Draws the toggle without motion: a check state change moves the thumb at once, where the library
 * plays a jelly animation.
 */
public class JellyToggleButton extends CompoundButton {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLeftThumbColor = Color.LTGRAY, mRightThumbColor = Color.GREEN;
    private int mLeftBackgroundColor = Color.GRAY, mRightBackgroundColor = Color.GRAY;
    private String mLeftText = "", mRightText = "";
    private float mLeftTextSize = 15, mRightTextSize = 15; // sp
    private int mLabelColor = Color.WHITE;
    private JellyTypes.Jelly mJelly = JellyTypes.Jelly.LAZY_TREMBLE_BODY_FATTY;

    public JellyToggleButton(Context context) { super(context); init(); }
    public JellyToggleButton(Context context, AttributeSet attrs) { super(context, attrs); init(); }

    private void init() {
        setClickable(true);
        setBackground(null);
        setButtonDrawable(null);
    }

    public void setLeftThumbColor(int c) { mLeftThumbColor = c; invalidate(); }
    public void setRightThumbColor(int c) { mRightThumbColor = c; invalidate(); }
    public void setLeftBackgroundColor(int c) { mLeftBackgroundColor = c; invalidate(); }
    public void setRightBackgroundColor(int c) { mRightBackgroundColor = c; invalidate(); }
    public void setLeftText(String t) { mLeftText = t == null ? "" : t; setContentDescription(describe()); invalidate(); }
    public void setRightText(String t) { mRightText = t == null ? "" : t; setContentDescription(describe()); invalidate(); }
    public void setLeftTextSize(int sp) { mLeftTextSize = sp; requestLayout(); }
    public void setRightTextSize(int sp) { mRightTextSize = sp; requestLayout(); }
    /**
     * The jelly type is kept but never used in drawing, so every type looks the same here.
     */
    public void setJelly(JellyTypes.Jelly jelly) { mJelly = jelly; }

    /** Colour of the label on the thumb. */
    @Override
    public void setTextColor(int color) { mLabelColor = color; super.setTextColor(color); invalidate(); }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setContentDescription(describe());
        invalidate();
    }

    private String describe() { return isChecked() ? mRightText : mLeftText; }

    private float sp(float v) { return v * getResources().getDisplayMetrics().scaledDensity; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        mPaint.setTextSize(sp(Math.max(mLeftTextSize, mRightTextSize)));
        float side = Math.max(mPaint.measureText(mLeftText), mPaint.measureText(mRightText));
        int h = (int) (mPaint.getTextSize() * 1.8f);
        int w = (int) (side * 2 + h * 2);
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        boolean on = isChecked();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(on ? mRightBackgroundColor : mLeftBackgroundColor);
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, mPaint);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(sp(mLeftTextSize));
        float base = h / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(mLeftText, w * 0.25f, base, mPaint);
        mPaint.setTextSize(sp(mRightTextSize));
        canvas.drawText(mRightText, w * 0.75f, base, mPaint);
        // the thumb covers the side that is not chosen and names the chosen state
        float inset = h * 0.08f;
        RectF thumb = on ? new RectF(inset, inset, w / 2, h - inset) : new RectF(w / 2, inset, w - inset, h - inset);
        mPaint.setColor(on ? mRightThumbColor : mLeftThumbColor);
        canvas.drawRoundRect(thumb, r, r, mPaint);
        mPaint.setColor(mLabelColor);
        mPaint.setTextSize(sp(on ? mRightTextSize : mLeftTextSize));
        canvas.drawText(on ? mRightText : mLeftText, thumb.centerX(), base, mPaint);
    }
}
