/*
 * Shows a one-day summary for the car in TApplication.carThreadBean: distance, oil, average oil,
 * average speed, work time and oil price. For today, getLocus queries track points from midnight
 * to now and works out the figures itself. For any other day, ReportBiz returns a report list,
 * which passes through workTimeList and a main-looper handler message that carries the date for
 * the title. The arrow buttons and the date picker on dateSelectView choose the day. One shared
 * progress dialog is shown before a query and dismissed by whichever callback answers, so
 * findViews must run before init and widgetListener.
 */
package com.zalnolor.CarManagementCommon.fragment.report;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.SpeedCurveActivity;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.NumberCalculateUtils;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportDayFragment extends BaseFragment
{
	DateSelectView dateSelectView;
	TextView tv_Distance;
	TextView tv_Oil;
	TextView tv_AverageOil;
	TextView tv_AverageSpeed;
	TextView tv_WorkTime;
	TextView tv_OilPrice;
	private LinearLayout oilView;
	private LinearLayout speedView;
	// 获取车辆工作时间成功
	static final int GET_CAR_WORK_TIME_SUCCESS = 1;
	private ProgressDialog dialog;
	private DataDilogView dataDilogView;
	/**
	 * Written by the report task's onSuccess and read by the handler; null or empty means no
	 * report for the requested day.
	 */
	private List<CarWorkTimeBean> workTimeList;
	/**
	 * Holds the report entry currently on screen, always the first element of workTimeList.
	 */
	CarWorkTimeBean carWorkTimeBean;
	/**
	 * Distance of the last track point, truncated to an int by getLocus and used as the dividend
	 * for average speed.
	 */
	private int mDistance;

	/**
	 * Blanks all six figures, so a day without data does not keep showing the previous day's
	 * numbers.
	 */
	private void clearFigures()
	{
		tv_Distance.setText("");
		tv_Oil.setText("");
		tv_AverageOil.setText("");
		tv_AverageSpeed.setText("");
		tv_WorkTime.setText("");
		tv_OilPrice.setText("");
	}
	Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// An empty or missing report list blanks the figures but still sets the title to the
			// requested date carried in msg.obj.
			if (msg.what == GET_CAR_WORK_TIME_SUCCESS && (workTimeList == null || workTimeList.isEmpty()))
			{
				clearFigures();
				dateSelectView.setTitle(msg.obj.toString());
				if (dialog.isShowing())
					dialog.dismiss();
			}
			else if (msg.what == GET_CAR_WORK_TIME_SUCCESS)
			{
				// Only the first report entry is shown; an empty list is handled above.
				carWorkTimeBean = workTimeList.get(0);
				// IsShowTerminalDis set to "true" selects getDistance; any other value selects
				// getDistanceG.
				tv_Distance.setText(TApplication.IsShowTerminalDis.equals("true") ? String.valueOf(carWorkTimeBean.getDistance()) : String.valueOf(carWorkTimeBean.getDistanceG()));
				tv_Oil.setText(String.valueOf(carWorkTimeBean.getOil()));
				tv_AverageOil.setText(String.valueOf(carWorkTimeBean.getAverageOil()));
				tv_AverageSpeed.setText(String.valueOf(carWorkTimeBean.getAverageSpeed()));
				// The stored work time is divided by 60 with "0.0" passed as the format, so a
				// value of 150 is shown as 2.5.
				tv_WorkTime.setText(NumberCalculateUtils.division(carWorkTimeBean.getWorkTime(), 60, "0.0"));
				tv_OilPrice.setText(String.valueOf(carWorkTimeBean.getOilPrice()));
				// The title changes only here, after the data arrives, so after a failed request
				// the title keeps the previous day.
				dateSelectView.setTitle(msg.obj.toString());
				if (dialog.isShowing())
					dialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * @title GetCarWorkTimeByCarID
	 * @describe 获取汽车工作时间,里程,油耗等
	 * @param strCarID
	 * @param strBeginDate
	 * @param strEndDate
     * @param newMobileAdress
	 */
	public void GetCarWorkTimeByCarID(final String strCarID, final String strBeginDate, final String strEndDate, final String newMobileAdress)
	{
		RequestExecutor.addTask(new BaseTask()
		{

			@Override
			public void onSuccess(ResponseBean responseBean)
			{
				if (dialog.isShowing())
					dialog.dismiss();
				workTimeList = new ArrayList<CarWorkTimeBean>();
				ListBean listBean = (ListBean) responseBean.getData();
				workTimeList = listBean.getModelList();
				Message msg = new Message();
				msg.what = GET_CAR_WORK_TIME_SUCCESS;
				// The begin date rides in msg.obj so the handler can title the view with the day
				// that was actually requested.
				msg.obj = strBeginDate;
				handler.sendMessage(msg);
			}

			@Override
			public void onFail(ResponseBean responseBean)
			{
				if (dialog.isShowing())
					dialog.dismiss();
				ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
			}

			@Override
			public ResponseBean sendRequest()
			{
				return ReportBiz.GetCarWorkTimeListByCarID(strCarID, strBeginDate, strEndDate,newMobileAdress);
			}
		});
	}

	/**
	 * @title getLocus
	 * @describe 查询轨迹
	 * @param carID
	 *            车辆ID
	 * @param begin
	 *            开始时间
	 * @param end
	 *            结束时间
     * @param newMobileAdress
	 */
	private void getLocus(final String carID, final String begin, final String end, final String newMobileAdress)
	{
		RequestExecutor.addTask(new BaseTask()
		{

			@Override
			public void onSuccess(ResponseBean responseBean)
			{

				ListBean listBean = (ListBean) responseBean.getData();
				List<CarLocusBean> list = listBean.getModelList();
				clearFigures();
				if (list.size() > 0)
				{
					// Distance comes from the last track point of the day, chosen by the same
					// IsShowTerminalDis switch as the report path.
					tv_Distance.setText(String.valueOf(TApplication.IsShowTerminalDis.equals("true") ? list.get(list.size() - 1).getDistance() : list.get(list.size() - 1).getDistanceG()));
					// The track data has no price, so a fixed "6.0" is shown.
					tv_OilPrice.setText(String.valueOf("6.0"));
					// Record times must have this pattern; otherwise parse throws and the catch
					// below skips the remaining figures.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date oldDate;
					try
					{
						oldDate = formatter.parse(list.get(0).getRecordTime());
						Date newDate = formatter.parse(list.get(list.size() - 1).getRecordTime());
						// Integer division truncates to whole hours: 9 h 45 min between the first
						// and last record shows as 9.
						tv_WorkTime.setText(String.valueOf((newDate.getTime() - oldDate.getTime()) / (1000 * 60 * 60)));
						int hours = (int) (newDate.getTime() - oldDate.getTime()) / (1000 * 60 * 60);
						// The distance string is parsed as a double and truncated, so 125.7
						// becomes 125.
						mDistance = (int) (TApplication.IsShowTerminalDis.equals("true") ? Double.parseDouble(list.get(list.size() - 1).getDistance()) : Double.parseDouble(list.get(list.size() - 1).getDistanceG()));
						String str = "0";
						// Guards the division: less than one hour of records, or zero distance,
						// shows 0. Otherwise 125 over 9 hours gives 13.
						if (hours == 0 || mDistance == 0)
							str = "0";
						else
							str = String.valueOf(mDistance / hours);
						tv_AverageSpeed.setText(str);
						if (dialog.isShowing())
						{
							dialog.dismiss();
						}
					}
					catch (ParseException e)
					{
						e.printStackTrace();
					}

				}
				else
				{
					if (dialog.isShowing())
					{
						dialog.dismiss();
					}
					// An empty track list leaves the figures blank and tells the user there is no
					// daily report for the day.
					ToastUtil.showLongToast(view_Parent.getContext(), "当前时间没有日报表");
				}
			}

			@Override
			public void onFail(ResponseBean responseBean)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				ToastUtil.showLongToast(view_Parent.getContext(), responseBean.getMessage());
			}

			@Override
			public ResponseBean sendRequest()
			{
				return CarBiz.GetCarLocusInfo(carID, begin, end, newMobileAdress);
			}
		});
	}

	@Override
	protected void findViews()
	{
		dateSelectView = (DateSelectView) view_Parent.findViewById(R.id.report_day_date_select);
		tv_Distance = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_distance);
		tv_Oil = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_oil);
		tv_AverageOil = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_averageOil);
		tv_AverageSpeed = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_averageSpeed);
		tv_WorkTime = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_workTime);
		tv_OilPrice = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_oliPrice);
		speedView = (LinearLayout) view_Parent.findViewById(R.id.fragment_report_day_tv_averageSpeedView);
		oilView = (LinearLayout) view_Parent.findViewById(R.id.fragment_report_day_tv_oilView);
		// The dialog is indeterminate and not cancelable, and it shows at once, covering the first
		// load that init starts.
		dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
	}

	@Override
	protected int getViews()
	{
		return R.layout.fragment_report_day;
	}

	@Override
	protected void init()
	{
		// Both dates come from getNowDate, so the track branch runs unless the two calls fall on
		// either side of midnight.
		String datetime = DateUtil.getNowDate();
		dateSelectView.setTitle(datetime);
		String nowDatetime = DateUtil.getNowDate();
		if (datetime.equals(nowDatetime))
		{
			// Today's track is queried from midnight up to the current time.
			getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), nowDatetime + " 00:00:00", DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);
		}
		else
		{
			GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), datetime, datetime,TApplication.SpNewMobileServiceUrl);
		}
	}

	@Override
	public void initGetData()
	{
	}

	@Override
	protected void widgetListener()
	{
		// The speed and oil panels both open SpeedCurveActivity, passing the current car under the
		// intent_carThread_key string resource.
		speedView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable(ResourceUtil.getString(view_Parent.getContext(), R.string.intent_carThread_key), TApplication.carThreadBean);
				IntentUtil.startActivity(view_Parent.getContext(), SpeedCurveActivity.class, bundle);
			}
		});
		oilView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable(ResourceUtil.getString(view_Parent.getContext(), R.string.intent_carThread_key), TApplication.carThreadBean);
				IntentUtil.startActivity(view_Parent.getContext(), SpeedCurveActivity.class, bundle);
			}
		});
		// Steps to the previous day of the title. Today goes through getLocus and sets the title
		// at once; other days leave the title to the handler once the report arrives.
		dateSelectView.setLeftListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					dialog.show();
					// getBeforeDate parses the current title, which is why ParseException is
					// caught here.
					String datetime = DateUtil.getBeforeDate(dateSelectView.getTitle());
					String nowDatetime = DateUtil.getNowDate();
					if (datetime.equals(nowDatetime))
					{
						dateSelectView.setTitle(datetime);
						getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), nowDatetime + " 00:00:00", DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);
					}
					else
					{
						GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), datetime, datetime,TApplication.SpNewMobileServiceUrl);
					}
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		});
		// Mirror of the left listener, stepping one day forward with getAfterDate.
		dateSelectView.setRightListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					dialog.show();
					String datetime = DateUtil.getAfterDate(dateSelectView.getTitle());
					String nowDatetime = DateUtil.getNowDate();
					if (datetime.equals(nowDatetime))
					{
						dateSelectView.setTitle(datetime);
						getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), nowDatetime + " 00:00:00", DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);
					}
					else
					{

						GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), datetime, datetime,TApplication.SpNewMobileServiceUrl);
					}
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		});
		// Opens a date picker; the picked day is loaded and written to the title at once.
		dateSelectView.setTitleListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dataDilogView = new DataDilogView(view_Parent.getContext());
				dataDilogView.setDate(new DataDilogView.OnClickListener()
				{

					@Override
					public void onDatePicked(DataDilogView pickerView, int year, Object month, String day_str)
					{
						// Assigns a new progress dialog to the shared field, so the task callbacks
						// dismiss this one.
						dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						Date date = null;
						try
						{
							date = formatter.parse(day_str);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
						// Parsing and re-formatting with yyyy-MM-dd pads a single-digit month or
						// day, so the string matches getNowDate's output in the today comparison.
						String datetime = formatter.format(date);
						String nowTime = DateUtil.getNowDate();
						if (datetime.equals(nowTime))
						{
							getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), nowTime + " 00:00:00", DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);
						}
						else
						{
							GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), datetime, datetime,TApplication.SpNewMobileServiceUrl);
						}
						dateSelectView.setTitle(datetime);
						if (dataDilogView.isShowing())
						{
							dataDilogView.dismiss();
						}
					}
				});
				dataDilogView.show();
			}
		});
	}
}
