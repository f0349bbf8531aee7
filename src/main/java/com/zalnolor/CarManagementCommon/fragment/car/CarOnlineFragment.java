/*
 * Shows the monitoring platform's online cars in a pull-to-refresh list and fills in a readable
 * location for each car. A page of 10 cars is fetched over the network and copied into
 * onlineCarList. The same car objects are then reverse-geocoded one by one on a single background
 * thread, and each finished lookup posts a message so the adapter redraws. After every fetch, a
 * chain of handler messages loads the locally stored collected cars and flags the matching car IDs
 * before handing the list to the adapter. Broadcasts drive the rest: the first-load gate car_ok,
 * full reloads, resets after unbinding, uncollect events and single-car updates from a
 * subscription push.
 */
package com.zalnolor.CarManagementCommon.fragment.car;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.zalnolor.baseproject.util.DialogUtil.ConfirmClickListener;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 车辆信息固定Fragment,主要用来存放展示监控平台的在线车辆信息.
 * 
 */
@SuppressLint("HandlerLeak")
public class CarOnlineFragment extends BaseFragment implements
		OnRefreshListener2<ListView> {

	/**
	 * Backs the adapter. After a fetch it holds the same CarThreadBean objects as
	 * carThreadBeanList, so an address geocoded into one of those objects appears on the next
	 * notifyDataSetChanged. Reset broadcasts replace it with a new list and a new adapter.
	 */
	private List<CarThreadBean> onlineCarList;// 在线车辆列表
	private CarOnlineAdapter adapter;
	/**
	 * Created in init and called synchronously from the executor thread through getFromLocation.
	 */
	private GeocodeSearch geocoderSearch;
	/**
	 * Created lazily with a single thread, so geocode tasks run one at a time in the order they
	 * were submitted; onDestroy shuts it down.
	 */
	private ExecutorService mExecutorService;
	/**
	 * Created in init and dismissed at once, so later isShowing, show and dismiss calls always
	 * have an instance.
	 */
	private ProgressDialog waittingDialog;
	/**
	 * Holds only the most recently fetched page, either page 1 or a load-more page, and is
	 * replaced on each successful fetch; readLatLonPoints and the geocode tasks read from it.
	 */
	private List<CarThreadBean> carThreadBeanList;
	private PullToRefreshListView mPullRefreshListView;
	EmptyView emptyView;
	/**
	 * Page asked for by the next load-more. A successful reload sets it to 2, each successful
	 * load-more adds 1, and refresh_all_data sets it back to 1.
	 */
	private int pageIndex = 1;// 请求车辆列表的页数
	/**
	 * Collected cars from the local database. It is null until getCollectCar finishes and becomes
	 * an empty list when the database read fails.
	 */
	List<CarThreadBean> collectCars;
	/**
	 * Written by refresh_carList broadcasts while isFirst is true; the poller in runnable waits
	 * for the value "ok".
	 */
	String car_ok = "no";
	/**
	 * While this is true, refresh_carList only records car_ok, and a successful fetch starts the
	 * poller instead of merging at once.
	 */
	boolean isFirst = true;
	/**
	 * Message codes for handler: 1 starts the collected-car load, 2 merges the collected flags and
	 * shows the list, 3 and 4 redraw after geocoding, and 5 re-sets the list after a push.
	 */
	final static int GET_ONLINE_CAR_SUCCESS = 1;
	final static int GET_COLLECT_CAR_SUCCESS = 2;
	final static int GET_CAR_LOCATION_SUCCESS = 3;
	final static int GET_CAR_ON_LOCATION_SUCCESS = 4;
	final static int REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS = 5;

	/**
	 * Queues one reverse-geocode task per car of the current page, writes a location text onto
	 * each car, and sends val to handler after each write. The text is the formatted address, then
	 * the first POI's title when the address does not already contain it, then the direction
	 * opposite to the POI's and its distance. Example: address "A路", POI "B大厦", direction "东" and
	 * distance 80 give "A路  B大厦  西80米"; if the address contains "B大厦", the result is "A路  西80米".
	 */
	private void getAmapAddresses(final int val) {
		// 每个任务对应 carThreadBeanList 中的一项,按提交顺序递增下标
		final int[] i = { 0 };
		// The tasks keep the list of this call, so a later page cannot shift them.
		final List<CarThreadBean> carThreadBeanList = this.carThreadBeanList;
		// The single thread is what keeps the shared i[0] in step with each task's list index,
		// because tasks never overlap.
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}
		// The points follow carThreadBeanList order, so the k-th task geocodes car k; an empty
		// page queues no tasks.
		List<LatLonPoint> latLonPoints = readLatLonPoints();
		for (final LatLonPoint llp : latLonPoints) {
			mExecutorService.submit(new Runnable() {
				@Override
				public void run() {
					try {
						LatLonPoint latLonPoint = llp;
						// 200 is the search radius in metres, and "autonavi" names the coordinate
						// system of the input point.
						RegeocodeQuery query = new RegeocodeQuery(latLonPoint,
								200, "autonavi");
						// This is a blocking network lookup, which is why it runs on the executor
						// thread.
						RegeocodeAddress result = geocoderSearch
								.getFromLocation(query);
						if (result != null) {
							if (result.getFormatAddress() != null) {
								// With no POI nearby, the formatted address alone becomes the
								// location.
								if (result.getPois().size() == 0) {
									carThreadBeanList.get(i[0]).setLocation(
											result.getFormatAddress());
								} else {
									// The POI title is left out when the address text already
									// contains it, so it is not repeated.
									if (result.getFormatAddress()
											.contains(
													result.getPois().get(0)
															.getTitle())) {
										// Each branch writes the opposite of the POI's direction;
										// for example, "北" gives "  南". A direction outside these
										// eight leaves the location unset, but the counter still
										// advances and a redraw is still sent below.
										if (result.getPois().get(0)
												.getDirection().equals("北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  南"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  北"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("东北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  西南"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("西南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  东北"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("东")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  西"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("西")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  东"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("东南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  西北"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("西北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  东南"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										}
									} else {
										// Uses the same eight-way opposite mapping as above, with
										// the POI title inserted between the address and the
										// direction.
										if (result.getPois().get(0)
												.getDirection().equals("北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  南"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  北"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("东北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  西南"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("西南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  东北"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("东")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  西"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("西")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  东"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("东南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  西北"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										} else if (result.getPois().get(0)
												.getDirection().equals("西北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result
																	.getFormatAddress()
																	+ "  "
																	+ result
																			.getPois()
																			.get(0)
																			.getTitle()
																	+ "  东南"
																	+ result
																			.getPois()
																			.get(0)
																			.getDistance()
																	+ "米");
										}
									}
								}
								// The counter advances after the write, so the next task targets
								// the next car; the message tells handler to redraw with the new
								// text.
								i[0]++;
								Message message = new Message();
								message.what = val;
								handler.sendMessage(message);
							} else {
								// A null formatted address still advances the counter so that
								// later tasks stay aligned, but no redraw is sent.
								i[0]++;
							}
						} else {
							i[0]++;
						}

					} catch (AMapException exception) {
						// A failed lookup also advances the counter; its error code goes to
						// msgHandler instead of a redraw.
						i[0]++;
						Message message = msgHandler.obtainMessage();
						message.arg1 = exception.getErrorCode();
						msgHandler.sendMessage(message);
					}
				}
			});
		}
	}

	/**
	 * Geocodes one pushed position and writes the location onto the car at index i, using the same
	 * address, POI and opposite-direction format as the page version, then sends
	 * REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS. The copy holds the same car objects as the live list, so
	 * the write reaches the car that sat at i when the copy was made. A null result or null
	 * address sends nothing, and AMapException is ignored, so the car keeps its earlier text.
	 */
	private void getAmapAddresses(final SubscribeCarInfoBean subscribeCarInfoBean,
			final int i) {
		// The task writes to the car at i as the list stands now, even if the list changes later.
		final List<CarThreadBean> onlineCarList = new ArrayList<CarThreadBean>(this.onlineCarList);

		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}

		mExecutorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// The coordinates come from the push itself, not from the stored car.
					LatLonPoint latLonPoint = new LatLonPoint(
							subscribeCarInfoBean.getLat(),
							subscribeCarInfoBean.getLon());
					RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
							"autonavi");
					RegeocodeAddress result = geocoderSearch
							.getFromLocation(query);
					if (result != null) {
						if (result.getFormatAddress() != null) {
							if (result.getPois().size() == 0) {
								onlineCarList
										.get(i)
										.setLocation(result.getFormatAddress());
							} else {
								if (result
										.getFormatAddress()
										.contains(
												result.getPois().get(0)
														.getTitle())) {
									if (result.getPois().get(0).getDirection()
											.equals("北")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  南"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									} else if (result.getPois().get(0)
											.getDirection().equals("南")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  北"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									} else if (result.getPois().get(0)
											.getDirection().equals("东北")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  西南"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									} else if (result.getPois().get(0)
											.getDirection().equals("西南")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  东北"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									} else if (result.getPois().get(0)
											.getDirection().equals("东")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  西"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									} else if (result.getPois().get(0)
											.getDirection().equals("西")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  东"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									} else if (result.getPois().get(0)
											.getDirection().equals("东南")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  西北"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									} else if (result.getPois().get(0)
											.getDirection().equals("西北")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
																+ "  东南"
																+ result.getPois()
																		.get(0)
																		.getDistance()
																+ "米");
									}
								} else {
									if (result.getPois().get(0).getDirection()
											.equals("北")) {
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
										onlineCarList
												.get(i)
												.setLocation(
														result
																.getFormatAddress()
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
							}
							// Sent even when the POI direction matched none of the eight cases,
							// because this line sits outside that branching.
							handler.sendEmptyMessage(REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS);
						}
					}

				} catch (AMapException exception) {

				}
			}
		});
	}

	/**
	 * Builds one point per entry of carThreadBeanList, in list order; an empty page gives an empty
	 * list.
	 */
	private List<LatLonPoint> readLatLonPoints() {
		List<LatLonPoint> latLonPoints = new ArrayList<LatLonPoint>();
		for (int i = 0; i < carThreadBeanList.size(); i++) {
			latLonPoints.add(new LatLonPoint(
					carThreadBeanList.get(i).getLatitude(), carThreadBeanList
							.get(i).getLongitude()));
		}
		return latLonPoints;
	}

	/**
	 * Matches the push to cars by carID. Each match is replaced in place by the merged bean and
	 * gets its own geocode task for that index. A push with no match leaves the list untouched,
	 * and duplicate IDs are each updated.
	 */
	private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean) {
		for (int i = 0; i < onlineCarList.size(); i++) {
			if (subscribeCarInfoBean.getCarID() == onlineCarList.get(i).getCarID()) {
				// Builds the updated bean from the old car and the push. Removing and then adding
				// at the same index keeps the order of the list.
				CarThreadBean carThreadBean = subscribeCarInfoBean.changeToCarThreadBean(onlineCarList.get(i), subscribeCarInfoBean);
				onlineCarList.remove(i);
				onlineCarList.add(i, carThreadBean);
				getAmapAddresses(subscribeCarInfoBean, i);
			}
		}
	}
	
	/**
	 * Makes all list and adapter changes on the looper of the thread that creates the fragment, so
	 * executor tasks reach the UI only through messages. The normal flow is
	 * GET_ONLINE_CAR_SUCCESS, then getCollectCar, then GET_COLLECT_CAR_SUCCESS for the merge and
	 * display.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_ONLINE_CAR_SUCCESS:
				// The merge waits until the collected cars have been loaded from the database.
				getCollectCar();
				break;
			case GET_COLLECT_CAR_SUCCESS:
				// Ends the loading dialog that init showed for the first load.
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				// Sets the collected flag on every online car whose carID appears among the
				// collected cars; this code only ever sets the flag to true. Example: online IDs
				// 3, 5 and 8 with collected ID 5 flag only car 5.
				if (onlineCarList.size() > 0 && collectCars.size() > 0) {
					for (int i = 0; i < onlineCarList.size(); i++) {
						for (int j = 0; j < collectCars.size(); j++) {
							if (onlineCarList.get(i).getCarID() == collectCars
									.get(j).getCarID()) {
								onlineCarList.get(i).setCollect(true);
							}
						}
					}
				}
				// Hands the merged list to the adapter and stops any pull-down or pull-up spinner.
				adapter.setListCarThread(onlineCarList);
				mPullRefreshListView.onRefreshComplete();
				break;
			case GET_CAR_LOCATION_SUCCESS:
				// Each message with this code rebuilds the list from carThreadBeanList alone.
				onlineCarList.clear();
				onlineCarList.addAll(carThreadBeanList);
			// Sent by each page geocode task. The car objects already hold the new text, so a
			// redraw is enough.
			case GET_CAR_ON_LOCATION_SUCCESS:
				adapter.notifyDataSetChanged();
				break;
			// The list is set again because refreshCarInfoBySubscribe put a new object into the
			// slot.
			case REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS:
				adapter.setListCarThread(onlineCarList);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 初始化
	 */
	@Override
	protected void init() {
		// The dialog is indeterminate and cannot be cancelled by the user.
		waittingDialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
		waittingDialog.dismiss();
		// The geocoder, list and adapter must exist before any fetch, because the fetch callbacks
		// and handler use all three.
		geocoderSearch = new GeocodeSearch(view_Parent.getContext());
		onlineCarList = new ArrayList<>();
		adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
		mPullRefreshListView.setAdapter(adapter);

		// Only user kind 2 loads on start. The dialog stays until the merge in handler or a failed
		// fetch dismisses it.
		if(TApplication.userInfoBean.getUserKind()==2){
			waittingDialog.show();
			getCarOnline();
		}
	}

    /**
     * 获取视图对象
     */
	@Override
	protected void findViews() {
	    mPullRefreshListView = (PullToRefreshListView) view_Parent.findViewById(R.id.fragment_car_online_prl_content);
		// BOTH enables pull-down to refresh and pull-up to load the next page.
		mPullRefreshListView.setMode(Mode.BOTH);
		emptyView = new EmptyView(getContext());
		emptyView.setEmptyMessage("暂时没有在线车辆");
		// The list shows this view while the adapter is empty.
		mPullRefreshListView.setEmptyView(emptyView);
	}

    /**
     * 获取布局文件
     */
	@Override
	protected int getViews() {
		return R.layout.fragment_car_online;
	}

	/**
	 * 事件监听
	 */
	@Override
	protected void widgetListener() {
		mPullRefreshListView.setOnRefreshListener(this);
	}

    @SuppressWarnings("unchecked")
	@Override
	protected void onReceive(Context context, Intent intent) {
		// The base class handles the intent first.
		super.onReceive(context, intent);
		Log.i("Devloper", "com.zalnolor.CarManagementCommon.action.refresh_carList");
		String action = intent.getAction();
		// A push update for one car. The bean is read from the extras under a string-resource key
		// and ignored when it is absent.
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
			
			SubscribeCarInfoBean  subscribeCarInfoData = (SubscribeCarInfoBean) intent
					.getExtras()
					.getSerializable(
							ResourceUtil.getString(getActivity(),
									R.string.intent_subscribeCarInfoData_key));
			
			if (subscribeCarInfoData!=null) {
				refreshCarInfoBySubscribe(subscribeCarInfoData);
			}
		}
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_carList")) {
			if (TApplication.userInfoBean.getUserKind() == 2) {
				// During the first load this broadcast only delivers car_ok for the poller; after
				// that, each one triggers a full reload of page 1.
				if (isFirst) {
					car_ok = intent
							.getExtras()
							.getString(ResourceUtil.getString(view_Parent.getContext(), 
									R.string.car_fragment_get_data));
				}else{
					getCarOnline();
				}
			}else if(TApplication.userInfoBean.getUserKind() == 1){
				// For kind 1 users, the list and adapter are replaced with empty ones.
				onlineCarList = new ArrayList<CarThreadBean>();
				adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
				mPullRefreshListView.setAdapter(adapter);
			}
		}
		if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")) {
			// After unbinding, the list is emptied by swapping in a new list and a new adapter.
			onlineCarList = new ArrayList<CarThreadBean>();
			adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
			mPullRefreshListView.setAdapter(adapter);
		}
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
			// A full reset empties the list, sets the page back to 1 and reloads; pageIndex
			// becomes 2 once the reload succeeds.
			onlineCarList = new ArrayList<CarThreadBean>();
			pageIndex = 1;
			adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
			mPullRefreshListView.setAdapter(adapter);
			getCarOnline();
		}
		if(action.equals("com.zalnolor.CarManagementCommon.action.action_delete_collectCar")){
			CarThreadBean carThreadBean = (CarThreadBean) intent
					.getSerializableExtra(ResourceUtil.getString(view_Parent
							.getContext(), R.string.delete_collect));
			// Clears the collected flag on each car with the deleted car's ID. A new adapter is
			// then set so that the list redraws.
			for (int i = 0; i < onlineCarList.size(); i++) {
				if (onlineCarList.get(i).getCarID() == carThreadBean.getCarID()) {
					onlineCarList.get(i).setCollect(false);
				}
			}
			adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
			mPullRefreshListView.setAdapter(adapter);
		}
	}

	@Override
	protected void setFilterActions() {
		super.setFilterActions();
		// An action handled in onReceive only arrives if it is registered here.
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_carList");
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_collectCar");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
		filter.addAction("com.zalnolor.CarManagementCommon.action.get_style_app");
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
	}
	/**
	 * 重写父方法
	 */
	@Override
	public void initGetData() {

	}

    /**
     * 获取车辆*
     */
	public void getCarOnline() {
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = new ResponseBean();
				// A full reload always asks for page 1, however far load-more went. pageIndex is
				// reset only when the reload succeeds. The page size is 10.
				responseBean = CarBiz.GetOnlineCMCarThreadPageList(TApplication.userInfoBean.getGpsUserID(),
						"1", "10",
						TApplication.SpNewMobileServiceUrl);

				return responseBean;
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				// A failure ends both the dialog and the pull spinner; kind 1 users get no toast.
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				mPullRefreshListView.onRefreshComplete();
				if (TApplication.userInfoBean.getUserKind() == 1) {
					return;
				}
				ToastUtil.showLongToast(view_Parent.getContext(), responseBean.getMessage());
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Page 1 has been loaded, so the next load-more asks for page 2.
				pageIndex = 2;
				ListBean listBean = (ListBean) responseBean.getData();
				carThreadBeanList = (List<CarThreadBean>) listBean.getModelList();
				// The tasks are queued before onlineCarList is filled. Each task sends
				// GET_CAR_ON_LOCATION_SUCCESS as its address arrives.
				getAmapAddresses(GET_CAR_ON_LOCATION_SUCCESS);
				// Page 1 replaces the list and is shown at once without addresses.
				onlineCarList.clear();
				onlineCarList.addAll(carThreadBeanList);
				// On the first load, the merge waits until the poller sees car_ok; later loads
				// merge at once.
				if (isFirst) {
					handler.postDelayed(runnable, 500);
				}else{
					Message message = new Message();
					message.what = GET_ONLINE_CAR_SUCCESS;
					handler.sendMessage(message);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Loads the collected cars from the local database and ends with GET_COLLECT_CAR_SUCCESS on
	 * both outcomes. The merge therefore runs and the spinner stops whether or not the read
	 * succeeds.
	 */
	public void getCollectCar() {
		DataBaseExecutor.addTask(new DataBaseTask(){
			@Override
			public DataBaseRespon executeOper() {
				DataBaseRespon respon = DataBaseUtils.getCollectCar();
				return respon;
			}
			
			@Override
			public void onExecuteFail(DataBaseRespon respon) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				ToastUtil.showLongToast(TApplication.context, respon.getMessage());
				// An empty list rather than null keeps the merge's size() check working.
				collectCars = new ArrayList<CarThreadBean>();
				handler.sendEmptyMessage(GET_COLLECT_CAR_SUCCESS);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onExecuteSuccess(DataBaseRespon respon) {
				collectCars = (List<CarThreadBean>) respon.getObject();
				Message message = new Message();
				message.what = GET_COLLECT_CAR_SUCCESS;
				handler.sendMessage(message);
			}
		});
	}

    /**
     * 下拉
     * @param refreshView
     */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// For kind 1 users there is nothing to refresh: the spinner stops and the bind prompt
		// opens. For kind 2 this method only sends refresh_carCount. The list itself reloads when
		// refresh_carList or refresh_all_data arrives, and the spinner stops at the merge or on a
		// failed fetch.
		if (TApplication.userInfoBean.getUserKind() == 1) {
			refreshView.onRefreshComplete();
			showBindDialog();
			return;
		}else if (TApplication.userInfoBean.getUserKind() == 2) {
			toRefreshData();
		}
	}

    /**
     * 上啦
     * @param refreshView
     */
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (TApplication.userInfoBean.getUserKind() == 1) {
			refreshView.onRefreshComplete();
			showBindDialog();
			return;
		}else if (TApplication.userInfoBean.getUserKind() == 2) {
			// 加载下一页
			toLoadMore(refreshView);
		}
	}
	
	/**
	 * 弹出对话框
	 */
	private void showBindDialog() {
		// Confirming dismisses the dialog and opens BindActivity; the cancel button has no
		// listener.
		DialogUtil dialogUtil = new DialogUtil();
		dialogUtil.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？",
				"取消", "确定", R.drawable.dialog_smile, null,
				new ConfirmClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						IntentUtil.startActivity(view_Parent.getContext(),
								BindActivity.class);
					}
				});
	}
	
	public void toRefreshData() {
		// 通知刷新车辆数量
		IntentUtil.sendBroadcast(view_Parent.getContext(),
				"com.zalnolor.CarManagementCommon.action.refresh_carCount");
	}

    /**
     * 上拉加载
     * @param refreshView
     */
	public void toLoadMore(
			final PullToRefreshBase<ListView> refreshView) {
		// Asks for page pageIndex with 10 cars per page. pageIndex only advances on success, so a
		// failed load-more asks for the same page next time.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = CarBiz
						.GetOnlineCMCarThreadPageList(TApplication.userInfoBean
								.getGpsUserID(), String.valueOf(pageIndex),
								"10", TApplication.SpNewMobileServiceUrl);

				return responseBean;
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				// This exact server message means there are no more pages: the spinner stops after
				// 500 ms with a toast. Any other failure stops it at once.
				if (responseBean.getMessage().equals("获取数据为空")) {
					refreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshView.onRefreshComplete();
							ToastUtil.showLongToast(view_Parent.getContext(), "在线车辆没有更多数据了");
						}
					}, 500);
				} else {
					refreshView.onRefreshComplete();
				}
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				Log.i("Devloper", responseBean.getMessage());
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Example: after a reload pageIndex is 2; this success loaded page 2, so the next
				// pull asks for page 3.
				pageIndex++;
				ListBean listBean = (ListBean) responseBean
						.getData();
				carThreadBeanList = (List<CarThreadBean>) listBean.getModelList();
				getAmapAddresses(GET_CAR_ON_LOCATION_SUCCESS);
				// The new page is appended after the earlier pages. The merge that follows
				// re-flags collected cars across the whole list and sets it on the adapter.
				onlineCarList.addAll(carThreadBeanList);
				Message message = new Message();
				message.what = GET_ONLINE_CAR_SUCCESS;
				handler.sendMessage(message);
			}
		});
	}
	
	/**
	 * Polls every 500 ms until car_ok reads "ok", with no limit on attempts. It then starts the
	 * merge and clears isFirst, so later refresh_carList broadcasts refetch.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// car_ok is written by refresh_carList broadcasts in onReceive.
			if (car_ok.equals("ok")) {
				Message message = new Message();
				message.what = GET_ONLINE_CAR_SUCCESS;
				handler.sendMessage(message);
				isFirst = false;
			}else {
				handler.postDelayed(this, 500);
			}
		}
	};
	
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		};
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the first-load poller. shutdownNow drops the queued geocode tasks and interrupts a
		// running one.
		handler.removeCallbacks(runnable);
		if (null != mExecutorService) {
			mExecutorService.shutdownNow();
		}
	}
}
