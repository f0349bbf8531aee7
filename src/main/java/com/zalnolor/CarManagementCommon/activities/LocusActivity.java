/*
 * Vehicle track screen with two tabs, a custom-time-range page and a start/stop page, each given
 * the CarThreadBean read from the launching Intent. init builds the fragment and title lists
 * first, then the tab indicator, then the pager adapter. ViewPagerHelper then binds the indicator
 * to the pager, so swipes move the indicator and title clicks change the page.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.TabAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.fragment.locus.SelfDefinedTimeFragment;
import com.zalnolor.CarManagementCommon.fragment.locus.StartAndStopFragment;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @描述:轨迹
 */

public class LocusActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    ViewPager vp;
    TabAdapter adapter;
    List<Fragment> listFragment;
    CarThreadBean carThreadBean;

    StartAndStopFragment startAndStopFragment;
    SelfDefinedTimeFragment selfDefinedTimeFragment;
    /**
     * Titles are matched to listFragment by index: 0 is the custom range and 1 is start/stop.
     */
    private final String[] CHANNELS = new String[]{"自定义", "启动熄火"};
    private List<String> mDataList;

    @Override
    protected void initGetData() {
        // Read from the extra keyed by intent_carThread_key. init dereferences it for the toolbar
        // title, so the launching Intent must supply it.
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(this, R.string.intent_carThread_key));
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_locus_Toolbar);
        vp = (ViewPager) findViewById(R.id.activity_locus_vp_content);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_locus;
    }

    @Override
    protected void widgetListener() {

        toolbar.setMainLeftArrow(toolbar, this);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(carThreadBean.getCarMark());
        // Must run before setMagicIndicator, because the navigator adapter reads listFragment and
        // mDataList.
        setListFragment();
        setMagicIndicator();
        adapter = new TabAdapter(getSupportFragmentManager(), listFragment);
        vp.setAdapter(adapter);
    }

    private void setListFragment() {
        listFragment = new ArrayList<>();
        startAndStopFragment = new StartAndStopFragment();
        startAndStopFragment.setCarThreadBean(carThreadBean);
        selfDefinedTimeFragment = new SelfDefinedTimeFragment();
        selfDefinedTimeFragment.setCarThreadBean(carThreadBean);
        // Add order sets the tab positions, and it must match the order of CHANNELS.
        listFragment.add(selfDefinedTimeFragment);
        listFragment.add(startAndStopFragment);
        mDataList=Arrays.asList(CHANNELS);
    }

    private void setMagicIndicator() {
        final MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.activity_locus_magic_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the width instead of scrolling; the pivot
        // 0.15 sets where the selected title settles while scrolling.
        commonNavigator.setScrollPivotX(0.15F);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the fragment list while titles are read from mDataList by
                // the same index, so both lists must have equal length.
                return listFragment == null ? 0 :listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title selects the page at that index, and the binding below
                        // then moves the indicator.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                indicator.setLineColor(Color.parseColor("#247eed"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A colourless drawable whose only role is its 5 dp intrinsic width, which shows as a gap
        // between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(LocusActivity.this, 5);
            }
        });
        // Links pager scroll and selection events to the indicator so the triangle tracks the
        // current page.
        ViewPagerHelper.bind(magicIndicator, vp);
    }
}
