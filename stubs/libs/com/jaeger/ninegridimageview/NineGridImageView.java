// Stand-in for NineGridImageView (not served): lays out up to nine square ImageViews in a grid (3 columns, 2 for four images), filled by the adapter.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mListener;
    private List<T> mData = new ArrayList<T>();
    private int mMaxSize = 9;
    private final int mGap;

    public NineGridImageView(Context context) { this(context, null); }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are ignored and the gap is fixed at 4dp; the library reads gap, size
        // limit and style from the layout.
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) { mAdapter = adapter; }
    public void setItemImageClickListener(ItemImageClickListener<T> listener) { mListener = listener; }

    /** At most this many images are shown; 0 or less means nine. */
    public void setMaxSize(int maxSize) { mMaxSize = maxSize <= 0 || maxSize > 9 ? 9 : maxSize; }

    public void setImagesData(List<T> list) {
        removeAllViews();
        mData = new ArrayList<T>();
        if (list != null) mData.addAll(list.subList(0, Math.min(list.size(), mMaxSize)));
        setVisibility(mData.isEmpty() ? GONE : VISIBLE);
        if (mAdapter == null) return;
        for (int i = 0; i < mData.size(); i++) {
            final ImageView iv = mAdapter.generateImageView(getContext());
            final int index = i;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onItemImageClick(getContext(), iv, index, mData);
                    if (mListener != null) mListener.onItemImageClick(getContext(), iv, index, mData);
                }
            });
            addView(iv);
            mAdapter.onDisplayImage(getContext(), iv, mData.get(i));
        }
        requestLayout();
    }

    private int columns() { return getChildCount() == 4 ? 2 : Math.min(3, Math.max(1, getChildCount())); }

    private int cellSize(int width) { return (width - getPaddingLeft() - getPaddingRight() - 2 * mGap) / 3; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int cell = cellSize(width);
        int rows = (getChildCount() + columns() - 1) / columns();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l), cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % cols) * (cell + mGap), y = getPaddingTop() + (i / cols) * (cell + mGap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
