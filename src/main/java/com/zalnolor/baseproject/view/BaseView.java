package com.zalnolor.baseproject.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.baseproject.util.ReceiverUtil;

/**
 * Base compound view: inflates getContentViewId() into itself as view_Parent, reads its
 * attributes in setTypedArray(), then runs findViews(), init() and widgetListener(). Broadcasts
 * matching filter reach onReceive while the view is attached.
 */
public abstract class BaseView extends LinearLayout {

    protected Context context;

    protected View view_Parent;

    protected IntentFilter filter;

    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseView.this.onReceive(context, intent);
        }
    };

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp(context, attrs);
    }

    private void setUp(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(VERTICAL);
        view_Parent = LayoutInflater.from(context).inflate(getContentViewId(), this, false);
        addView(view_Parent);
        if (attrs != null) {
            setTypedArray(context, attrs);
        }
        filter = new IntentFilter();
        setFilterActions();
        findViews();
        init();
        widgetListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            ReceiverUtil.register(context, receiver, filter);
            registered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (registered) {
            ReceiverUtil.unregister(context, receiver);
            registered = false;
        }
        super.onDetachedFromWindow();
    }

    protected abstract int getContentViewId();

    protected abstract void setTypedArray(Context context, AttributeSet attrs);

    protected abstract void findViews();

    protected abstract void init();

    protected abstract void widgetListener();

    /** Adds the broadcast actions this view listens to. */
    protected void setFilterActions() {
    }

    /** Called on the UI thread for every broadcast matching filter. */
    protected void onReceive(Context context, Intent intent) {
    }
}
