// Stand-in for handmark PullToRefresh's PullToRefreshBase (not served): wraps a list view with a refresh header and calls the listener on pull-down / pull-up.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean showHeader() { return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY; }
        boolean showFooter() { return this == PULL_FROM_END || this == BOTH; }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final FrameLayout mWrapper;
    private final TextView mHeaderText, mFooterText;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private boolean mUserScrolled;

    public PullToRefreshBase(Context context) { this(context, null); }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        // The list takes the attributes meant for it (divider...), but not the wrapper's id, padding or background.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setPadding(0, 0, 0, 0);
        mRefreshableView.setBackground(null);
        mHeaderText = stateText(context);
        mFooterText = stateText(context);
        // The header is row 0 of the list, as the callers' position - 1 expects.
        if (mRefreshableView instanceof ListView) {
            ((ListView) mRefreshableView).addHeaderView(wrap(mHeaderText), null, false);
            ((ListView) mRefreshableView).addFooterView(wrap(mFooterText), null, false);
        }
        mWrapper = new FrameLayout(context);
        mWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Scrolling to the last row and stopping counts as a pull-up here; the library calls
        // onPullUpToRefresh only after the user drags past the end.
        list().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state != SCROLL_STATE_IDLE) { mUserScrolled = true; return; }
                if (mUserScrolled && isLastItemVisible()) triggerPullUp();
                mUserScrolled = false;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) { }
        });
    }

    private static TextView stateText(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setVisibility(View.GONE);
        return t;
    }

    private static View wrap(TextView t) {
        FrameLayout f = new FrameLayout(t.getContext());
        f.addView(t, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return f;
    }

    private AbsListView list() { return (AbsListView) mRefreshableView; }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() { return mRefreshableView; }

    public void setMode(Mode mode) { mMode = mode; }
    public Mode getMode() { return mMode; }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) { mListener = listener; }

    public boolean isRefreshing() { return mRefreshing; }

    /** Shows the header's "refreshing" state without calling the listener. */
    public void setRefreshing() {
        // The library's setRefreshing also calls the listener's refresh method after showing the
        // header; this stub only changes the header.
        mRefreshing = true;
        mHeaderText.setText("正在刷新...");
        mHeaderText.setVisibility(View.VISIBLE);
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderText.setVisibility(View.GONE);
        mFooterText.setVisibility(View.GONE);
    }

    /** What a user's pull down at the top does: calls onPullDownToRefresh if the mode allows it. */
    public boolean triggerPullDown() {
        // The library has no such method; its refresh starts from a touch drag.
        if (mRefreshing || !(mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)) return false;
        setRefreshing();
        if (mListener != null) mListener.onPullDownToRefresh(this);
        return true;
    }

    /** What a user's pull up at the end does: calls onPullUpToRefresh if the mode allows it. */
    public boolean triggerPullUp() {
        if (mRefreshing || !mMode.showFooter()) return false;
        mRefreshing = true;
        mFooterText.setText("正在加载...");
        mFooterText.setVisibility(View.VISIBLE);
        if (mListener != null) mListener.onPullUpToRefresh(this);
        return true;
    }

    private boolean isLastItemVisible() {
        int count = list().getCount();
        return count == 0 || list().getLastVisiblePosition() >= count - 1;
    }

    /** Shows the view while the list has no rows (the view is placed over the list). */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() != mWrapper) {
            if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            mWrapper.addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        list().setEmptyView(emptyView);
    }
}
