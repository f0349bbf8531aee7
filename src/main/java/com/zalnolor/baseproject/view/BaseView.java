package com.zalnolor.baseproject.view;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.baseproject.util.ReceiverUtil;

/**
 * Base compound view: inflates getContentViewId() into itself as view_Parent, reads its
 * attributes in setTypedArray(), then runs findViews(), init() and widgetListener(). Broadcasts
 * matching filter reach onReceive from its first attachment until its activity is destroyed.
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
            Activity activity = activityOf(context);
            if (activity != null) {
                activity.getApplication().registerActivityLifecycleCallbacks(release);
            }
        }
    }

    /** Lets the receiver go when the view's activity is destroyed; until then it receives, attached or not. */
    private final Application.ActivityLifecycleCallbacks release = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == activityOf(context)) {
                ReceiverUtil.unregister(context, receiver);
                registered = false;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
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
