/*
 * Shows vehicle reports as swipeable pages with a tab strip above them. findViews creates the day,
 * week and month report fragments. initGetData reads the selected vehicle from the launching
 * intent. init sets the toolbar title, puts the fragments into one list, builds the tab strip and
 * hands the list to a TabAdapter on the ViewPager. The strip and the pager read that same list, so
 * each tab position matches the page at that position.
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
import com.zalnolor.CarManagementCommon.fragment.report.ReportDayFragment;
import com.zalnolor.CarManagementCommon.fragment.report.ReportMonthFragment;
import com.zalnolor.CarManagementCommon.fragment.report.ReportWeekFragment;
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

public class ReportActivity extends BaseFragmentActivity {
    private CustomToolbar toolbar;
    ViewPager vp;
    CarThreadBean carThreadBean;
    ReportDayFragment reportDayFragment;
    ReportWeekFragment reportWeekFragment;
    ReportMonthFragment reportMonthFragment;
    TabAdapter adapter;
    List<Fragment> listFragment;
    private List<String> mDataList;
    /**
     * Tab labels, read by position in getTitleView. How many tabs appear is set by listFragment's
     * size, not by this array's length.
     */
    private final String[] CHANNELS = {"日报表", "周报表", "月报表", "公司报表"};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_report_Toolbar);
        vp = (ViewPager) findViewById(R.id.vp);
        // The fragments are created here, ahead of init, because setListFragment only adds these
        // references. Were they created later, the list would hold nulls.
        reportDayFragment = new ReportDayFragment();
        reportWeekFragment = new ReportWeekFragment();
        reportMonthFragment = new ReportMonthFragment();
    }

    @Override
    protected void init() {
        try {
            // The toolbar shows the vehicle's mark only if initGetData has already filled
            // carThreadBean; otherwise the title is left unchanged.
            if (carThreadBean != null)
                toolbar.setMainTitle(carThreadBean.getCarMark());
            toolbar.setMainLeftArrow(toolbar, this);
            // setListFragment has to come first: the navigator's getCount and the TabAdapter both
            // read listFragment, and getTitleView reads mDataList.
            setListFragment();
            setMagicIndicator();
            adapter = new TabAdapter(getSupportFragmentManager(), listFragment);
            vp.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initGetData() {
        // The extra's key comes from a string resource, so the sender must use the same resource.
        // A missing extra leaves carThreadBean null, and init then skips the title.
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(this, R.string.intent_carThread_key));
    }

    @Override
    protected void widgetListener() {

    }

    /**
     * 初始化fragment列表
     */
    private void setListFragment() {
        try {
            listFragment = new ArrayList<>();
            listFragment.add(reportDayFragment);
            listFragment.add(reportWeekFragment);
            listFragment.add(reportMonthFragment);
            // Arrays.asList wraps CHANNELS as a fixed-size list, so mDataList cannot grow or
            // shrink.
            mDataList = Arrays.asList(CHANNELS);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 设置文字导航样式
     */
    private void setMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator9);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        // Adjust mode spreads the titles across the navigator's full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while the list is null, so the navigator draws no tabs instead of
                // failing. With the three fragments added it returns 3.
                return listFragment == null ? 0 : listFragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is both the tab position and the page position in listFragment, so
                        // tapping the first tab shows the day report.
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
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles, not before the first or after
        // the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set is transparent, so each divider is an empty gap as
        // wide as its intrinsic width. That width is 5 dp, which is 10 px on a screen of density
        // 2.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(ReportActivity.this, 5);
            }
        });
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // triangle and the title colors follow swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator, vp);
    }
}
