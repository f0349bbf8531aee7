// Stand-in for AVLoadingIndicatorView (not served): an indeterminate ProgressBar with show()/hide().
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) { this(context, null); }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    private String mIndicatorName;

    /** Names the animation style; the stand-in draws every style as the plain spinner. */
    public void setIndicator(String indicatorName) { mIndicatorName = indicatorName; }

    public void show() { setVisibility(VISIBLE); }
    public void hide() { setVisibility(GONE); }
}
