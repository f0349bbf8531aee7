/*
 * Feeds a fixed list of views to the guide pager and gives each page a tap action that depends on
 * its position. Every page but the last sends the page-turn broadcast, and the last starts
 * LoginActivity and finishes the host. The context must be an Activity for that last step.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnolor.CarManagementCommon.activities.LoginActivity;
import com.zalnolor.baseproject.util.IntentUtil;

import java.util.List;

/**
 * Guide pages. Tapping a page turns to the next one (GuideActivity listens for the broadcast);
 * tapping the last page leaves the guide for LoginActivity.
 */
public class GuideAdapter extends PagerAdapter {

    private Context context;
    private List<View> viewList;

    public GuideAdapter(Context context, List<View> viewList) {
        this.context = context;
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = viewList.get(position);
        // The listener is attached on each instantiation, with the position of this page captured.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three pages, taps on positions 0 and 1 broadcast, and position 2 goes to
                // login.
                if (position < viewList.size() - 1) {
                    IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_to_guide_page");
                } else {
                    // Casts the stored context, so an adapter built with a non-Activity context
                    // throws here.
                    IntentUtil.startActivityAndFinish((Activity) context, LoginActivity.class);
                }
            }
        });
        // Views are added and removed as they are, so each one must have no other parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
