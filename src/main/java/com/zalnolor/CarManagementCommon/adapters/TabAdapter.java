package com.zalnolor.CarManagementCommon.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Supplies a ViewPager with fragments from a fixed list, plus optional tab titles that can be
 * replaced later.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private List<Fragment> listFragment;
    private String[] listTitle;

    public TabAdapter(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    public TabAdapter(FragmentManager fm, List<Fragment> listFragment, String[] listTitle) {
        super(fm);
        this.listFragment = listFragment;
        this.listTitle = listTitle;
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With the two-argument constructor, listTitle stays null until setPageTilte is called.
        // The array needs at least getCount entries.
        return listTitle[position];
    }

    /**
     * Notifying after the swap lets attached tabs reread their titles.
     */
    public void setPageTilte(String[] tilte) {
        listTitle = tilte;
        notifyDataSetChanged();
    }
}
