/*
 * Extends TextInputLayout so its EditText background carries no color filter. After every
 * drawable-state change and every setError call, the filter the parent just applied is cleared.
 * Other error behaviour stays with the parent.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DrawableUtils;
import android.util.AttributeSet;

public class MyTextInputLayout extends TextInputLayout {
    public MyTextInputLayout(Context context) {
        super(context);
    }

    public MyTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("RestrictedApi")
    private void recoverEditTextBackGround() {
        if (getEditText() == null) {
            return;
        }
        Drawable background = getEditText().getBackground();
        if (background == null) {
            return;
        }
        // The filter is cleared on a private mutated copy when that is allowed. Otherwise it is
        // cleared on the background drawable as it is.
        Drawable toolDrawable = DrawableUtils.canSafelyMutateDrawable(background) ? background.mutate() : background;
        DrawableCompat.clearColorFilter(toolDrawable);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Called after super, so it undoes whatever tint the parent applied in the same pass.
        recoverEditTextBackGround();
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
        recoverEditTextBackGround();
    }
}
