// Stand-in for SweetAlertDialog (the served 1.3 lacks members the code calls): a Dialog with an icon, title, content and confirm/cancel buttons built in code.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;
    /** Shows the image given to setFrameImage. */
    public static final int FRAME_IMAGE_TYPE = 6;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int mType;
    private final FrameLayout mIconFrame;
    private final TextView mIconText, mTitle, mContent;
    private final ImageView mImage;
    private final ProgressBar mProgress;
    private final Button mConfirm, mCancel;
    private Drawable mCustomImage, mFrameImage;
    private boolean mShowCancel;
    private OnSweetClickListener mConfirmListener, mCancelListener;

    public SweetAlertDialog(Context context) { this(context, NORMAL_TYPE); }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);

        mIconFrame = new FrameLayout(context);
        mIconText = new TextView(context);
        mIconText.setGravity(Gravity.CENTER);
        mIconText.setTextColor(Color.WHITE);
        mIconText.setTextSize(30);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        for (View v : new View[]{mIconText, mImage, mProgress})
            mIconFrame.addView(v, new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER));
        root.addView(mIconFrame, new LinearLayout.LayoutParams(dp(64), dp(64)));

        mTitle = new TextView(context);
        mTitle.setTextSize(19);
        mTitle.setTextColor(Color.rgb(87, 87, 87));
        mTitle.setGravity(Gravity.CENTER);
        root.addView(mTitle, wrapWithTop(dp(8)));
        mContent = new TextView(context);
        mContent.setTextSize(14);
        mContent.setTextColor(Color.rgb(121, 121, 121));
        mContent.setGravity(Gravity.CENTER);
        root.addView(mContent, wrapWithTop(dp(8)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        mCancel = button(context, "取消", Color.rgb(210, 210, 210));
        mConfirm = button(context, "确定", Color.rgb(174, 222, 244));
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.setMargins(dp(8), 0, dp(8), 0);
        buttons.addView(mCancel, blp);
        buttons.addView(mConfirm, new LinearLayout.LayoutParams(blp));
        root.addView(buttons, wrapWithTop(dp(16)));

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) mConfirmListener.onClick(SweetAlertDialog.this);
                else dismissWithAnimation();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) mCancelListener.onClick(SweetAlertDialog.this);
                else dismissWithAnimation();
            }
        });
        setContentView(root);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTitle.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
        changeAlertType(alertType);
    }

    private LinearLayout.LayoutParams wrapWithTop(int top) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = top;
        return lp;
    }

    private Button button(Context context, String text, int color) {
        Button b = new Button(context);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setAllCaps(false);
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(dp(4));
        b.setBackground(d);
        b.setPadding(dp(20), dp(8), dp(20), dp(8));
        return b;
    }

    private int dp(int v) { return (int) (v * getContext().getResources().getDisplayMetrics().density); }

    public int getAlerType() { return mType; }

    /** Turns the dialog into another type. A success or error result is closed by its confirm button. */
    public void changeAlertType(int alertType) {
        mType = alertType;
        mIconFrame.setVisibility(View.VISIBLE);
        mIconText.setVisibility(View.GONE);
        mImage.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mConfirm.setVisibility(View.VISIBLE);
        mCancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        switch (alertType) {
            case ERROR_TYPE: icon("✕", Color.rgb(242, 116, 116)); break;
            case SUCCESS_TYPE: icon("✓", Color.rgb(165, 220, 134)); break;
            case WARNING_TYPE: icon("!", Color.rgb(248, 187, 134)); break;
            case CUSTOM_IMAGE_TYPE: image(mCustomImage); break;
            case FRAME_IMAGE_TYPE: image(mFrameImage); break;
            case PROGRESS_TYPE:
                mProgress.setVisibility(View.VISIBLE);
                mConfirm.setVisibility(View.GONE);
                mCancel.setVisibility(View.GONE);
                break;
            default: mIconFrame.setVisibility(View.GONE);
        }
        if (alertType == SUCCESS_TYPE || alertType == ERROR_TYPE) {
            mConfirmListener = null;
            mCancelListener = null;
            mCancel.setVisibility(View.GONE);
        }
    }

    private void icon(String mark, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        mIconText.setBackground(circle);
        mIconText.setText(mark);
        mIconText.setVisibility(View.VISIBLE);
    }

    private void image(Drawable d) {
        mImage.setImageDrawable(d);
        mImage.setVisibility(View.VISIBLE);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitle.setText(text);
        mTitle.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContent.setText(text);
        mContent.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        if (text != null) mConfirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        if (text != null) {
            mCancel.setText(text);
            showCancelButton(true);
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mShowCancel = show;
        mCancel.setVisibility(show && mType != PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) { mConfirmListener = listener; return this; }
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) { mCancelListener = listener; return this; }

    public SweetAlertDialog setCustomImage(Drawable drawable) {
        mCustomImage = drawable;
        if (mType == CUSTOM_IMAGE_TYPE) image(drawable);
        return this;
    }

    public SweetAlertDialog setCustomImage(int resId) {
        return setCustomImage(getContext().getResources().getDrawable(resId, getContext().getTheme()));
    }

    public SweetAlertDialog setFrameImage(int resId) {
        mFrameImage = getContext().getResources().getDrawable(resId, getContext().getTheme());
        if (mType == FRAME_IMAGE_TYPE) image(mFrameImage);
        return this;
    }

    public SweetAlertDialog setConfirmBtnBackground(int resId) { mConfirm.setBackgroundResource(resId); return this; }
    public SweetAlertDialog setCancelBtnBackground(int resId) { mCancel.setBackgroundResource(resId); return this; }

    public void dismissWithAnimation() { dismiss(); }
}
