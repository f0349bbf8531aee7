/*
 * A Toolbar subclass that builds its centered title, right-side text or icon, and back arrow in
 * code. Each setter creates a new child view, positions it with a layout gravity (center for the
 * title, right for actions) and adds it to the toolbar. The matching field keeps only the latest
 * view, which the remove methods, setModifyTitle and setRightTitle act on. The back arrow is a
 * MaterialMenuDrawable that starts as an arrow and animates toward a check mark when tapped,
 * before it finishes the activity or calls a listener. Calling a setter twice adds a second view
 * rather than replacing the first.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.util.DisplayUtil;

import java.util.Random;

public class CustomToolbar extends Toolbar {

    private Context context;
    /**
     * Only the listener overload of setMainLeftArrow stores its drawable here; the Activity
     * overload keeps a local one, so setLeftArrowRemove has an effect only after the listener
     * overload has run.
     */
    MaterialMenuDrawable materialMenu;
    private TextView txt_MainTitle, txt_MainTitleRight, txt_MainTitleRight2;
    private ImageButton ibtn_TitleRight;
    /**
     * Only the arrow click handlers update this, each time with a new value from generateState.
     */
    private int actionBarMenuState;
    private Drawable nav_up;

    public CustomToolbar(Context context) {
        super(context);
        this.context = context;
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Draws a random value from 0 to 3 that differs from previousState, retrying recursively on a
     * repeat; for example, previous 2 may draw 2, retry, draw 0 and return 0. If previousState is
     * outside 0–3, the first draw is returned.
     */
    private static int generateState(int previousState) {
        int stateToSet = new Random().nextInt(4);
        return stateToSet != previousState ? stateToSet : generateState(previousState);
    }

    /**
     * The cast needs the toolbar's navigation icon to be a MaterialMenuDrawable, as set by
     * setMainLeftArrow; any other icon would throw ClassCastException.
     */
    private static MaterialMenuDrawable getMaterialMenu(Toolbar toolbar) {
        return (MaterialMenuDrawable) toolbar.getNavigationIcon();
    }

    /**
     * 去掉右上角的图片
     */
    public void removeMainTitleRightIcon() {
        // Acts only on the most recently added icon; icons added by earlier calls stay in the
        // toolbar.
        if (ibtn_TitleRight != null)
            removeView(ibtn_TitleRight);
    }

    /**
     * 去掉右上角的文字
     */
    public void removeMainTitleRightText() {
        // Like the icon removal, this reaches only the latest right-side text view.
        if (txt_MainTitleRight != null)
            removeView(txt_MainTitleRight);
    }

    /**
     * After an 800 ms delay, this shows or hides the arrow drawable and enables or disables the
     * toolbar to match. The Handler is bound to the calling thread's looper, so it should be
     * called from the UI thread.
     */
    public void setLeftArrowRemove(boolean isShow) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (materialMenu != null) {
                    materialMenu.setVisible(isShow);
                    setEnabled(isShow);
                }
            }
        }, 800);

    }

    /**
     * 设置左上角返回的箭头
     */
    public void setMainLeftArrow(final Toolbar toolbar,
                                 final Activity activity) {

        // Kept in a local variable, not in the materialMenu field, so setLeftArrowRemove cannot
        // reach this arrow.
        final MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(context,
                Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
        setNavigationIcon(materialMenu);

        // The toolbar gives itself LinearLayout parameters spanning the full width, which assumes
        // its parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarMenuState = generateState(actionBarMenuState);
                // The animation targets the toolbar passed in, not necessarily this one; the
                // activity is finished right after starting it.
                getMaterialMenu(toolbar).animateIconState(MaterialMenuDrawable.IconState.CHECK);
                activity.finish();
            }
        });

    }

    public void setMainLeftArrow(final Toolbar toolbar, final LeftArrowClickListener leftArrowClickListener) {
        this.materialMenu = new MaterialMenuDrawable(context, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        materialMenu.setIconState(MaterialMenuDrawable.IconState.ARROW);
        setNavigationIcon(materialMenu);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarMenuState = generateState(actionBarMenuState);
                getMaterialMenu(toolbar).animateIconState(MaterialMenuDrawable.IconState.CHECK);
                // The caller decides what the back tap does; the arrow still animates first,
                // exactly as in the Activity overload.
                leftArrowClickListener.onClick(toolbar);
            }
        });

    }

    /**
     * 设置Title
     */
    public void setMainTitle(String title) {
        // A fresh TextView is created on every call, so calling setMainTitle twice stacks two
        // titles, and only the newer one is kept for setModifyTitle.
        txt_MainTitle = new TextView(context);
        // 去掉主Title
        setTitle(" ");
        txt_MainTitle.setText(title);
        // 大小
        txt_MainTitle.setTextSize(20);
        // 颜色
        txt_MainTitle.setTextColor(Color.WHITE);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        txt_MainTitle.setLayoutParams(layoutParams);
        addView(txt_MainTitle);
    }

    /**
     * 设置Toolbar右上角的TitleIconRight
     */
    public void setMainTitleRightIcon(int drawableId, int width, int height,
                                      final TitleRightIconClickListener titleRightIconClickListener) {
        // Width and height are used as raw pixels here, unlike setMainTitleRightIcon2, which
        // converts them with DisplayUtil.dip2px first.
        ibtn_TitleRight = new ImageButton(context);
        ibtn_TitleRight.setBackgroundResource(drawableId);
        LayoutParams layoutParams1 = new LayoutParams(width,
                height, Gravity.RIGHT);
        ibtn_TitleRight.setLayoutParams(layoutParams1);
        ibtn_TitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleRightIconClickListener.onClick(v);
            }
        });
        addView(ibtn_TitleRight);
    }

    public void setMainTitleRightIcon2(int drawableId, int width, int height, final TitleRightIconClickListener titleRightIconClickListener) {
        ibtn_TitleRight = new ImageButton(context);
        ibtn_TitleRight.setBackgroundResource(drawableId);
        LayoutParams layoutParams1 = new LayoutParams(
                DisplayUtil.dip2px(TApplication.getInstance(), width), DisplayUtil.dip2px(TApplication.getInstance(), height),
                Gravity.RIGHT);
        // The 30 right margin is in pixels, so the gap from the edge stays fixed while the icon
        // size scales.
        layoutParams1.setMargins(0, 0, 30, 0);
        ibtn_TitleRight.setLayoutParams(layoutParams1);
        ibtn_TitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleRightIconClickListener.onClick(v);
            }
        });
        addView(ibtn_TitleRight);
    }

    /**
     * Same as the text-only variant below, plus an icon drawn to the left of the text with 10 px
     * padding.
     */
    public void setMainTitleRightText(final String rightTxt, int imgId, final TitleRightTextClickListener titleRightTextClickListener) {
        txt_MainTitleRight = new TextView(context);
        // 去掉主Title
        setTitle(" ");
        txt_MainTitleRight.setText(rightTxt);
        // 大小
        txt_MainTitleRight.setTextSize(16);
        // 颜色
        txt_MainTitleRight.setTextColor(Color.WHITE);
        nav_up = getResources().getDrawable(imgId);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon would draw at zero size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        txt_MainTitleRight.setCompoundDrawables(nav_up, null, null, null);
        txt_MainTitleRight.setCompoundDrawablePadding(10);
        // MATCH_PARENT height makes the tap area span the full toolbar height while the text stays
        // one line.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        layoutParams.setMargins(0, 0, 30, 0);
        txt_MainTitleRight.setLayoutParams(layoutParams);
        txt_MainTitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleRightTextClickListener.onClick(v);
            }
        });
        addView(txt_MainTitleRight);
    }

    /**
     * 设置Toolbar右上角的Title
     */
    public void setMainTitleRightText(final String rightTxt,
                                      final TitleRightTextClickListener titleRightTextClickListener) {
        txt_MainTitleRight = new TextView(context);
        // 去掉主Title
        setTitle(" ");
        txt_MainTitleRight.setText(rightTxt);
        // 大小
        txt_MainTitleRight.setTextSize(16);
        // 颜色
        txt_MainTitleRight.setTextColor(Color.WHITE);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        layoutParams.setMargins(0, 0, 30, 0);
        txt_MainTitleRight.setLayoutParams(layoutParams);
        txt_MainTitleRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleRightTextClickListener.onClick(v);
            }
        });
        addView(txt_MainTitleRight);
    }

    /**
     * 修改Title
     */
    public void setModifyTitle(String title) {
        // Requires an earlier setMainTitle call; until then txt_MainTitle is null.
        txt_MainTitle.setText(title);
    }

    public void setRightTitle(String str) {
        // Requires one of the setMainTitleRightText overloads to have run, since that is what
        // creates txt_MainTitleRight.
        txt_MainTitleRight.setText(str);
    }

    public interface TitleRightTextClickListener {
        void onClick(View view);
    }

    public interface TitleRightIconClickListener {
        void onClick(View view);
    }

    public interface LeftArrowClickListener {
        /**
         * Receives the toolbar whose arrow was tapped, so one listener can serve several toolbars.
         */
        void onClick(Toolbar toolbar);
    }
}
