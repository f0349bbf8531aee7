// Stand-in for SuperTextView (not served): a TextView whose solid colour fills a rounded background and which can show a drawable.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public SuperTextView(Context context) { super(context); }
    public SuperTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public SuperTextView setSolid(int color) {
        mBackground.setColor(color);
        mBackground.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(mBackground);
        return this;
    }

    /** Shows the drawable centred in the view, above the solid colour. */
    public SuperTextView setDrawable(Drawable drawable) {
        LayerDrawable layers = new LayerDrawable(new Drawable[]{mBackground, drawable});
        layers.setLayerGravity(1, Gravity.CENTER);
        setBackground(layers);
        return this;
    }
}
