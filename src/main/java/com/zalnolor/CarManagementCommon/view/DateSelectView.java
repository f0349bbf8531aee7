/*
 * A RelativeLayout holding a left button, a right button and a central date button, inflated from
 * view_date_select. Callers attach click listeners to the three controls and set or read the
 * central text, because the view keeps no date state of its own. setRightEnable couples the right
 * button's clickability with its arrow image. showInput shows or hides the soft keyboard for the
 * hosting activity's focused view.
 */
package com.zalnolor.CarManagementCommon.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;

public class DateSelectView extends RelativeLayout {

    private Context context;
    private View view_Parent, view_LeftBtn, view_RightBtn;
    public Button txt_Title;
    private ImageView imgvLeft,imgvRight;

    public DateSelectView(Context context) {
        super(context);
        init(context);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        this.context = context;
        // Inflating with a null parent and then adding the view means layout_ attributes on the
        // XML root are not applied; addView uses default parameters instead.
        view_Parent = LayoutInflater.from(this.context).inflate(
                R.layout.view_date_select, null);
        addView(view_Parent);
        view_LeftBtn = view_Parent.findViewById(R.id.view_date_select_left);
        view_RightBtn = view_Parent.findViewById(R.id.view_date_select_right);
        imgvLeft = (ImageView) view_Parent.findViewById(R.id.view_date_select_imgvLeft);
        imgvRight = (ImageView) view_Parent.findViewById(R.id.view_date_select_imgvRight);
        txt_Title = (Button) view_Parent.findViewById(R.id.txt_currentDate);

    }


    /**
     * 获取中间的TxtView
     */
    public TextView getTextViewTitle() {
        // txt_Title is a Button, which extends TextView, so callers get the same view that
        // setTitle and setTitleListener use.
        return txt_Title;
    }

    /**
     * 获取时间
     */
    public String getTitle() {

        return txt_Title.getText().toString();
    }

    /**
     * 设置左边按钮的点击事件
     */
    public void setLeftListener(View.OnClickListener onClickListener) {
        view_LeftBtn.setOnClickListener(onClickListener);
    }

    /**
     * 设置右边按钮是否可点击、看设置
     *
     * @param enabled
     */
    public void setRightEnable(boolean enabled) {
        // Disabling also removes the right arrow image with GONE, so the disabled button gives no
        // visual cue and takes no layout space.
        view_RightBtn.setEnabled(enabled);

        if (enabled)
            imgvRight.setVisibility(VISIBLE);
        else
            imgvRight.setVisibility(GONE);
    }

    /**
     * 设置右边按钮的点击事件
     */
    public void setRightListener(View.OnClickListener onClickListener) {
        view_RightBtn.setOnClickListener(onClickListener);
    }

    /**
     * 设置中间的Title
     *
     * @see android.widget.TextView#setText(CharSequence)
     */
    public void setTitle(CharSequence text) {
        // The title is made visible on every set, so a layout that starts with it hidden shows it
        // once text arrives.
        txt_Title.setVisibility(VISIBLE);
        txt_Title.setText(text);
    }

    /**
     * 设置中间的按钮的点击事件
     *
     * @see android.widget.TextView#setOnClickListener(OnClickListener)
     */
    public void setTitleListener(OnClickListener onClickListener) {
        txt_Title.setOnClickListener(onClickListener);
    }

    /**
     * The context must be an Activity, and any exception is swallowed. For example, hiding with no
     * focused view throws a NullPointerException, which is caught, so nothing happens.
     */
    public void showInput(boolean b) {
        try {
            if(b){
                ((InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE)).showSoftInput(((Activity)context).getCurrentFocus(), 0);
            }else{
                ((InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e){

        }
    }
}
