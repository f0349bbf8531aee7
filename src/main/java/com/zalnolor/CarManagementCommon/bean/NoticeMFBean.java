package com.zalnolor.CarManagementCommon.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;

/**
 * Marquee factory for notices: one single-line TextView per notice text.
 */
public class NoticeMFBean extends MarqueeFactory<TextView, String> {

    public NoticeMFBean(Context context) {
        super(context);
    }

    @Override
    public TextView generateMarqueeItemView(String data) {
        TextView textView = new TextView(mContext);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(data);
        return textView;
    }
}
