package com.zalnolor.baseproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolor.baseproject.util.ReceiverUtil;

/**
 * Base fragment: inflates getViews() into view_Parent once, then runs findViews(),
 * initGetData(), init() and widgetListener(). Broadcasts matching filter reach onReceive.
 */
public abstract class BaseFragment extends Fragment {

    protected View view_Parent;

    protected IntentFilter filter;

    private Context receiverContext;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseFragment.this.onReceive(context, intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view_Parent == null) {
            view_Parent = inflater.inflate(getViews(), container, false);
            filter = new IntentFilter();
            setFilterActions();
            receiverContext = getActivity();
            ReceiverUtil.register(receiverContext, receiver, filter);
            findViews();
            initGetData();
            init();
            widgetListener();
        } else if (view_Parent.getParent() instanceof ViewGroup) {
            // the view is kept across tab switches
            ((ViewGroup) view_Parent.getParent()).removeView(view_Parent);
        }
        return view_Parent;
    }

    @Override
    public void onDestroy() {
        if (receiverContext != null) {
            ReceiverUtil.unregister(receiverContext, receiver);
            receiverContext = null;
        }
        super.onDestroy();
    }

    protected abstract int getViews();

    protected abstract void findViews();

    public abstract void initGetData();

    protected abstract void init();

    protected abstract void widgetListener();

    /** Adds the broadcast actions this fragment listens to. */
    protected void setFilterActions() {
    }

    /** Called on the UI thread for every broadcast matching filter. */
    protected void onReceive(Context context, Intent intent) {
    }
}
