package com.zalnolor.baseproject.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.ReceiverUtil;

/**
 * Base screen (AppCompat): lays out getContentViewId(), then findViews(), initGetData(), init() and
 * widgetListener(). Broadcasts whose actions setFilterActions() puts into filter reach onReceive.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected IntentFilter filter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.onReceive(context, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServerConfigs.activityArrayList.add(this);
        setContentView(getContentViewId());
        filter = new IntentFilter();
        setFilterActions();
        ReceiverUtil.register(this, receiver, filter);
        findViews();
        initGetData();
        init();
        widgetListener();
    }

    @Override
    protected void onDestroy() {
        ReceiverUtil.unregister(this, receiver);
        ServerConfigs.activityArrayList.remove(this);
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    protected abstract void findViews();

    protected abstract void initGetData();

    protected abstract void init();

    protected abstract void widgetListener();

    /** Adds the broadcast actions this screen listens to. */
    protected void setFilterActions() {
    }

    /** Called on the UI thread for every broadcast matching filter. */
    protected void onReceive(Context context, Intent intent) {
    }
}
