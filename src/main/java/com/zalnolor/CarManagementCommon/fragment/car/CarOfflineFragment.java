/*
 * Shows a paged list of offline cars for the signed-in GPS user, marks the ones saved as collected
 * in the local database, and fills each car's location text by reverse geocoding its coordinates.
 * A network load stores the page in carThreadBeanList and appends it to offlineCarList. getOffline
 * loads page 1 and toLoadMore loads later pages. Each load then queues one geocode task per car on
 * a single-thread executor. Results and later steps reach the UI as messages to handler, and the
 * load leads to getCollectCar, whose reply marks collected cars and hands the list to the adapter.
 * On the first load, the collected-car step waits until a refresh_carList broadcast sets car_ok,
 * and onReceive also resets the list, clears a collected flag or patches one car from subscription
 * data.
 */
package com.zalnolor.CarManagementCommon.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.adapters.CarOnlineAdapter;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the two-way pull listener; widgetListener registers this fragment with the list, so
 * pull-down and pull-up land in onPullDownToRefresh and onPullUpToRefresh.
 */
public class CarOfflineFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView mPullRefreshListView;
	private CarOnlineAdapter adapter;
	/**
	 * Next page number for toLoadMore; pages are 1-based and hold 10 cars. getOffline sets it to 2
	 * once page 1 arrives, refresh_all_data resets it to 1, and each successful load-more advances
	 * it by one.
	 */
	private int pageIndex = 1;
	/**
	 * What codes for handler: 1 starts the collected-car read, 2 applies collected flags and
	 * rebinds the adapter, 3 and 4 follow each geocoded car of a page, and 5 follows a
	 * subscription geocode.
	 */
	static final int GET_OFFLINE_CAR_SUCCESS = 1;
	static final int GET_COLLECT_CAR_SUCCESS = 2;
	static final int GET_CAR_LOCATION_SUCCESS = 3;
	static final int GET_CAR_ON_LOCATION_SUCCESS = 4;
	static final int REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS = 5;
	/**
	 * Cars read from the local collected table; getCollectCar fills it before
	 * GET_COLLECT_CAR_SUCCESS is sent, and it is an empty list when the read fails.
	 */
	List<CarThreadBean> collectCarList;
	/**
	 * Backing list shown by the adapter; it holds every loaded page in order, and the geocode
	 * tasks change the same bean objects that sit in it.
	 */
	private List<CarThreadBean> offlineCarList;
	/**
	 * Most recent page from the server; each geocode batch keeps its own reference, so an identity
	 * check in handler can tell whether a batch is still the latest.
	 */
	private List<CarThreadBean> carThreadBeanList;
	/**
	 * Shared by all geocode tasks; its getFromLocation call blocks, which is why it is only called
	 * from tasks on mExecutorService.
	 */
	private GeocodeSearch geocoderSearch;
	/**
	 * Created lazily by either getAmapAddresses; its single thread runs the queued geocode tasks
	 * one at a time in submission order, and onDestroy shuts it down.
	 */
	private ExecutorService mExecutorService;
	/**
	 * Stays "no" until a refresh_carList broadcast arrives while isFirst is true and carries the
	 * value.
	 */
	String car_ok = "no";
	EmptyView emptyView;
	/**
	 * True until the first load's collected-car step starts; while it is true, getOffline waits
	 * for car_ok and refresh_carList broadcasts only record car_ok.
	 */
	boolean isFirst = true;
	/**
	 * A no-argument Handler uses the looper of the thread that builds the fragment, so messages
	 * sent from geocode and database callbacks are handled there, where the adapter and list view
	 * are touched.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_OFFLINE_CAR_SUCCESS:
				// 获取收藏车辆
				getCollectCar();
				break;

			case GET_COLLECT_CAR_SUCCESS:
				// 设置收藏车辆
				if (offlineCarList.size() > 0 && collectCarList.size() > 0) {
					for (int i = 0; i < offlineCarList.size(); i++) {
						for (int j = 0; j < collectCarList.size(); j++) {
							if (offlineCarList.get(i).getCarID() == collectCarList
									.get(j).getCarID()) {
								offlineCarList.get(i).setCollect(true);
							}
						}
					}
				}

				// Rebinding here is how a new offlineCarList instance from getOffline reaches the
				// screen, and onRefreshComplete ends whichever pull started the load.
				adapter.setListCarThread(offlineCarList);
				mPullRefreshListView.onRefreshComplete();
				break;
			case GET_CAR_LOCATION_SUCCESS:
				// 更新车辆定位地址
				if (msg.obj == carThreadBeanList) {
					offlineCarList.clear();
					offlineCarList.addAll(carThreadBeanList);
				}
			// GET_CAR_LOCATION_SUCCESS falls through to this case on purpose, so both message
			// types end in notifyDataSetChanged. Only the first one reloads offlineCarList from
			// carThreadBeanList, and only while its batch is still the latest page.
			case GET_CAR_ON_LOCATION_SUCCESS:
				adapter.notifyDataSetChanged();
				break;

			// Sent after a subscription update geocodes one car; rebinding with offlineCarList
			// shows the replaced bean and its new location text.
			case REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS:
				// 更新车辆定位地址
				adapter.setListCarThread(offlineCarList);

				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void findViews() {
		mPullRefreshListView = (PullToRefreshListView) view_Parent
				.findViewById(R.id.fragment_car_offline_prl_content);
		// Mode.BOTH turns on both pull-down and pull-up, so either gesture can start a load.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// The list shows this view whenever the adapter has no rows.
		emptyView = new EmptyView(getContext());
		emptyView.setEmptyMessage("暂时没有离线车辆");
		mPullRefreshListView.setEmptyView(emptyView);
	}

	/**
	 * 获取离线车辆数据
	 */
	public void getOffline() {
		// Always reloads from page 1 and replaces what was shown; pageIndex only matters for
		// toLoadMore.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = new ResponseBean();
				// Each refresh asks for page 1. onSuccess then sets pageIndex to 2, so the
				// next load-more asks for the following page of 10.
				responseBean = CarBiz.GetOfflineCMCarThreadPageList(
						TApplication.userInfoBean.getGpsUserID(), "1",
						"10", TApplication.SpNewMobileServiceUrl);

				return responseBean;
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				Log.i("Devloper", "CarOfflineFragment_refesh");
				// Page 1 is now loaded, so the next pull-up must ask for page 2, whatever
				// pageIndex held before.
				pageIndex = 2;
				// A new list instance; the adapter keeps the old one until GET_COLLECT_CAR_SUCCESS
				// rebinds it.
				offlineCarList = new ArrayList<CarThreadBean>();
				ListBean list = (ListBean) responseBean.getData();
				carThreadBeanList = list.getModelList();
				// Geocoding is queued before the page is appended, but the tasks only change bean
				// objects that the page and offlineCarList share. Each finished car then sends
				// GET_CAR_LOCATION_SUCCESS.
				getAmapAddresses(GET_CAR_LOCATION_SUCCESS);
				offlineCarList.addAll(carThreadBeanList);
				// On the first load, runnable holds back the collected-car step until car_ok
				// becomes "ok"; later loads go straight to it.
				if (isFirst) {
					handler.postDelayed(runnable, 500);
				} else {
					Message message = new Message();
					message.what = GET_OFFLINE_CAR_SUCCESS;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				Log.i("Devloper", responseBean.getMessage());
				// Only ends the pull animation; the list keeps its previous content.
				mPullRefreshListView.onRefreshComplete();
			}
		});
	}

	/**
	 * Checks car_ok every 500 ms and reposts itself until it reads "ok". It then starts the
	 * collected-car step and clears isFirst, so later refresh_carList broadcasts call getOffline
	 * directly.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (car_ok.equals("ok")) {
				Message message = new Message();
				message.what = GET_OFFLINE_CAR_SUCCESS;
				handler.sendMessage(message);
				isFirst = false;
			} else {
				handler.postDelayed(runnable, 500);
			}
		}
	};

	/**
	 * Reads collected cars from the local database through DataBaseExecutor and always continues
	 * with GET_COLLECT_CAR_SUCCESS, using an empty list when the read fails, so the load still
	 * ends its refresh.
	 */
	public void getCollectCar() {
		DataBaseExecutor.addTask(new DataBaseTask() {
			@Override
			public DataBaseRespon executeOper() {
				return DataBaseUtils.getCollectCar();
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon result) {
				collectCarList = (List<CarThreadBean>) result.getObject();
				Message message = new Message();
				message.what = GET_COLLECT_CAR_SUCCESS;
				handler.sendMessage(message);
			}

			@Override
			public void onExecuteFail(DataBaseRespon result) {
				collectCarList = new ArrayList<CarThreadBean>();
				handler.sendEmptyMessage(GET_COLLECT_CAR_SUCCESS);
			}
		});
	}

	@Override
	protected int getViews() {
		return R.layout.fragment_car_offline;
	}

	@Override
	protected void init() {
		// Builds the geocoder, an empty list and its adapter before the first load; it uses
		// mPullRefreshListView, so findViews must have run first.
		geocoderSearch = new GeocodeSearch(view_Parent.getContext());
		offlineCarList = new ArrayList<CarThreadBean>();
		adapter = new CarOnlineAdapter(view_Parent.getContext(), offlineCarList);
		mPullRefreshListView.setAdapter(adapter);
		getOffline();
	}

	@Override
	public void initGetData() {

	}

	/**
	 * 根据坐标点获取地址位置信息
	 */
	private void getAmapAddresses(final int msgWhat) {
		// Position of the car that the next task will geocode, shared by all tasks of this batch.
		// The single-thread executor runs them in submission order and each handled outcome
		// advances it, so task k reads and writes car k.
		final int[] index = { 0 };
		// Tasks of this batch keep this page's list even if a later load replaces the field.
		final List<CarThreadBean> carThreadBeanList = this.carThreadBeanList;
		// Created once and reused, so geocode tasks from refreshes, load-mores and subscription
		// updates all queue on one thread.
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}
		// One task per point; points come from readLatLonPoints in list order, so an empty page
		// queues nothing and sends no location messages.
		for (final LatLonPoint point : readLatLonPoints()) {
			mExecutorService.submit(new Runnable() {
				@Override
				public void run() {
					RegeocodeQuery query = null;
					try {
						// 200 is the search radius in meters around the point, and
						// GeocodeSearch.AMAP states that the point uses AMap's coordinate system.
						query = new RegeocodeQuery(point, 200,
								GeocodeSearch.AMAP);
						// A blocking network call, which is why it runs on the executor and not on
						// the handler's thread.
						RegeocodeAddress result = geocoderSearch
								.getFromLocation(query);
						if (result != null && result.getFormatAddress() != null) {
							// With no nearby POI, the location is just the formatted address.
							if (result.getPois().size() == 0) {
								carThreadBeanList.get(index[0]).setLocation(
										result.getFormatAddress());
							} else if (result.getFormatAddress().contains(
									result.getPois().get(0).getTitle())) {
								// The address already names the first POI, so only the opposite
								// compass word and the distance are appended. For direction 东北 and
								// distance 35, the text becomes the address plus "  西南35米".
								// Directions outside these eight leave the location unchanged.
								if (result.getPois().get(0).getDirection()
										.equals("北")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  南"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("南")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  北"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("东北")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  西南"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("西南")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  东北"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("东")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  西"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("西")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  东"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("东南")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  西北"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("西北")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  东南"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								}
							} else {
								// The address does not name the POI, so its title goes between the
								// address and the reversed direction. For a POI with direction 南
								// at 120, the text is the address, "  ", the title and "  北120米".
								if (result.getPois().get(0).getDirection()
										.equals("北")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  南"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("南")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  北"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("东北")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  西南"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("西南")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  东北"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("东")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  西"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("西")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  东"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("东南")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  西北"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								} else if (result.getPois().get(0)
										.getDirection().equals("西北")) {
									carThreadBeanList.get(index[0])
											.setLocation(
													result.getFormatAddress()
															+ "  "
															+ result.getPois()
																	.get(0)
																	.getTitle()
															+ "  东南"
															+ result.getPois()
																	.get(0)
																	.getDistance()
															+ "米");
								}
							}
							// The index advances before the message, so the next task targets the
							// next car. The message carries the batch's list so handler can check
							// whether this batch is still the latest.
							index[0]++;
							Message message = new Message();
							message.what = msgWhat;
							message.obj = carThreadBeanList;
							handler.sendMessage(message);
						} else {
							// A null result or address still advances the index, which keeps later
							// tasks aligned, but sends no update.
							index[0]++;
						}
					} catch (AMapException e) {
						// On a geocode error the index still advances, and the error code goes to
						// msgHandler, whose handleMessage does nothing with it.
						index[0]++;
						Message msg = msgHandler.obtainMessage();
						msg.arg1 = e.getErrorCode();
						msgHandler.sendMessage(msg);
					}
				}
			});
		}
	}

	/**
	 * 读取经纬度
	 */
	private List<LatLonPoint> readLatLonPoints() {
		// One point per car in list order, latitude then longitude, so point k belongs to element
		// k of carThreadBeanList.
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		for (int i = 0; i < carThreadBeanList.size(); i++) {
			points.add(new LatLonPoint(carThreadBeanList.get(i).getLatitude(),
					carThreadBeanList.get(i).getLongitude()));
		}
		return points;
	}

	// 地址查询结果回调消息处理
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the first-load polling, so runnable does not keep reposting itself after the
		// fragment is gone.
		handler.removeCallbacks(runnable);
		if (mExecutorService != null) {
			// shutdownNow drops queued geocode tasks and interrupts the one that is running.
			mExecutorService.shutdownNow();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
		// User kind 1 gets the bind prompt instead of a reload, and the pull ends at once. Kind 2
		// only broadcasts refresh_carCount; this list reloads when onReceive gets refresh_carList
		// or refresh_all_data. Other kinds are ignored.
		if (TApplication.userInfoBean.getUserKind() == 1) {
			view.onRefreshComplete();
			showBindDialog();
		} else if (TApplication.userInfoBean.getUserKind() == 2) {
			toRefreshData();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
		// Same kind check as pull-down; kind 2 loads the page at pageIndex.
		if (TApplication.userInfoBean.getUserKind() == 1) {
			view.onRefreshComplete();
			showBindDialog();
		} else if (TApplication.userInfoBean.getUserKind() == 2) {
			toLoadMore(view);
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		// A subscription push carries one car's new data; an intent without the bean is ignored.
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
			Bundle bundle = intent.getExtras();
			SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) bundle
					.getSerializable(ResourceUtil
							.getString(getActivity(),
									R.string.intent_subscribeCarInfoData_key));
			if (subscribeCarInfoBean != null) {
				refreshCarInfoBySubscribe(subscribeCarInfoBean);
			}
		}
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_carList")) {
			if (TApplication.userInfoBean.getUserKind() == 2) {
				// During the first load, storing the extra is the only effect; getOffline is not
				// called again because the first load is already in flight.
				if (isFirst) {
					car_ok = intent
							.getExtras()
							.getString(
									ResourceUtil
											.getString(
													view_Parent.getContext(),
													R.string.car_fragment_get_data));
				} else {
					getOffline();
				}

			} else if (TApplication.userInfoBean.getUserKind() == 1) {
				// Kind 1 has no bound account, so the list is emptied by binding a new adapter to
				// a new empty list.
				offlineCarList = new ArrayList<CarThreadBean>();
				adapter = new CarOnlineAdapter(view_Parent.getContext(),
						offlineCarList);
				mPullRefreshListView.setAdapter(adapter);
			}

		}
		if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")) { // 解绑成功重置数据
			// Same reset as for user kind 1, with no reload.
			offlineCarList = new ArrayList<CarThreadBean>();
			adapter = new CarOnlineAdapter(view_Parent.getContext(),
					offlineCarList);
			mPullRefreshListView.setAdapter(adapter);
		}
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
			// Full reset: empty list, page counter back to 1, new adapter, then page 1 is fetched
			// again.
			offlineCarList = new ArrayList<CarThreadBean>();
			pageIndex = 1;
			adapter = new CarOnlineAdapter(view_Parent.getContext(),
					offlineCarList);
			mPullRefreshListView.setAdapter(adapter);
			getOffline();

		}
		if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_collectCar")) {
			CarThreadBean carThreadBean = (CarThreadBean) intent
					.getSerializableExtra(ResourceUtil.getString(view_Parent
							.getContext(), R.string.delete_collect));
			// Clears the collected flag on every loaded car with the removed car's ID; binding a
			// new adapter then redraws the rows.
			for (int a = 0; a < offlineCarList.size(); a++) {
				if (offlineCarList.get(a).getCarID() == carThreadBean
						.getCarID()) {
					offlineCarList.get(a).setCollect(false);
				}
			}
			adapter = new CarOnlineAdapter(view_Parent.getContext(),
					offlineCarList);
			mPullRefreshListView.setAdapter(adapter);
		}
	}

	@Override
	protected void setFilterActions() {
		super.setFilterActions();
		// Only these actions reach onReceive; a new branch there also needs its action added here.
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_carList");
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_collectCar");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
	}

	@Override
	protected void widgetListener() {
		mPullRefreshListView.setOnRefreshListener(this);
	}

	/**
	 * Asks the user to bind a monitoring account; the confirm button closes the dialog and opens
	 * BindActivity, and cancel has no listener.
	 */
	private void showBindDialog() {
		DialogUtil dialogUtil = new DialogUtil();
		dialogUtil
				.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？",
						"取消", "确定", R.drawable.dialog_smile, null,
						new DialogUtil.ConfirmClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								IntentUtil.startActivity(
										view_Parent.getContext(),
										BindActivity.class);
							}
						});
	}

	// 加载数据
	public void toLoadMore(final PullToRefreshBase<ListView> refreshView) {
		// Asks for the page at pageIndex, with 10 cars per page. After a refresh, the first
		// load-more sends "2" and, on success, pageIndex becomes 3.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = new ResponseBean();
				responseBean = CarBiz.GetOfflineCMCarThreadPageList(
						TApplication.userInfoBean.getGpsUserID(), (pageIndex)+"",
						"10", TApplication.SpNewMobileServiceUrl);
				Log.d("pageIndex", "" + pageIndex);
				return responseBean;
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Advanced only on success, so a failed load-more asks for the same page next
				// time.
				pageIndex++;
				carThreadBeanList = new ArrayList<CarThreadBean>();
				ListBean list = (ListBean) responseBean.getData();
				carThreadBeanList = list.getModelList();
				// Location updates for this batch only notify the adapter, because its beans are
				// appended to offlineCarList below and are changed in place.
				getAmapAddresses(GET_CAR_ON_LOCATION_SUCCESS);
				offlineCarList.addAll(carThreadBeanList);
				Message message = new Message();
				message.what = GET_OFFLINE_CAR_SUCCESS;
				// Sends the load straight to the collected-car step, so the new cars also get
				// their collected flags; this path never waits for car_ok.
				handler.sendMessage(message);
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				// The "获取数据为空" reply ends the pull-up and shows the no-more-data toast, after
				// a 500 ms delay. Other failures end the pull-up and show the reply's message.
				if (responseBean.getMessage().equals("获取数据为空")) {
					refreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshView.onRefreshComplete();
							ToastUtil.showLongToast(view_Parent.getContext(),
									"离线车辆没有更多数据了");
						}
					}, 500);

				} else {
					final String message = responseBean.getMessage();
					refreshView.post(new Runnable() {
						@Override
						public void run() {
							refreshView.onRefreshComplete();
							ToastUtil.showLongToast(view_Parent.getContext(), message);
						}
					});
				}
			}
		});
	}

	// 刷新车辆数量数据
	public void toRefreshData() {
		Log.i("Devloper", "+++++++++++++++++++++++++++++++++++++++");
		// Only announces a car-count refresh; it does not reload this list.
		IntentUtil.sendBroadcast(view_Parent.getContext(),
				"com.zalnolor.CarManagementCommon.action.refresh_carCount");
	}

	// 根据订阅数据更新车辆信息
	private void refreshCarInfoBySubscribe(
			SubscribeCarInfoBean subscribeCarInfoBean) {
		// Replaces each matching car at the same index with the bean built from the push, then
		// geocodes its new coordinates for that index; a car that is not in the list is left
		// alone.
		for (int i = 0; i < offlineCarList.size(); i++) {
			if (subscribeCarInfoBean.getCarID() == offlineCarList.get(i)
					.getCarID()) {
				CarThreadBean carThreadBean = subscribeCarInfoBean
						.changeToCarThreadBean(offlineCarList.get(i),
								subscribeCarInfoBean);
				offlineCarList.remove(i);
				offlineCarList.add(i, carThreadBean);
				getAmapAddresses(subscribeCarInfoBean, i);
			}
		}
	}

	/**
	 * 根据订阅获取车辆的位置
	 */
	private void getAmapAddresses(
			final SubscribeCarInfoBean subscribeCarInfoBean, final int which) {
		// Snapshot taken now, so the index still points at the same car when the task runs.
		final List<CarThreadBean> offlineCarList = new ArrayList<CarThreadBean>(this.offlineCarList);
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}
		// Queued on the same single-thread executor as page geocoding, so it runs after any batch
		// that is already waiting.
		mExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				RegeocodeQuery query = null;
				try {
					// The point comes from the push data, not from the stored bean, so the address
					// matches the new position.
					LatLonPoint point = new LatLonPoint(
							subscribeCarInfoBean.getLat(),
							subscribeCarInfoBean.getLon());
					query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
					RegeocodeAddress result = geocoderSearch
							.getFromLocation(query);
					// The branches build the same text as the page geocoder: either the address
					// alone, or the address with the POI title (when the address lacks it), the
					// opposite direction and the distance.
					if (result != null && result.getFormatAddress() != null) {
						if (result.getPois().size() == 0) {
							offlineCarList.get(which).setLocation(
									result.getFormatAddress());
						} else if (result.getFormatAddress().contains(
								result.getPois().get(0).getTitle())) {
							if (result.getPois().get(0).getDirection()
									.equals("北")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  南"
												+ result.getPois().get(0).getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("南")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  北"
												+ result.getPois().get(0).getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("东北")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  西南"
												+ result.getPois().get(0).getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("西南")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  东北"
												+ result.getPois().get(0).getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("东")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  西"
												+ result.getPois().get(0).getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("西")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  东"
												+ result.getPois().get(0).getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("东南")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  西北"
												+ result.getPois().get(0).getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("西北")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  东南"
												+ result.getPois().get(0).getDistance() + "米");
							}
						} else {
							if (result.getPois().get(0).getDirection()
									.equals("北")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  南"
												+ result.getPois().get(0)
														.getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("南")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  北"
												+ result.getPois().get(0)
														.getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("东北")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  西南"
												+ result.getPois().get(0)
														.getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("西南")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  东北"
												+ result.getPois().get(0)
														.getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("东")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  西"
												+ result.getPois().get(0)
														.getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("西")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  东"
												+ result.getPois().get(0)
														.getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("东南")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  西北"
												+ result.getPois().get(0)
														.getDistance() + "米");
							} else if (result.getPois().get(0)
									.getDirection().equals("西北")) {
								offlineCarList.get(which).setLocation(
										result.getFormatAddress() + "  "
												+ result.getPois().get(0).getTitle()
												+ "  东南"
												+ result.getPois().get(0)
														.getDistance() + "米");
							}

						}
						// The snapshot holds the same bean objects as offlineCarList, so the
						// location set above shows once handler rebinds the adapter. A null result
						// or an AMapException sends nothing.
						handler
								.sendEmptyMessage(REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS);
					}

				} catch (AMapException e) {

				}
			}
		});
	}
}
