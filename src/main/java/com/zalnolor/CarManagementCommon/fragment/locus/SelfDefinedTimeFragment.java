/*
 * Lets the user pick a time range for one car's driving track and, when the server returns points,
 * opens the map activity. The range comes from one of two places. The two time text views can be
 * edited through date dialogs and confirmed with the search view, or one of four preset buttons
 * fills the text views and sends the request at once. Both paths end in getLocus, which runs the
 * request on RequestExecutor; its callbacks dismiss the shared progress dialog. setCarThreadBean
 * must be called before any click, since every handler reads the car ID from carThreadBean.
 */
package com.zalnolor.CarManagementCommon.fragment.locus;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AmapCarLocusMapActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.util.List;

public class SelfDefinedTimeFragment extends BaseFragment {
	TextView tv_beginTime;
	TextView tv_endTime;
	TextView tv_search;
	Button btnToday;
	Button btnYesterday;
	Button btnThreeDay;
	Button btnSevenDay;
	/**
	 * Shared progress dialog. findViews creates it so the presets can call show(), and the search
	 * path replaces it with a new one. The getLocus callbacks dismiss whichever instance the field
	 * holds at that moment.
	 */
	private ProgressDialog dialog;
	CarThreadBean carThreadBean;

	@Override
	protected void findViews() {
		tv_beginTime = (TextView) view_Parent
				.findViewById(R.id.fragment_self_defined_time_tv_beginTime);
		tv_endTime = (TextView) view_Parent
				.findViewById(R.id.fragment_self_defined_time_tv_endTime);
		tv_search = (TextView) view_Parent
				.findViewById(R.id.fragment_self_defined_time_tv_search);
		btnToday = (Button) view_Parent
				.findViewById(R.id.fragment_self_defined_time_btnToday);
		btnYesterday = (Button) view_Parent
				.findViewById(R.id.fragment_self_defined_time_btnYesterday);
		btnThreeDay = (Button) view_Parent
				.findViewById(R.id.fragment_self_defined_time_btnThreeDay);
		btnSevenDay = (Button) view_Parent
				.findViewById(R.id.fragment_self_defined_time_btnSevenDay);
		// Shown and dismissed at once so the field is non-null when a preset button calls
		// dialog.show() before any search has run.
		dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...",
				true, false);
		dialog.dismiss();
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
				// Failure only dismisses the dialog and shows the server's message; the text views
				// keep the requested range.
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
					// The points are stored in the application-wide static before the map activity
					// is started.
					TApplication.locusList = list;
					IntentUtil.startActivity(view_Parent.getContext(),
							AmapCarLocusMapActivity.class);
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					// An empty list counts as no data: the dialog is dismissed and a warning toast
					// replaces opening the map.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					ToastUtil
							.showLongToast(view_Parent.getContext(),
									ResourceUtil
											.getString(
													view_Parent
															.getContext(),
													R.string.warning_locus_data_null));
				}
			}

		});
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// endTime starts as today's date converted from DATE_PATTERN to DATE_TIME_PATTERN,
			// i.e. the start of today. Each case derives beginTime from it. The request is sent
			// whatever the outcome, blank strings included.
			String beginTime = "";
			String endTime = DateUtil.ChangeDatePattern(DateUtil.getNowDate(),
					DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
			String carID = String.valueOf(carThreadBean.getCarID());
			dialog.show();
			try {
				switch (v.getId()) {
				case R.id.fragment_self_defined_time_btnToday:
					// Today: the range runs from the start of today to DateUtil.getNow().
					beginTime = endTime;
					endTime = DateUtil.getNow();
					break;
				case R.id.fragment_self_defined_time_btnYesterday:
					// Yesterday: begin is one day before the start of today, reformatted to
					// DATE_TIME_PATTERN. The end stays at the start of today, so today's driving
					// is excluded. The three- and seven-day cases follow the same rule with 3 and
					// 7.
					beginTime = DateUtil.ChangeDatePattern(
							DateUtil.getBeforeDate(endTime, 1),
							DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
					break;
				case R.id.fragment_self_defined_time_btnThreeDay:
					beginTime = DateUtil.ChangeDatePattern(
							DateUtil.getBeforeDate(endTime, 3),
							DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
					break;
				case R.id.fragment_self_defined_time_btnSevenDay:
					beginTime = DateUtil.ChangeDatePattern(
							DateUtil.getBeforeDate(endTime, 7),
							DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
					break;
				default:
					// An unknown view ID leaves both bounds blank.
					endTime = "";
					break;
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
				// On a parse failure only the begin bound is blanked; endTime keeps its value.
				beginTime = "";
			}
			// Writing the range back to the text views lets a later search repeat it.
			tv_beginTime.setText(beginTime);
			tv_endTime.setText(endTime);
			getLocus(carID, beginTime, endTime,
					TApplication.SpNewMobileServiceUrl);
		}
	};

	@Override
	protected int getViews() {
		return R.layout.fragment_self_defined_time;
	}

	@Override
	protected void init() {
		// Opens with the start of today to now, the same range the Today preset produces.
		String nowDate = DateUtil.getNowDate();
		String endTime = DateUtil.getNow();
		String beginTime = DateUtil.ChangeDatePattern(nowDate,
				DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
		tv_beginTime.setText(beginTime);
		tv_endTime.setText(endTime);
	}

	@Override
	public void initGetData() {
	}

	public void setCarThreadBean(CarThreadBean carThreadBean) {
		this.carThreadBean = carThreadBean;
	}

	@Override
	protected void widgetListener() {
		tv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String carID = String.valueOf(carThreadBean.getCarID());
				String beginTime = tv_beginTime.getText().toString();
				String endTime = tv_endTime.getText().toString();
				// compareTime(endTime, beginTime) must return exactly 1 for the request to go out.
				// Any other result shows the begin-after-end message.
				int isSuccess = DateUtil.compareTime(endTime, beginTime);
				if (isSuccess == 1) {
					// A new dialog replaces the field, so the getLocus callbacks dismiss this
					// instance.
					dialog = ProgressDialog.show(view_Parent.getContext(),
							null, "程序正在加载，请稍候...", true, false);
					getLocus(carID, beginTime, endTime,
							TApplication.SpNewMobileServiceUrl);
				} else {
					ToastUtil.showLongToast(
							view_Parent.getContext(),
							ResourceUtil.getString(view_Parent.getContext(),
									R.string.error_beginTime_bigger_endTime));
				}
			}
		});

		tv_beginTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text view itself is passed to the date dialog and the listener is empty, so
				// search reads only what the view holds when tapped.
				DialogUtil.showDateSelectDg(view_Parent.getContext(), "开始时间",
						tv_beginTime, new DialogUtil.OnExpireTimeListener() {
							@Override
							public void getExpireTime(String expireTime) {
							}
						});
			}
		});
		tv_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showDateSelectDg(view_Parent.getContext(), "结束时间",
						tv_endTime, new DialogUtil.OnExpireTimeListener() {
							@Override
							public void getExpireTime(String expireTime) {
							}
						});
			}
		});
		btnToday.setOnClickListener(onClickListener);
		btnYesterday.setOnClickListener(onClickListener);
		btnThreeDay.setOnClickListener(onClickListener);
		btnSevenDay.setOnClickListener(onClickListener);
	}
}
