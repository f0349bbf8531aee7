// Stand-in for MaterialMenuDrawable (not served): draws a plain burger, arrow, X or check icon in one colour.
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {
    public enum IconState { BURGER, ARROW, X, CHECK }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);
        final int dp;
        Stroke(int dp) { this.dp = dp; }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSize;
    private IconState mState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        mSize = (int) (24 * density);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(stroke.dp * density);
    }

    public void setIconState(IconState state) { mState = state; invalidateSelf(); }
    /**
     * The state changes at once with no transition, unlike the library's MaterialMenuDrawable,
     * which animates the icon morphing from its current state to the new one.
     */
    public void animateIconState(IconState state) { setIconState(state); }
    public IconState getIconState() { return mState; }

    /** Shows or hides the icon. */
    public void setVisible(boolean visible) {
        setVisible(visible, false);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas c) {
        if (!isVisible()) return;
        float l = getBounds().left, t = getBounds().top, s = Math.min(getBounds().width(), getBounds().height());
        float a = s * 0.2f, b = s * 0.8f, m = s * 0.5f;
        switch (mState) {
            case BURGER:
                for (float y : new float[]{0.3f, 0.5f, 0.7f}) c.drawLine(l + a, t + s * y, l + b, t + s * y, mPaint);
                break;
            case ARROW:
                c.drawLine(l + a, t + m, l + b, t + m, mPaint);
                c.drawLine(l + a, t + m, l + m, t + a, mPaint);
                c.drawLine(l + a, t + m, l + m, t + b, mPaint);
                break;
            case X:
                c.drawLine(l + a, t + a, l + b, t + b, mPaint);
                c.drawLine(l + a, t + b, l + b, t + a, mPaint);
                break;
            case CHECK:
                c.drawLine(l + a, t + m, l + s * 0.42f, t + s * 0.72f, mPaint);
                c.drawLine(l + s * 0.42f, t + s * 0.72f, l + b, t + s * 0.3f, mPaint);
                break;
        }
    }

    @Override public int getIntrinsicWidth() { return mSize; }
    @Override public int getIntrinsicHeight() { return mSize; }
    @Override public void setAlpha(int alpha) { mPaint.setAlpha(alpha); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter cf) { mPaint.setColorFilter(cf); invalidateSelf(); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
