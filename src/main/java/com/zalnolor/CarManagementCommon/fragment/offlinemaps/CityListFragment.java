/*
 * Lets the user pick a city for an offline map download, either from a sorted list of all cities
 * or from live search results. initData loads the cities through DBManager and builds both
 * adapters; initView then binds them, links the side letter bar to list positions, and filters on
 * every text change. Both the list tap and the search-result tap end in back(), which broadcasts
 * the chosen name to AmapOfflineDownloadFragment. setLocation feeds the application's last
 * location into the adapter's header state.
 */
package com.zalnolor.CarManagementCommon.fragment.offlinemaps;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CityListAdapter;
import com.zalnolor.CarManagementCommon.adapters.ResultListAdapter;
import com.zalnolor.CarManagementCommon.bean.CityBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DBManager;
import com.zalnolor.CarManagementCommon.view.SideLetterBarView;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;

import java.util.List;

/*
 * 有排序
 * 默认显示所有城市列表
 * 搜索框监听，实时显示搜索结果
 * */
public class CityListFragment extends BaseFragment {
	private EditText searchBox;
	private ImageView clearBtn;// 清空搜索框按钮
	private ViewGroup emptyView;// 搜索无结果提示控件

	private ListView mListView;
	private ListView mResultListView;// 搜索结果Listview
	private SideLetterBarView mLetterBar;

	private CityListAdapter mCityAdapter;
	private ResultListAdapter mResultAdapter;

	private List<CityBean> mAllCities;// 所有城市列表

	private DBManager dbManager;

	/**
	 * Sends the name under the "city" key with the action that
	 * AmapOfflineDownloadFragment.onReceive listens for.
	 */
	private void back(String city) {
		Bundle bundle = new Bundle();
		bundle.putString("city", city);
		IntentUtil.sendBroadcast(getActivity(),
				"com.zalnolor.CarManagementCommon.action.action_to_offline_down", bundle);
	}

	private void initData() {

		dbManager = new DBManager(getActivity());
		// copyDBFile is called before getAllCities. The same dbManager is later reused by every
		// searchCity call.
		dbManager.copyDBFile();
		mAllCities = dbManager.getAllCities(); // 获取所有城市列表
		// 创建城市列表adapter
		mCityAdapter = new CityListAdapter(getActivity(), mAllCities);
		mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
			// 城市列表点击触发事件
			@Override
			public void onCityClick(String name) {
				back(name);
			}

			// 定位城市点击重新定位触发事件
			@Override
			public void onLocateClick() {
				// Passes the locate state code 111 with no city name.
				mCityAdapter.updateLocateState(111, null);
			}
		});

		// Starts with no data; changeData fills it once a search returns results.
		mResultAdapter = new ResultListAdapter(getActivity(), null);

	}

	private void initView() {
		mListView = (ListView) view_Parent.findViewById(R.id.listview_all_city);
		mListView.setAdapter(mCityAdapter);

		TextView overlay = (TextView) view_Parent
				.findViewById(R.id.tv_letter_overlay);
		mLetterBar = (SideLetterBarView) view_Parent
				.findViewById(R.id.side_letter_bar);
		mLetterBar.setOverlay(overlay);
		mLetterBar
				.setOnLetterChangedListener(new SideLetterBarView.OnLetterChangedListener() {

					// 侧边字母栏控件触发事件
					@Override
					public void onLetterChanged(String letter) {

						// The adapter maps a letter to the index of that letter's first row, and
						// setSelection scrolls the list there.
						int position = mCityAdapter.getLetterPosition(letter);
						mListView.setSelection(position);
					}
				});

		// 搜索框的编辑框
		searchBox = (EditText) view_Parent.findViewById(R.id.et_search);
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString();
				// An empty keyword hides the clear button, the no-result view and the result list.
				// This brings back the full city list underneath.
				if (TextUtils.isEmpty(keyword)) {
					clearBtn.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					mResultListView.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
					mResultListView.setVisibility(View.VISIBLE);
					List<CityBean> result = dbManager.searchCity(keyword);
					// A null or empty result only shows the no-result view. Only a non-empty
					// result replaces the adapter's data.
					if (result == null || result.size() == 0) {
						// 没有搜索到
						emptyView.setVisibility(View.VISIBLE);
					} else {
						// 显示结果
						emptyView.setVisibility(View.GONE);
						mResultAdapter.changeData(result);
					}
				}
			}
		});

		// mResultListView must already be assigned by findViews here; that is why init must run
		// after findViews.
		mResultListView.setAdapter(mResultAdapter);
		mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 返回结果事件
				back(mResultAdapter.getItem(position).getName());
			}
		});
		setLocation();

	}

	private void setLocation() {

		// Falls back to "北京" when no located city is available. The city suffix is stripped, so
		// "上海市" becomes "上海"; start() in AmapOfflineDownloadFragment adds it back.
		String city = "北京";
		if (TApplication.bdLocation != null
				&& TApplication.bdLocation.getCity() != null) {
			city = TApplication.bdLocation.getCity().replace("市", "");
		}

		// Any non-null location reports code 888, even when its city was null and the "北京"
		// fallback is used. A null location reports code 666.
		if (TApplication.bdLocation != null) {
			// 回调定位成功
			mCityAdapter.updateLocateState(
					888,
					city);
		} else {
			// 回调定位失败
			mCityAdapter
					.updateLocateState(
							666, null);
		}
	}

	@Override
	protected void findViews() {
		emptyView = (ViewGroup) view_Parent.findViewById(R.id.empty_view);
		mResultListView = (ListView) view_Parent
				.findViewById(R.id.listview_search_result);
		clearBtn = (ImageView) view_Parent.findViewById(R.id.iv_search_clear);
	}

	@Override
	public void initGetData() {

	}

	@Override
	protected int getViews() {
		return R.layout.fragment_city_list;
	}

	@Override
	protected void init() {
		// initData must come first, because initView binds mCityAdapter and mResultAdapter, which
		// initData creates.
		initData();
		initView();
	}

	@Override
	protected void widgetListener() {

		clearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText("") also fires afterTextChanged with an empty keyword, which hides the
				// same views. The explicit hides below repeat that result.
				searchBox.setText("");
				clearBtn.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				mResultListView.setVisibility(View.GONE);
			}
		});
	}
}
