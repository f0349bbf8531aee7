// Stand-in for MagicIndicator's ViewPagerHelper (not served): ties a ViewPager's page changes to the indicator's selection.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { indicator.onPageSelected(position); }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
