/*
 * Home screen with a right-side drawer for choosing a city. init locks the drawer closed, adds a
 * listener that locks it again whenever it closes, loads every city from DBManager into
 * CityListAdapter, and wires the side letter bar and result list. The toolbar text set in
 * widgetListener unlocks and opens the drawer. A city picked from either list goes through back,
 * which sets the toolbar text, shows a toast, closes the drawer and broadcasts
 * ACTION_GET_NEW_LOCATION with the name under "Home_city". Location state is read from
 * TApplication.bdLocation.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CityListAdapter;
import com.zalnolor.CarManagementCommon.adapters.ResultListAdapter;
import com.zalnolor.CarManagementCommon.bean.CityBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DBManager;
import com.zalnolor.CarManagementCommon.filter.BroadcastFilters;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.SideLetterBarView;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.List;

public class HomeFragment extends BaseFragment {
    String city;
    private Context context;
    private ListView mListView;
    private SideLetterBarView mLetterBar;
    private List<CityBean> mAllCities;
    private CityListAdapter mCityAdapter;

    private ListView mResultListView;
    private ResultListAdapter mResultAdapter;

    private DBManager dbManager;
    private DrawerLayout mDrawerLayout;
    private CustomToolbar toolbar;

    /**
     * Shared by both the city list and the result list. It uses the context captured in getViews
     * for the toast.
     */
    private void back(String cityName) {
        Bundle bundle = new Bundle();
        bundle.putString("Home_city", cityName);
        toolbar.setRightTitle(cityName);
        ToastUtil.showToast(context, "切换城市：" + cityName);
        mDrawerLayout.closeDrawers();
        IntentUtil.sendBroadcast(getActivity(), BroadcastFilters.ACTION_GET_NEW_LOCATION, bundle);
    }


    /**
     * copyDBFile runs before getAllCities, so the query reads the copied database. The locate
     * click sends 888 when TApplication.bdLocation exists and 111 when it does not, with no city
     * name in either case.
     */
    private void initData() {
        dbManager = new DBManager(getActivity());
        dbManager.copyDBFile();
        mAllCities = dbManager.getAllCities();
        mCityAdapter = new CityListAdapter(getActivity(), this.mAllCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                back(name);
            }

            @Override
            public void onLocateClick() {
                // 根据是否已有定位结果更新定位状态
                if (null != TApplication.bdLocation) {
                    mCityAdapter.updateLocateState(888, null);
                } else {
                    mCityAdapter.updateLocateState(111, null);
                }
            }
        });
        mResultAdapter = new ResultListAdapter(getActivity(), null);
    }

    private void initEvents() {
        // The listener only relocks the drawer on close. Together with the lock in init and the
        // unlock on the toolbar click, the drawer can only be opened from the toolbar.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                mDrawerLayout.getChildAt(0);
                drawerView.getTag().equals("LEFT");
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // 当侧栏关闭的时候，锁定为关闭状态
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Must run after initData, because it gives mCityAdapter to mListView and setLocation. It also
     * needs mResultListView from findViews.
     */
    private void initView() {
        mListView = view_Parent.findViewById(R.id.fragment_home_listview_all_city);
        mListView.setAdapter(mCityAdapter);
        TextView mOverlay = view_Parent.findViewById(R.id.fragment_home_tv_letter_overlay);
        mLetterBar = view_Parent.findViewById(R.id.fragment_home_side_letter_bar);
        mLetterBar.setOverlay(mOverlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBarView.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Scrolls the city list to the position that getLetterPosition returns for the
                // letter touched on the side bar.
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(mResultAdapter.getItem(position).getName());
            }
        });
        setLocation();
    }

    private void setLocation() {
        if (null != TApplication.bdLocation && null != TApplication.bdLocation.getCity()) {
            // Every "市" is removed from the located city name, e.g. "上海市" becomes "上海". With no
            // location or no city name the value falls back to "北京".
            city = TApplication.bdLocation.getCity().replace("市", "");
        } else {
            city = "北京";
        }
        // 根据是否已有定位结果更新定位状态
        if (null != TApplication.bdLocation) {
            mCityAdapter.updateLocateState(888, city);
        } else {
            mCityAdapter.updateLocateState(666, null);
        }
    }

    @Override
    protected void findViews() {
        toolbar = view_Parent.findViewById(R.id.fragment_home_toolbar);
        mDrawerLayout =  view_Parent.findViewById(R.id.fragment_home_toolbar_dl_left);
        mResultListView = view_Parent.findViewById(R.id.fragment_home_listview_search_result);
    }

    @Override
    protected int getViews() {
        // Stores the activity for back's toast, so getViews must have been called before any city
        // is chosen.
        context = getActivity();
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(TApplication.context, R.string.title_home));

        /**
         * 把抽屉锁定
         */
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // Listeners go on first, then data, then views, because initView attaches the mCityAdapter
        // that initData creates.
        initEvents();
        initData();
        initView();
    }

    @Override
    public void initGetData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void widgetListener() {
        // bdLocation is checked only when this runs. The toolbar shows the located city name
        // untrimmed, or "X" when there is no location. Either click opens the right drawer and
        // unlocks it, and onDrawerClosed locks it again.
        if (null != TApplication.bdLocation) {
            toolbar.setMainTitleRightText(TApplication.bdLocation.getCity(), R.mipmap.icon_location_white, new CustomToolbar.TitleRightTextClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                }
            });
        } else {
            toolbar.setMainTitleRightText("X", R.mipmap.icon_location_white, new CustomToolbar.TitleRightTextClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                }
            });
        }
    }
}
