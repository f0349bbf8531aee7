/*
 * Shows one car's start and stop records for a single day in a pull-to-refresh list, and opens the
 * driving track for a tapped record. The day comes from DateSelectView. The previous and next
 * arrows, the title's date dialog and init each post GET_CAR_STATUS_CHANGE_BY_DB_FAILED with a
 * date string to the handler, which shows a progress dialog and fetches that day from the server.
 * getCarStatusChangeByDB instead posts the success code with a stored list, which handleMessage
 * passes to refreshDate. carStatusChangeBeanList is shared by the adapter, the network callbacks
 * and the item click handler.
 */
package com.zalnolor.CarManagementCommon.fragment.locus;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AmapCarLocusMapActivity;
import com.zalnolor.CarManagementCommon.adapters.CarStatusChangeAdapter;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StartAndStopFragment extends BaseFragment {
	/**
	 * Backing list for the adapter. Network results are written into it in place, refreshDate
	 * replaces it, and item clicks index into it.
	 */
	private List<CarStatusChangeBean> carStatusChangeBeanList;
	private CarStatusChangeAdapter adapter;
	private DataDilogView dataDilogView;
	/**
	 * Created fresh by each handler fetch and each item click; the callbacks of both requests
	 * dismiss the current instance.
	 */
	private ProgressDialog dialog;
	CarThreadBean carThreadBean;
	EmptyView emptyView;
	private PullToRefreshListView mPullRefreshListView;

	DateSelectView dateSelectView;

	@Override
	protected void findViews() {
		mPullRefreshListView = (PullToRefreshListView) view_Parent
				.findViewById(R.id.fragment_start_and_stop_ptrlv_content);
		// With MANUAL_REFRESH_ONLY the user cannot pull to load, so days are changed only through
		// dateSelectView.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		emptyView = new EmptyView(getContext());
		emptyView.setEmptyMessage("暂时没有启动熄火数据");
		mPullRefreshListView.setEmptyView(emptyView);

		dateSelectView = (DateSelectView) view_Parent
				.findViewById(R.id.fragment_start_and_stop_dsv_dataSelectView);
	}

	/**
	 * 在数据库中查询启动熄火数据
	 * */
	public void getCarStatusChangeByDB(final String CarID, final String date) {
		// Looks the day up through DataBaseUtils and reports back by message, so the list is
		// updated in handleMessage rather than inside the task callbacks.
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				return DataBaseUtils.getCarStatusChangeList(CarID, date);
			}

			@Override
			public void onExecuteFail(DataBaseRespon respon) {
				// 在数据库中没有找到，则到服务端请求
				Message msg = new Message();
				// A miss is posted with the same date, so the handler falls back to the network
				// for that day.
				msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
				msg.obj = date;
				handler.sendMessage(msg);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onExecuteSuccess(DataBaseRespon respon) {
				ArrayList<CarStatusChangeBean> list = (ArrayList<CarStatusChangeBean>) respon
						.getObject();
				Message msg = new Message();
				msg.what = GET_CAR_STATUS_CHANGE_BY_DB_SUCCESS;
				msg.obj = list;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 获取启动熄火信息
	 */
	public void getCarStatusChangeByNet(final String CarID, final String strBeginTime,
			final String strEndTime, final String url) {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				return CarBiz.GetCarStatusChange(CarID, strBeginTime,
						strEndTime, url);
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				// A server message containing 空 is treated as no records for the day: the list is
				// emptied and the adapter invalidated. Other messages are shown as request errors.
				if (responseBean.getMessage().contains("空")) {
					carStatusChangeBeanList.clear();
					adapter.notifyDataSetInvalidated();
					ToastUtil.showToast(view_Parent.getContext(),
							"暂时没有启动熄火数据");
				} else {
					ToastUtil.showToast(view_Parent.getContext(),
							"启动熄火请求错误：" + responseBean.getMessage());
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean responseBean) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				ListBean listBean = (ListBean) responseBean.getData();
				List list = listBean.getModelList();
				// Cleared before adding, so a day with no records leaves an empty list rather than
				// the previous day's rows.
				carStatusChangeBeanList.clear();
				if (list.size() > 0) {
					carStatusChangeBeanList.addAll(list);
				}

				adapter.notifyDataSetChanged();
			}

		});
	}

	/**
	 * 获取行车轨迹信息
	 */
	public void getLocus(final String carID, final String beginTime,
			final String endTime, final String url) {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				return CarBiz.GetCarLocusInfo(carID, beginTime, endTime, url);
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastUtil.showLongToast(view_Parent.getContext(),
						responseBean.getMessage());
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean responseBean) {
				ListBean listBean = (ListBean) responseBean.getData();
				List list = listBean.getModelList();
				if (list.size() > 0) {
					// 切换到行车轨迹界面
					TApplication.locusList = list;
					// The activity starts only while the dialog is still showing. If the dialog
					// was already dismissed, the points are stored but no screen opens.
					if (dialog.isShowing()) {
						dialog.dismiss();
						IntentUtil.startActivity(view_Parent.getContext(),
								AmapCarLocusMapActivity.class);
					}

				} else {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					ToastUtil.showLongToast(view_Parent.getContext(),
							"当前时间段没有启动熄火数据");
				}
			}

		});
	}

	/**
	 * 将数据插入数据库中
	 * */
	public void insertCarStatusChange(final CarStatusChangeBean carStatusChange,
			final String date) {
		// Writes one record for the given date. Failures are only logged, and success needs no
		// action.
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				return DataBaseUtils.insertCarStatusChange(carStatusChange,
						date);
			}

			@Override
			public void onExecuteFail(DataBaseRespon respon) {
				LogUtil.writeOut(respon.getMessage());
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon respon) {
			}
		});
	}

	@Override
	protected int getViews() {
		return R.layout.fragment_start_and_stop;
	}

	@Override
	protected void init() {
		String date = DateUtil.getNowDate();
		dateSelectView.setTitle(date);
		carStatusChangeBeanList = new ArrayList<CarStatusChangeBean>();
		adapter = new CarStatusChangeAdapter(view_Parent.getContext(),
				carStatusChangeBeanList);
		mPullRefreshListView.setAdapter(adapter);
		// The first load posts the failure code directly, so today's records come from the server
		// without a database lookup.
		Message msg = new Message();
		msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
		msg.obj = date;
		handler.sendMessage(msg);
	}

	/**
	 * Message codes that choose the branch in handleMessage; only their distinctness matters.
	 */
	private static final int GET_CAR_STATUS_CHANGE_BY_DB_SUCCESS = 2;
	private static final int GET_CAR_STATUS_CHANGE_BY_DB_FAILED = 3;

	@SuppressWarnings("unchecked")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CAR_STATUS_CHANGE_BY_DB_SUCCESS:
				final ArrayList<CarStatusChangeBean> carStatusChange = (ArrayList<CarStatusChangeBean>) msg.obj;
				refreshDate(carStatusChange);
				break;
			case GET_CAR_STATUS_CHANGE_BY_DB_FAILED:
				dialog = ProgressDialog.show(view_Parent.getContext(), null,
						"程序正在加载，请稍候...", true, false);
				String date = msg.obj.toString();
				String strInsertDate = "";
				try {
					// The end bound is the following day, so a date D fetches the range D to D
					// plus one. If parsing fails, the end stays blank and the request is still
					// sent.
					strInsertDate = DateUtil.getAfterDate(date);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				getCarStatusChangeByNet(String.valueOf(carThreadBean.getCarID()), date, strInsertDate,
						TApplication.SpNewMobileServiceUrl);
				break;
			}
		}
	};

	@Override
	public void initGetData() {
	}

	public void refreshDate(List<CarStatusChangeBean> list) {
		// A new list object replaces the field and is passed to the adapter through its setter;
		// then the refresh indicator is cleared.
		carStatusChangeBeanList = new ArrayList<CarStatusChangeBean>();
		carStatusChangeBeanList.addAll(list);
		int itemCount = carStatusChangeBeanList.size();
		adapter.setCarStatusChangeBeanList(carStatusChangeBeanList);
		mPullRefreshListView.onRefreshComplete();
	}

	public void setCarThreadBean(CarThreadBean carThreadBean) {
		this.carThreadBean = carThreadBean;
	}

	@Override
	protected void widgetListener() {
		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position - 1 maps the tapped row to the data list, because the pull-to-refresh
				// list counts its header row in position.
				CarStatusChangeBean carStatusChangeBean = carStatusChangeBeanList
						.get(position - 1);
				dialog = ProgressDialog.show(view_Parent.getContext(), null,
						"程序正在加载，请稍候...", true, false);
				// The track is requested for the record's own begin and end times, so the map
				// shows only that run.
				getLocus(String.valueOf(carStatusChangeBean.getCarID()),
						carStatusChangeBean.getBeginTime(),
						carStatusChangeBean.getEndTime(),
						TApplication.SpNewMobileServiceUrl);
			}
		});

		dateSelectView.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Steps the title back one day and reloads that day through the handler. On a
					// parse error neither the title nor the list changes.
					String date = DateUtil.getBeforeDate(dateSelectView
							.getTitle());
					dateSelectView.setTitle(date);
					Message msg = new Message();
					msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
					msg.obj = date;
					handler.sendMessage(msg);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		dateSelectView.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Same as the left arrow, one day forward.
					String date = DateUtil.getAfterDate(dateSelectView
							.getTitle());
					dateSelectView.setTitle(date);
					Message msg = new Message();
					msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
					msg.obj = date;
					handler.sendMessage(msg);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		dateSelectView.setTitleListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dataDilogView = new DataDilogView(view_Parent.getContext());
				dataDilogView
						.setDate(new com.zalnolor.CarManagementCommon.view.DataDilogView.OnClickListener() {

							@Override
							public void onDatePicked(DataDilogView dateDilog,
									int which, Object value, String secondValue) {
								// The picked secondValue is parsed and re-formatted with
								// yyyy-MM-dd, so the title and the request get the same form.
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd"); // 指定格式
								Date date = null; // 字符串转化为date
								try {
									date = sdf.parse(secondValue);
								} catch (Exception e) {
									e.printStackTrace();
								}
								String newDate = sdf.format(date); // date转化为指定格式字符串
								Message msg = new Message();
								msg.what = GET_CAR_STATUS_CHANGE_BY_DB_FAILED;
								msg.obj = newDate;
								handler.sendMessage(msg);
								// The load is posted before the title changes. Both use newDate,
								// so the order does not affect which day is fetched.
								dateSelectView.setTitle(newDate);

								if (dataDilogView.isShowing()) {
									dataDilogView.dismiss();
								}
							}
						});
				dataDilogView.show();
			}
		});
	}
}
