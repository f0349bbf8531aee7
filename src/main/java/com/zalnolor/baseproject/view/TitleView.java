/*
 * Builds a title bar in code as a RelativeLayout holding three white, centred TextViews: the title
 * in the middle, taken from the android:text attribute, a back label on the left and a right
 * label. newText creates every label hidden, so only the title is made visible here. setBackBtn
 * and setRightBtn later reveal the side labels and attach their click actions. The side labels
 * span the bar's full height, so that whole height is their touch area.
 */
package com.zalnolor.baseproject.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.baseproject.util.DisplayUtil;

/**
 * Title bar: a back button on the left, the title (android:text) in the middle and an optional
 * text button on the right. Both buttons stay hidden until they are set.
 */
public class TitleView extends RelativeLayout {

    private TextView txtBack;
    private TextView txtTitle;
    private TextView txtRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#247eed"));
        int pad = DisplayUtil.dip2px(context, 12);
        setMinimumHeight(DisplayUtil.dip2px(context, 48));

        txtTitle = newText(context, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // newText returns each label as GONE, so the title has to be shown explicitly. The side
        // labels stay hidden until their setters run.
        txtTitle.setVisibility(View.VISIBLE);
        addView(txtTitle, titleParams);
        if (attrs != null) {
            // The array asks only for android.R.attr.text, so index 0 is that attribute. getText
            // gives null when the layout does not set it, and recycle hands the TypedArray back
            // once it has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            txtTitle.setText(a.getText(0));
            a.recycle();
        }

        txtBack = newText(context, 16);
        txtBack.setText("\u2039 返回");
        txtBack.setPadding(pad, 0, pad, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(txtBack, backParams);

        txtRight = newText(context, 16);
        txtRight.setPadding(pad, 0, pad, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(txtRight, rightParams);
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        return tv;
    }

    /** Shows the back button; it finishes the hosting activity. */
    public void setBackBtn() {
        txtBack.setVisibility(View.VISIBLE);
        txtBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called only when the view's context is an Activity. With any other
                // context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /** Shows the right button with the given text and click action. */
    public void setRightBtn(String text, OnClickListener listener) {
        txtRight.setText(text);
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(listener);
    }
}
