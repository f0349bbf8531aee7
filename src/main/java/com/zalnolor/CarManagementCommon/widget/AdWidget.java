/*
 * Shows a paged banner of advertisement images with a row of indicator dots under it. Each
 * constructor inflates the layout and starts a background request whose success handler stores the
 * ad list in TApplication.advertisingList and builds the pages. Each ad gets one image page and
 * one dot. A page-change listener keeps the dot at the selected page's index enabled, using
 * oldtItem to turn off the previous one. Page positions must therefore line up with dot indexes in
 * dotLayout.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.FindPagerViewAdapter;
import com.zalnolor.CarManagementCommon.bean.AdvertisingBean;
import com.zalnolor.CarManagementCommon.biz.ADBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.MyViewPager;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class AdWidget extends RelativeLayout {
    /**
     * Pages handed to the pager adapter; replaced by a new list on every non-empty load.
     */
    public ArrayList<View> topView = new ArrayList<>();
    public ViewPager viewPager;

    /**
     * Index of the page last reported as selected, kept in step with oldtItem.
     */
    public int currentItem = 0;
    private Context context;
    private LinearLayout dotLayout;
    /**
     * Index of the dot that is currently enabled, so the next selection can disable it first.
     */
    private int oldtItem = 0;

    /**
     * Collects every image view created; onPageSelected does nothing while it is empty, so no dot
     * is touched before pages exist.
     */
    private List<ImageView> coverImgList;

    public Boolean sqlite_HasData = false;

    private View view_Parent;

    public AdWidget(Context context) {
        super(context);
        init(context);
    }

    public AdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        this.context = context;
        // With a null parent the layout's root params are dropped, and addView gives it
        // RelativeLayout's default wrap-content params instead.
        view_Parent = LayoutInflater.from(this.context).inflate(R.layout.widget_ad, null);
        this.addView(view_Parent);
        dotLayout = view_Parent.findViewById(R.id.detail_dot_linear);
        // The view with this id must be a MyViewPager, or the cast throws during construction.
        viewPager = (MyViewPager) view_Parent.findViewById(R.id.detail_viewpager_top);
        coverImgList = new ArrayList<>();
        // Runs from every constructor, so each widget instance issues its own request.
        GetAdvertising();
    }

    public void GetAdvertising() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public void onFail(ResponseBean responseBean) {
                // A failure is only logged; any pages already shown stay as they are.
                Log.i("Devloper", responseBean.getMessage());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean adMap = (ListBean) responseBean.getData();
                // The shared list is overwritten before the pages are built, so other readers see
                // the latest response even if page building fails.
                TApplication.advertisingList = (List<AdvertisingBean>) adMap.getModelList();
                initViewPageData(TApplication.advertisingList);
            }

            @Override
            public ResponseBean sendRequest() {
                return ADBiz.GetAdvertising();
            }
        });
    }

    /**
     * An empty list leaves the current pages and dots untouched. A null list throws inside the try
     * and is only printed.
     */
    public void initViewPageData(List<AdvertisingBean> localPlanBeen) {
        try {
            if (!localPlanBeen.isEmpty()) {
                dotLayout.removeAllViews();
                topView = new ArrayList<>();
                for (int i = 0; i < localPlanBeen.size(); i++) {
                    SimpleDraweeView coverImg = new SimpleDraweeView(view_Parent.getContext());
                    coverImg.setImageURI(Uri.parse(localPlanBeen.get(i).getImageUrl()));
                    topView.add(coverImg);
                    coverImgList.add(coverImg);
                    View view = new View(view_Parent.getContext());
                    view.setBackgroundResource(R.drawable.point_background);
                    // Dot size and bottom margin are raw pixels; only the left margin is converted
                    // from 10 dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 5);
                    layoutParams.leftMargin = DisplayUtil.dip2px(TApplication.context, 10.0F);
                    layoutParams.bottomMargin = 24;
                    view.setLayoutParams(layoutParams);
                    // All dots start disabled; page selection enables exactly one of them.
                    view.setEnabled(false);
                    dotLayout.addView(view);
                }

                FindPagerViewAdapter viewPagerAdapter = new FindPagerViewAdapter(topView);
                viewPager.setAdapter(viewPagerAdapter);
                // The listener is registered before setCurrentItem, so the jump to page 1 fires
                // onPageSelected. With two ads this disables dot 0 and enables dot 1.
                viewPager.setOnPageChangeListener(new MyPageChangeListener());
                // Starts on the second page, not the first. With a single page the index is
                // clamped to the current page and no selection fires, so its dot is set here.
                viewPager.setCurrentItem(1);
                if (localPlanBeen.size() == 1) {
                    dotLayout.getChildAt(0).setEnabled(true);
                    oldtItem = 0;
                    currentItem = 0;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            if (coverImgList == null || coverImgList.isEmpty() || coverImgList.size() <= 0) {
                return;
            }
            // 显示小点
            dotLayout.getChildAt(oldtItem).setEnabled(false);
            dotLayout.getChildAt(position).setEnabled(true);
            oldtItem = position;
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
}
