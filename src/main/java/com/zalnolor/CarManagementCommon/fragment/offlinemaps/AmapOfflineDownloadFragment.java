/*
 * Lists the AMap offline city maps that are downloaded or still downloading, and starts, pauses
 * and removes downloads through one OfflineMapManager. init creates the manager with this fragment
 * as its download listener. Once the manager's offline data is verified, the downloaded and
 * in-progress city lists are joined into localMapList and bound to LocalMapAdapter. A broadcast
 * carrying a city name reaches onReceive, which turns the name into the manager's naming in
 * start() and begins the download. Progress callbacks in onDownload rebuild localMapList and
 * refresh the adapter, and each row's buttons act on the manager for that row's city.
 */
package com.zalnolor.CarManagementCommon.fragment.offlinemaps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.holder.OfflineDownHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AmapOfflineDownloadFragment extends BaseFragment implements
		OfflineMapManager.OfflineMapDownloadListener {
	/**
	 * Stays null until onVerifyComplete runs, so every notifyDataSetChanged call here depends on
	 * verification having finished first.
	 */
	private LocalMapAdapter lAdapter = null;
	private OfflineMapManager amapManager = null;
	private ListView localMapListView;
	/**
	 * Combined list the adapter renders: downloaded cities first, then downloading ones.
	 * onDownload replaces it with a new list instead of changing it in place.
	 */
	private List<OfflineMapCity> localMapList = null;
	private List<OfflineMapCity> localMapList2 = null;
	private List<OfflineMapCity> localMapList3 = null;
	/**
	 * Index of the single expanded row, or -1 when no row is expanded.
	 */
	private int currentPosition = -1;
	private LinearLayout hint_layout;
	private Bundle bundle;
	private String city;

	/**
	 * Turns a plain city name from the city picker into the name the manager expects. Hong Kong
	 * and Macau are skipped, the four listed regions get the autonomous-region suffix, the
	 * national overview map is passed unchanged, and any other name gets the city suffix.
	 */
	private void start() throws AMapException {
		// 按照cityname下载
		if (city.equals("香港")) {
			// 香港不下载
		} else if (city.equals("澳门")) {
			// 澳门不下载
		} else if (city.equals("广西壮族") || city.equals("内蒙古")
				|| city.equals("宁夏回族") || city.equals("新疆维吾尔")) {
			// For example, "内蒙古" is sent as "内蒙古自治区".
			amapManager.downloadByCityName(city + "自治区");
		} else if (city.equals("全国概要图")) {
			amapManager.downloadByCityName(city);
		} else {
			// For example, "北京" becomes "北京市". This restores the suffix that CityListFragment
			// strips from the located city.
			amapManager.downloadByCityName(city + "市");
		}
	}

	/**
	 * Sizes under 1 MiB use integer kilobytes, truncated, so 1500 bytes gives "1K" and 512000
	 * gives "500K". Larger sizes use one decimal place, so 5242880 gives "5.0M".
	 */
	private String formatDataSize(long size) {
		if (size < 1024 * 1024) {
			return String.format("%dK", size / 1024);
		} else {
			return String.format("%.1fM", size / (1024 * 1024.0));
		}
	}

	@Override
	protected void findViews() {
		localMapListView = (ListView) view_Parent
				.findViewById(R.id.fragment_offline_down_list);

		hint_layout = (LinearLayout) view_Parent
				.findViewById(R.id.fragment_offline_down_hint);
	}

	@Override
	public void initGetData() {

	}

	@Override
	protected int getViews() {
		return R.layout.fragment_offline_down;
	}

	@Override
	protected void init() {

		// 获取MapManager实例，需要传入上下文对象和OfflineMapDownloadListener监听对象。
		amapManager = new OfflineMapManager(view_Parent.getContext(), this);

		// The list and adapter are built only after this verification callback, because the
		// manager's city lists are read from inside it.
		amapManager.setOnOfflineLoadedListener(new OfflineMapManager.OfflineLoadedListener() {
			// 离线地图初始化完成后的回调方法。
			@Override
			public void onVerifyComplete() {
				localMapList = new ArrayList<OfflineMapCity>();
				localMapList2 = new ArrayList<OfflineMapCity>();
				localMapList3 = new ArrayList<OfflineMapCity>();

				localMapList2 = amapManager.getDownloadOfflineMapCityList();
				localMapList3 = amapManager.getDownloadingCityList();

				localMapList.addAll(localMapList2);
				localMapList.addAll(localMapList3);

				// An empty combined list shows the "nothing downloaded" hint instead of the list.
				if (localMapList.size() == 0) {
					hint_layout.setVisibility(View.VISIBLE);
				} else {
					hint_layout.setVisibility(View.GONE);
				}
				lAdapter = new LocalMapAdapter(getActivity(), localMapList,
						R.layout.item_offline_maps);

				localMapListView.setAdapter(lAdapter);
			}
		});
	}

	@Override
	protected void widgetListener() {
		localMapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Tapping the expanded row again collapses it; tapping any other row moves the
				// expansion to that row.
				if (currentPosition == position) {
					currentPosition = -1;
				} else {
					currentPosition = position;
				}
				lAdapter.notifyDataSetChanged();
			}
		});
	}

	public class LocalMapAdapter extends BaseMyAdapter<OfflineMapCity> {

		public LocalMapAdapter(Context c, List<OfflineMapCity> list,
				int mLayoutId) {
			super(c, list, mLayoutId);
		}

		/**
		 * getCount and getItem read the fragment's localMapList field, not the list given to the
		 * constructor. Reassigning that field in onDownload therefore takes effect on the next
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
			return localMapList.size();
		}

		@Override
		public OfflineMapCity getItem(int i) {
			return localMapList.get(i);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 增加Button监听做操作
			final OfflineMapCity item = getItem(position);
			// Standard view-holder reuse: the child views are looked up once per inflated row,
			// stored in the tag, and reused when convertView is recycled.
			OfflineDownHolder holder = null;
			View view = convertView;
			if (view == null) {
				holder = new OfflineDownHolder();
				view = LayoutInflater.from(mContext).inflate(mLayoutId, parent,
						false);
				holder.down_layout = (LinearLayout) view
						.findViewById(R.id.item_offline_maps_layout);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.item_offline_maps_progress);

				holder.btn_start = (Button) view.findViewById(R.id.start);
				holder.btn_delete = (Button) view.findViewById(R.id.remove);
				holder.btn_stop = (Button) view.findViewById(R.id.stop);
				holder.img_hint = (ImageButton) view
						.findViewById(R.id.item_offline_maps_down);

				holder.txt_city = (TextView) view.findViewById(R.id.title);
				holder.txt_size = (TextView) view
						.findViewById(R.id.item_offline_maps_size);
				holder.txt_update = (TextView) view.findViewById(R.id.update);
				holder.txt_down = (TextView) view.findViewById(R.id.ratio);
				view.setTag(holder);
			} else {
				holder = (OfflineDownHolder) view.getTag();
			}
			holder.txt_size.setText(formatDataSize(item.getSize()));
			holder.progressBar.setProgress(item.getcompleteCode());
			// 0: 正在下载
			if (item.getState() == 0) {
				holder.txt_down.setText("正在下载  " + item.getcompleteCode() + "%");
			}
			holder.txt_city.setText(item.getCity());
			holder.down_layout.setVisibility(View.VISIBLE);
			// A completion code of 100 marks the row finished: start and stop are hidden and
			// delete is drawn in red. Any other value shows both buttons with a black delete
			// label.
			if (item.getcompleteCode() == 100) {
				holder.txt_down.setText("下载完成");
				holder.btn_delete.setTextColor(Color.RED);
				holder.btn_start.setVisibility(View.GONE);
				holder.btn_stop.setVisibility(View.GONE);
			} else {
				holder.img_hint
						.setBackgroundResource(R.drawable.down_triangle);
				holder.btn_start.setVisibility(View.VISIBLE);
				holder.btn_stop.setVisibility(View.VISIBLE);
				holder.btn_delete.setTextColor(Color.BLACK);
			}
			// 3: 已暂停
			if (item.getState() == 3) {
				holder.txt_down.setText("已暂停  " + item.getcompleteCode() + "%");
			}
			// 2: 等待下载
			if (item.getState() == 2) {
				holder.txt_down
						.setText("等待下载  " + item.getcompleteCode() + "%");
			}
			// This check runs last, so it overrides the earlier visibility and arrow settings.
			// Only the row at currentPosition keeps its button panel open.
			if (currentPosition == position) {
				holder.down_layout.setVisibility(View.VISIBLE);
				holder.img_hint
						.setBackgroundResource(R.drawable.down_triangle);
			} else {
				holder.down_layout.setVisibility(View.GONE);
				holder.img_hint.setBackgroundResource(R.drawable.ic_on_triangle);
			}

			// Delete removes the city from the manager by name, drops the row from localMapList by
			// its position, and clears the expansion so the index does not point at a shifted row.
			holder.btn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					amapManager.remove(item.getCity());
					localMapList.remove(position);
					lAdapter.notifyDataSetChanged();
					currentPosition = -1;
				}
			});
			holder.btn_start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						// item.getCity() already holds the manager's own city name, so no suffix
						// is added here, unlike in start().
						amapManager.downloadByCityName(item.getCity());
					} catch (AMapException e) {
						e.printStackTrace();
						ToastUtil.showToast(view_Parent.getContext(), e.getErrorMessage());
					}
				}
			});
			holder.btn_stop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					amapManager.pause();
				}
			});
			return view;
		}
	}

	@Override
	public void onDownload(int status, int completeCode, String downName) {
		// Status codes follow the labels in the log tags. Only codes 0 and 4 rebuild the list from
		// the manager; code 3 only redraws the rows.
		switch (status) {
		case 0:
			localMapList = new ArrayList<OfflineMapCity>();
			localMapList2 = new ArrayList<OfflineMapCity>();
			localMapList3 = new ArrayList<OfflineMapCity>();

			// Here downloaded cities come before downloading ones, the same order as in
			// onVerifyComplete.
			localMapList2 = amapManager.getDownloadOfflineMapCityList();
			localMapList3 = amapManager.getDownloadingCityList();

			localMapList.addAll(localMapList2);
			localMapList.addAll(localMapList3);

			lAdapter.notifyDataSetChanged();
			Log.d("amap-download", "download: " + completeCode + "%," + downName);
			break;
		case 1:
			Log.d("amap-unzip", "unzip: " + completeCode + "%," + downName);
			break;
		case 2:
			Log.d("amap-waiting", "WAITING: " + completeCode + "%," + downName);
			break;
		case 3:
			lAdapter.notifyDataSetChanged();
			Log.d("amap-pause", "pause: " + completeCode + "%," + downName);
			break;
		case 4:
			localMapList = new ArrayList<OfflineMapCity>();
			localMapList2 = new ArrayList<OfflineMapCity>();
			localMapList3 = new ArrayList<OfflineMapCity>();

			localMapList2 = amapManager.getDownloadOfflineMapCityList();
			localMapList3 = amapManager.getDownloadingCityList();

			localMapList.addAll(localMapList2);
			localMapList.addAll(localMapList3);

			lAdapter.notifyDataSetChanged();
			break;
		case 5:
			break;
		case -1:
			Log.e("amap-download", "download: " + " ERROR " + downName);
			break;
		case 102:
			Log.e("amap-download", "download: " + " EXCEPTION_AMAP " + downName);
			break;
		case 101:
			// On a network exception the user gets a toast, and the manager is told to pause.
			Log.e("amap-download", "download: " + " EXCEPTION_NETWORK_LOADING "
					+ downName);
			Toast.makeText(view_Parent.getContext(), "网络异常", Toast.LENGTH_SHORT)
					.show();
			amapManager.pause();
			break;
		case 103:
			Log.e("amap-download", "download: " + " EXCEPTION_SDCARD " + downName);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckUpdate(boolean hasNew, String name) {
	}

	@Override
	public void onRemove(boolean success, String name, String describe) {
		// Reports each removal result as a toast: a success or failure prefix followed by the city
		// name.
		ToastUtil
				.showToast(view_Parent.getContext(), (success ? "删除成功：" : "删除失败：") + name);
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		// Receives the action that CityListFragment.back broadcasts. The action is registered in
		// setFilterActions below.
		if (intent.getAction().equals(
				"com.zalnolor.CarManagementCommon.action.action_to_offline_down")) {
			// The hint is hidden at once because a download is about to be added to the list.
			hint_layout.setVisibility(View.GONE);
			bundle = intent.getExtras();
			city = bundle.getString("city");
			try {
				start();
			} catch (AMapException e) {
				e.printStackTrace();
				ToastUtil.showToast(view_Parent.getContext(), e.getErrorMessage());
			}
		}
	}

	@Override
	protected void setFilterActions() {
		super.setFilterActions();
		// Without this action, the city-picker broadcast would not reach onReceive.
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_to_offline_down");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// amapManager is created in init, so this null check covers a fragment destroyed before
		// init ran.
		if (amapManager != null) {
			amapManager.destroy();
		}
	}
}
