/*
 * Shows vehicles on three pages (online, offline, alarm) in a ViewPager, with a MagicIndicator tab
 * strip whose page count comes from listFragment and whose titles come from mDataList. findViews
 * creates the three child fragments; init builds the page list, binds the tab strip and pager
 * adapter, then branches on TApplication.userInfoBean's user kind. Kind 1 gets a bind dialog, and
 * kind 2 requests per-status counts through getCarCountByStatus. That method rewrites the tab
 * titles with counts and broadcasts list and head-count refreshes. onReceive handles
 * ACTION_REFRESH_CAR_COUNT by refetching or resetting titles, and ACTION_OPEN_CAR_ONLINE by
 * switching pages.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.activities.NewSearchCarActivity2;
import com.zalnolor.CarManagementCommon.adapters.TabAdapter;
import com.zalnolor.CarManagementCommon.bean.CarCountByStatusBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.filter.BroadcastFilters;
import com.zalnolor.CarManagementCommon.fragment.car.CarAlarmFragment;
import com.zalnolor.CarManagementCommon.fragment.car.CarOfflineFragment;
import com.zalnolor.CarManagementCommon.fragment.car.CarOnlineFragment;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.HomeHeaderView;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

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

public class CarFragment extends BaseFragment {

    private CustomToolbar toolbar;

    /**
     * Default tab titles. Their order must match the fragment order in setListFragment, because
     * index i of mDataList titles page i.
     */
    private final String[] CHANNELS = new String[]{"在线车辆", "离线车辆", "报警车辆"};
    private List<String> mDataList;
    private MagicIndicator magicIndicator;
    ViewPager vp_content;
    TabAdapter adapter;
    List<Fragment> listFragment;

    CarOnlineFragment carOnlineFragment;
    CarOfflineFragment carOfflineFragment;
    CarAlarmFragment carAlarmFragment;

    CommonNavigator commonNavigator;
    SimplePagerTitleView simplePagerTitleView;

    /**
     * getCount reads listFragment, so it reports 0 until setListFragment has run. getTitleView
     * indexes mDataList with the same index, so both lists must stay the same length (three).
     */
    CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return listFragment == null ? 0 : listFragment.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // A new title view is built on every call and stored in the shared field, so that
            // field only holds the most recently built tab. Each tab's click moves the pager to
            // its own captured index.
            simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setText(mDataList.get(index));
            simplePagerTitleView.setNormalColor(Color.parseColor("#4c4c4c"));
            simplePagerTitleView.setSelectedColor(Color.parseColor("#247eed"));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp_content.setCurrentItem(index);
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
    };

    /**
     * The order here fixes the page positions: 0 online, 1 offline, 2 alarm. CHANNELS and the
     * setCurrentItem values in onReceive rely on it. It must run before the navigator and
     * TabAdapter are created in init, or getCount would see null.
     */
    private void setListFragment() {
        listFragment = new ArrayList<>();
        listFragment.add(carOnlineFragment);
        listFragment.add(carOfflineFragment);
        listFragment.add(carAlarmFragment);
        // Arrays.asList returns a fixed-size list backed by CHANNELS, so getCarCountByStatus
        // assigns a new ArrayList instead of changing this one.
        mDataList = Arrays.asList(CHANNELS);
    }

    /**
     * 处理切换动画
     */
    private void setMagicIndicator() {
        // A new navigator is built on every call, so onReceive can rerun this method to redraw the
        // tabs from the current mDataList.
        commonNavigator = new CommonNavigator(view_Parent.getContext());
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider is a ColorDrawable with no color set and an intrinsic width overridden to
        // 5dp, so it only adds a 5dp gap between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(view_Parent.getContext(), 5);
            }
        });
        // Keeps the tab strip and pager in step in both directions. It needs vp_content from
        // findViews, and the pager's adapter is set later in init.
        ViewPagerHelper.bind(magicIndicator, vp_content);
    }

    @Override
    protected void findViews() {
        magicIndicator = view_Parent.findViewById(R.id.fragment_car_magic_indicator9);
        toolbar = view_Parent.findViewById(R.id.fragment_car_Toolbar);
        vp_content = view_Parent.findViewById(R.id.fragment_car_tab_vp_content);
        // The three child fragments are created once here. setListFragment adds these same
        // instances, so it depends on findViews having run.
        carOnlineFragment = new CarOnlineFragment();
        carAlarmFragment = new CarAlarmFragment();
        carOfflineFragment = new CarOfflineFragment();
    }

    /**
     * 获取车辆分类数量
     */
    public void getCarCountByStatus() {
        // The network call runs inside BaseTask.sendRequest, using the logged-in user's GPS user
        // id and TApplication.SpNewMobileServiceUrl. The result then goes to onSuccess or onFail.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarCountByStatus(TApplication.userInfoBean.getGpsUserID(), TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // getData is cast to CarCountByStatusBean, so the request must return that type.
                // Each title becomes two lines, e.g. an online count of 12 gives "在线车辆:\n12".
                // notifyDataSetChanged then redraws the titles from the new list.
                CarCountByStatusBean carCountByStatusBean = (CarCountByStatusBean) responseBean.getData();
                mDataList = new ArrayList<>();
                mDataList.add("在线车辆:\n" + carCountByStatusBean.getOnlineCount());
                mDataList.add("离线车辆:\n" + carCountByStatusBean.getOfflineCount());
                mDataList.add("报警车辆:\n" + carCountByStatusBean.getAlertCount());
                commonNavigatorAdapter.notifyDataSetChanged();

                Bundle bundle = new Bundle();
                // The list refresh carries a flag whose key is read from a string resource and
                // whose value is "ok". The head-count broadcast is sent right after it.
                bundle.putString(ResourceUtil.getString(getActivity(), R.string.car_fragment_get_data), "ok");
                IntentUtil.sendBroadcast(view_Parent.getContext(), BroadcastFilters.ACTION_REFRESH_CAR_LIST, bundle);
                IntentUtil.sendBroadcast(view_Parent.getContext(), BroadcastFilters.ACTION_GET_HEAD_CAR_COUNT);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure, kind 1 gets a list refresh without the flag bundle, and every other
                // kind sees the server message in a toast. In both cases the tab titles keep their
                // current text.
                if (TApplication.userInfoBean.getUserKind() == 1) {
                    //主账户的情况
                    IntentUtil.sendBroadcast(view_Parent.getContext(), BroadcastFilters.ACTION_REFRESH_CAR_LIST);
                } else {
                    //子账户未绑定的情况
                    ToastUtil.showLongToast(view_Parent.getContext(), responseBean.getMessage());
                }
            }
        });
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_car;
    }

    @Override
    protected void init() {
        // Relies on findViews having set toolbar, magicIndicator and vp_content. setListFragment
        // must come before setMagicIndicator and TabAdapter so both see the three fragments.
        toolbar.setMainTitle(ResourceUtil.getString(TApplication.context, R.string.title_car));
        magicIndicator.setBackgroundColor(Color.WHITE);
        setListFragment();
        setMagicIndicator();
        adapter = new TabAdapter(getFragmentManager(), listFragment);
        vp_content.setAdapter(adapter);

        // Only the confirm button has a listener; it dismisses the dialog and opens BindActivity.
        // User kinds other than 1 and 2 get neither the dialog nor the count request.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            DialogUtil dialogUtil = new DialogUtil();
            dialogUtil.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile,
                    null, new DialogUtil.ConfirmClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            IntentUtil.startActivity(view_Parent.getContext(), BindActivity.class);
                        }
                    });
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            getCarCountByStatus();
            //一次性加载三个Fragment
            vp_content.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void initGetData() {

    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Only actions registered in setFilterActions arrive here. ACTION_REFRESH_CAR_LIST is
        // registered but has no branch, so it only reaches super.onReceive.
        if (action.equals(BroadcastFilters.ACTION_REFRESH_CAR_COUNT)) {
            if (TApplication.userInfoBean.getUserKind() == 1) {
                //主账户的情况
                IntentUtil.sendBroadcast(view_Parent.getContext(), BroadcastFilters.ACTION_REFRESH_CAR_LIST);
                // For kind 1 the titles go back to the plain CHANNELS text, and the navigator is
                // rebuilt so count text from an earlier success disappears.
                mDataList = new ArrayList<>();
                mDataList = Arrays.asList(CHANNELS);
                setMagicIndicator();
            } else {
                //一次性加载三个Fragment
                vp_content.setOffscreenPageLimit(2);
                getCarCountByStatus();
            }
        } else if (action.equals(BroadcastFilters.ACTION_OPEN_CAR_ONLINE)) {
            // HomeHeaderView.isCar values 0, 1 and 2 map to the online, offline and alarm pages.
            // Any other value leaves the current page unchanged.
            if (HomeHeaderView.isCar == 0) {
                vp_content.setCurrentItem(0);
            } else if (HomeHeaderView.isCar == 1) {
                vp_content.setCurrentItem(1);
            } else if (HomeHeaderView.isCar == 2) {
                vp_content.setCurrentItem(2);
            }
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction(BroadcastFilters.ACTION_REFRESH_CAR_COUNT);
        filter.addAction(BroadcastFilters.ACTION_REFRESH_CAR_LIST);
        filter.addAction(BroadcastFilters.ACTION_OPEN_CAR_ONLINE);
    }

    @Override
    protected void widgetListener() {
        // The search icon on the toolbar opens NewSearchCarActivity2.
        toolbar.setMainTitleRightIcon(R.mipmap.icon_search, -2, -2, new CustomToolbar.TitleRightIconClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startActivity(view_Parent.getContext(), NewSearchCarActivity2.class);
            }
        });
    }
}
