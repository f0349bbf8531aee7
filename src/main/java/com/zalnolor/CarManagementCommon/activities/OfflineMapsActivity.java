/*
 * Offline-map screen with two swipeable pages, a download-management fragment and a city-list
 * fragment, under a tab strip. init builds the fragment list and titles first, then the tab
 * navigator, whose count and titles read those lists, and then sets the pager adapter. Tabs and
 * pager are bound so that swiping or tapping either one updates the other. A broadcast with the
 * download action switches back to the first page.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.AssistantTitleAdapter;
import com.zalnolor.CarManagementCommon.fragment.offlinemaps.AmapOfflineDownloadFragment;
import com.zalnolor.CarManagementCommon.fragment.offlinemaps.CityListFragment;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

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

public class OfflineMapsActivity extends BaseFragmentActivity {

    /**
     * The tab titles, one for each page; their order must match the fragments added in
     * setListFragment.
     */
    private final String[] CHANNELS = new String[]{"下载管理", "城市列表"};
    private ViewPager pager;
    private List<String> mDataList;
    private List<Fragment> listFragment;
    private AmapOfflineDownloadFragment offlineDownloadFragment;
    private CityListFragment cityListFragment;

    private CustomToolbar toolbar;

    /**
     * 初始化页面与标题
     */
    private void setListFragment() {
        // Index 0 is the download manager and index 1 is the city list; the tab titles and the
        // broadcast handler both depend on this order.
        listFragment = new ArrayList<>();
        offlineDownloadFragment = new AmapOfflineDownloadFragment();
        cityListFragment = new CityListFragment();
        listFragment.add(offlineDownloadFragment);
        listFragment.add(cityListFragment);
        mDataList = Arrays.asList(CHANNELS);
    }

    private void setMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.activity_offline_maps_magic_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns no tabs if the fragment list has not been built yet.
                return listFragment == null ? 0 : listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                // Tapping a title moves the pager to that title's index; the captured index is
                // fixed when the view is created.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pager.setCurrentItem(index);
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
        // The title container exists only after setNavigator, so the divider is set up afterwards.
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider is a blank drawable whose width is 5 dp converted to pixels, which spaces
        // the titles apart.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(OfflineMapsActivity.this, 5);
            }
        });

        // Keeps the selected tab and the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, pager);
    }


    private AssistantTitleAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_offline_maps;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_offline_maps_toolbar);
        pager = (ViewPager) findViewById(R.id.activity_offline_maps_pager);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("离线地图");

        // Must run before setMagicIndicator and before the adapter is created, because both read
        // listFragment and mDataList.
        setListFragment();
        setMagicIndicator();

        pager.setCurrentItem(0);
        adapter = new AssistantTitleAdapter(getSupportFragmentManager(), listFragment);
        pager.setAdapter(adapter);

    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the action that switches to the download page, so other screens can bring this one
        // to download management.
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_to_offline_down");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // Only the download action is handled; it selects page 0, the download manager fragment.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_to_offline_down")) {
            pager.setCurrentItem(0);
        }

    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }

}
