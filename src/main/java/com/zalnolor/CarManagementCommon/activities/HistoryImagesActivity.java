/*
 * Shows a two-tab pager for one vehicle: tab 0 holds a PhotographFragment titled 实时图像 and tab 1 a
 * HistoryImageFragment titled 历史图像, which is given the vehicle's CarThreadBean. initGetData reads
 * that bean from the launching Intent and must run before init, which passes it to the fragment
 * and puts its car mark in the toolbar title. init builds the fragment and title lists first
 * because the indicator's adapter reads both, then binds the MagicIndicator to the ViewPager so
 * taps and swipes keep them in step.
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
import com.zalnolor.CarManagementCommon.fragment.historyimage.HistoryImageFragment;
import com.zalnolor.CarManagementCommon.fragment.historyimage.PhotographFragment;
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

public class HistoryImagesActivity extends BaseFragmentActivity {

    private CustomToolbar viewTitle;
    private ViewPager vp;

    private List<Fragment> listFragment;
    private PhotographFragment photographFragment;
    private HistoryImageFragment historyImageFragment;
    private TabAdapter adapter;
    /**
     * init calls getCarMark on this bean, so the launching Intent must carry the extra keyed by
     * intent_carThread_key.
     */
    private CarThreadBean carThreadBean;

    @Override
    protected void init() {
        // Must run before setMagicIndicator and the adapter: it creates listFragment and
        // mDataList, which the navigator adapter's getCount and getTitleView read.
        setListFragment();
        setMagicIndicator();
        adapter = new TabAdapter(getSupportFragmentManager(), listFragment);
        vp.setAdapter(adapter);
        viewTitle.setMainLeftArrow(viewTitle, this);
        viewTitle.setMainTitle(carThreadBean.getCarMark());
    }

    @Override
    protected void initGetData() {
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(this, R.string.intent_carThread_key));
    }

    @Override
    protected void findViews() {
        viewTitle = (CustomToolbar) findViewById(R.id.activity_historical_images_viewTitle);
        vp = (ViewPager) findViewById(R.id.activity_historical_images_vp_content);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_historical_lmages;
    }

    /**
     * Tab titles in pager order. getCount uses the size of listFragment but getTitleView indexes
     * this array, so the two must have the same length, which is 2 here.
     */
    private final String[] CHANNELS = new String[]{"实时图像", "历史图像"};
    private List<String> mDataList;
    private void setMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.activity_historical_images_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listFragment == null ? 0 : listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                // Tapping a title selects the matching page; index is final, so each listener
                // keeps its own tab position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable created without a color is transparent, so the middle divider only adds
        // a 5 dp gap between titles, converted to pixels for the screen density.
        titleContainer.setDividerDrawable(new ColorDrawable(){
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(HistoryImagesActivity.this, 5);
            }
        });

        // Binding passes the pager's scroll and selection events to the indicator, so the triangle
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    private void setListFragment() {
        listFragment = new ArrayList<>();
        photographFragment = new PhotographFragment();
        historyImageFragment = new HistoryImageFragment();
        // Only the history tab gets the vehicle; the photograph fragment is created without it.
        historyImageFragment.setCarThreadBean(carThreadBean);
        listFragment.add(photographFragment);
        listFragment.add(historyImageFragment);
        mDataList = Arrays.asList(CHANNELS);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
