// Stand-in for marqueen's MarqueeFactory (not served): turns each data item into a view for MarqueeView; subclasses make the view.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<E> datas;
    protected List<T> mViews = new ArrayList<T>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) { mContext = context; }

    /** Makes the view that shows one data item. */
    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        this.datas = datas;
        mViews = new ArrayList<T>();
        if (datas != null) for (E e : datas) mViews.add(generateMarqueeItemView(e));
        if (mMarqueeView != null) mMarqueeView.refresh();
    }

    public List<E> getData() { return datas; }
    public List<T> getMarqueeViews() { return mViews; }

    void attach(MarqueeView view) { mMarqueeView = view; }
}
