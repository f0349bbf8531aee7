// Stand-in for Spotlight's SpotlightView (not served): a plain mask over the activity ringing the target, with heading and text; a tap dismisses it; shown once per usage id.
package com.wooplr.spotlight;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpotlightView extends FrameLayout {
    private static final String PREFS = "spotlight_usage";
    private final Activity mActivity;
    private View mTarget;
    private int mMaskColor = 0xdc000000, mLineColor = 0xffeb273f;
    private boolean mDismissOnTouch = true, mDismissOnBack, mPerformClick;
    private String mUsageId;
    private final TextView mHeading, mSubHeading;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mTargetLoc = new int[2], mSelfLoc = new int[2];

    public SpotlightView(Activity activity) {
        super(activity);
        mActivity = activity;
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        texts.setPadding(pad, pad, pad, pad);
        mHeading = new TextView(activity);
        mSubHeading = new TextView(activity);
        texts.addView(mHeading);
        texts.addView(mSubHeading);
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask is painted over the whole view, target included, and the target only gets a
        // ring drawn on top. The library instead cuts the target out of the mask so it shows
        // through.
        canvas.drawColor(mMaskColor);
        if (mTarget == null) return;
        mTarget.getLocationInWindow(mTargetLoc);
        getLocationInWindow(mSelfLoc);
        float cx = mTargetLoc[0] - mSelfLoc[0] + mTarget.getWidth() / 2f;
        float cy = mTargetLoc[1] - mSelfLoc[1] + mTarget.getHeight() / 2f;
        float r = Math.max(mTarget.getWidth(), mTarget.getHeight()) / 2f + 8 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(mLineColor);
        canvas.drawCircle(cx, cy, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_UP) return true;
        if (mDismissOnTouch) {
            boolean onTarget = false;
            if (mTarget != null) {
                mTarget.getLocationOnScreen(mTargetLoc);
                onTarget = ev.getRawX() >= mTargetLoc[0] && ev.getRawX() <= mTargetLoc[0] + mTarget.getWidth()
                        && ev.getRawY() >= mTargetLoc[1] && ev.getRawY() <= mTargetLoc[1] + mTarget.getHeight();
            }
            dismiss();
            if (onTarget && mPerformClick) mTarget.performClick();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mDismissOnBack && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private SharedPreferences prefs() { return mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE); }

    /** Adds the overlay to the activity, unless this usage id was shown before. */
    private void show() {
        if (mUsageId != null && prefs().getBoolean(mUsageId, false)) return;
        if (mUsageId != null) prefs().edit().putBoolean(mUsageId, true).apply();
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
    }

    public static class Builder {
        private final SpotlightView mView;

        public Builder(Activity activity) { mView = new SpotlightView(activity); }

        /**
         * These five options return the builder and have no effect. The library uses them for its
         * reveal, text fade-in and line animations and for when a tap may dismiss. Here the
         * overlay appears at once and is drawn still.
         */
        public Builder introAnimationDuration(long ms) { return this; }
        public Builder enableRevealAnimation(boolean enabled) { return this; }
        public Builder fadeinTextDuration(long ms) { return this; }
        public Builder lineAnimDuration(long ms) { return this; }
        public Builder enableDismissAfterShown(boolean enabled) { return this; }
        public Builder performClick(boolean enabled) { mView.mPerformClick = enabled; return this; }
        public Builder headingTvColor(int color) { mView.mHeading.setTextColor(color); return this; }
        public Builder headingTvSize(int sp) { mView.mHeading.setTextSize(sp); return this; }
        public Builder headingTvText(String text) { mView.mHeading.setText(text); return this; }
        public Builder subHeadingTvColor(int color) { mView.mSubHeading.setTextColor(color); return this; }
        public Builder subHeadingTvSize(int sp) { mView.mSubHeading.setTextSize(sp); return this; }
        public Builder subHeadingTvText(String text) { mView.mSubHeading.setText(text); return this; }
        public Builder maskColor(int color) { mView.mMaskColor = color; return this; }
        public Builder target(View target) { mView.mTarget = target; return this; }
        public Builder lineAndArcColor(int color) { mView.mLineColor = color; return this; }
        public Builder dismissOnTouch(boolean enabled) { mView.mDismissOnTouch = enabled; return this; }
        public Builder dismissOnBackPress(boolean enabled) { mView.mDismissOnBack = enabled; return this; }
        public Builder usageId(String id) { mView.mUsageId = id; return this; }

        public SpotlightView show() {
            mView.show();
            return mView;
        }
    }
}
