package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：a vertical, endless list of texts; the middle one is the selection. Dragging
 * scrolls it, releasing snaps to the nearest text and reports it to the select listener.
 */
public class PickerView extends View {
    /**
     * Texts drawn above and below the selected one.
     */
    private static final int SHOWN_EACH_SIDE = 2;
    /**
     * Space between two texts, in sizes of the smallest text.
     */
    private static final float SPACING = 2.8f;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMaxTextSize = 80;
    private float mMinTextSize = 40;
    private float mMoveLen = 0;
    private float mLastDownY;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> data) {
        mDataList = new ArrayList<>(data);
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Shows the text at index as the selection, without calling the listener.
     */
    public void setSelected(int index) {
        if (index >= 0 && index < mDataList.size()) {
            mCurrentSelected = index;
            mMoveLen = 0;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaxTextSize = h / 4.0f;
        mMinTextSize = mMaxTextSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        float spacing = mMinTextSize * SPACING;
        for (int i = -SHOWN_EACH_SIDE; i <= SHOWN_EACH_SIDE; i++) {
            int index = ((mCurrentSelected + i) % size + size) % size;
            drawText(canvas, mDataList.get(index), i * spacing + mMoveLen, spacing);
        }
    }

    /**
     * Draws a text offset from the middle: smaller and fainter the farther it is.
     */
    private void drawText(Canvas canvas, String text, float offset, float spacing) {
        float scale = Math.max(0, 1 - Math.abs(offset) / (spacing * (SHOWN_EACH_SIDE + 0.5f)));
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale * scale);
        mPaint.setColor(Color.argb((int) (40 + 215 * scale * scale), 0x33, 0x33, 0x33));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getHeight() / 2.0f + offset - (fm.bottom + fm.top) / 2;
        canvas.drawText(text, getWidth() / 2.0f, baseline, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = mDataList.size();
        if (size == 0) {
            return super.onTouchEvent(event);
        }
        float spacing = mMinTextSize * SPACING;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // Moving down by half a row brings the previous text to the middle, and so on.
                while (mMoveLen > spacing / 2) {
                    mCurrentSelected = (mCurrentSelected - 1 + size) % size;
                    mMoveLen -= spacing;
                }
                while (mMoveLen < -spacing / 2) {
                    mCurrentSelected = (mCurrentSelected + 1) % size;
                    mMoveLen += spacing;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }
}
