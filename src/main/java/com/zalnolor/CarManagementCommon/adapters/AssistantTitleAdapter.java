/*
 * Supplies a fragment pager with one page per fragment from the caller's list, keeping that list
 * rather than a copy of it.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment, in list order.
 */
public class AssistantTitleAdapter extends FragmentPagerAdapter {

    /**
     * The pager reads its count and pages from this list, so edits to the caller's list change
     * what it will ask for next.
     */
    private List<Fragment> listFragment;

    public AssistantTitleAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }
}
