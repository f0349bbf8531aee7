/*
 * Shows a paged onboarding guide with one page per image URL from TApplication's guide list, each
 * page inflated from item_guide and loaded into a SimpleDraweeView. findViews supplies the pager
 * and inflater that init then uses to build the pages and attach a GuideAdapter. A broadcast with
 * the guide-page action moves the pager forward by one page.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.GuideAdapter;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.widget.NoPreloadViewPager;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity {

    private NoPreloadViewPager vwp_lead;
    private List<View> viewlist;
    private LayoutInflater inflater;

    /**
     * Relies on vwp_lead and inflater from findViews; an empty guide list gives an adapter with no
     * pages.
     */
    @Override
    protected void init() {
        viewlist = new ArrayList<>();

        List<String> guidList = TApplication.getInstance().getGuidList();

        int size = guidList.size();

        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.item_guide, null);
            SimpleDraweeView guid_sdv_lead = (SimpleDraweeView) view.findViewById(R.id.guid_sdv_lead);

            // Each URL string is parsed as given, and pages are added in list order, so page i
            // shows guidList.get(i).
            guid_sdv_lead.setImageURI(Uri.parse(guidList.get(i)));

            viewlist.add(view);
        }

        GuideAdapter guideAdapter = new GuideAdapter(this, viewlist);
        vwp_lead.setAdapter(guideAdapter);

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {
        vwp_lead = (NoPreloadViewPager) findViewById(R.id.guid_vwp_lead);
        inflater = LayoutInflater.from(this);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_to_guide_page")) {
            // Moves one page forward from the page currently shown, for example from page 1 to
            // page 2.
            int currentItem = vwp_lead.getCurrentItem();
            vwp_lead.setCurrentItem(currentItem + 1);
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds this action to the filter built by the base class so that onReceive gets the
        // page-advance broadcast.
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_to_guide_page");
    }
}
