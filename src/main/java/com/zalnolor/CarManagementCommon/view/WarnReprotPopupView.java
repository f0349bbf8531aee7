/*
 * An alarm summary popup that shows, for the given alarm beans, the car plates, the alarm counts
 * and the handled counts, each as one comma-joined line. The constructor inflates
 * R.layout.view_warn_report_popup, sets up the window, binds the text views and buttons in
 * findViewByID, then fills the texts once with setData. Refresh calls back into the supplied
 * WarnReportInterface, and Close dismisses the popup.
 */
package com.zalnolor.CarManagementCommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;

import java.util.ArrayList;

/**
 * 报警弹出窗
 */

public class WarnReprotPopupView extends PopupWindow {

	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 显示的控件
	 */
	private final View view;

	/**
	 * 报警车辆
	 */
	ArrayList<AlarmNumberInfoBean> data;
	/**
	 * 回调接口
	 */
	private WarnReportInterface custominterface;

	/**
	 * 车牌号显示的文本框
	 */
	TextView txt_carMarks;
	/**
	 * 报警数显示框
	 */
	TextView txt_alterCount;
	/**
	 * 处理数显示框
	 */
	TextView txt_dealCount;
	/**
	 * 刷新按钮
	 */
	Button btn_refresh;
	/**
	 * 关闭按钮
	 */
	Button btn_close;


	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public WarnReprotPopupView(Context context,
			WarnReportInterface warnReportInterface,
			ArrayList<AlarmNumberInfoBean> data_) {
		// The list is kept by reference and read only once, in setData, at the end of this
		// constructor.
		data = data_;// 数据
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_warn_report_popup, null);

		mContext = context;
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		setOutsideTouchable(true);
		update();
		// The leading zero makes this an octal literal, so the value is 0, a fully transparent
		// background.
		ColorDrawable dw = new ColorDrawable(0000000000);
		setBackgroundDrawable(dw);
		this.custominterface = warnReportInterface;

		// findViewByID must run before setData, which writes to the text views it binds.
		findViewByID(view);

		setData();
	}

	/**
	 * 绑定控件
	 * 
	 * @param view
	 */
	private void findViewByID(View view) {
		// 车牌号
		txt_carMarks = (TextView) view
				.findViewById(R.id.view_warn_report_popup_txt_carMarks);
		// 报警数
		txt_alterCount = (TextView) view
				.findViewById(R.id.view_warn_report_popup_txt_alterCount);
		// 处理数
		txt_dealCount = (TextView) view
				.findViewById(R.id.view_warn_report_popup_txt_dealCount);

		// 刷新按钮
		btn_refresh = (Button) view
				.findViewById(R.id.view_warn_report_popup_btn_refresh);
		btn_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback may be null, and then refresh does nothing. setData is private and
				// called only from the constructor, so this class does not rewrite the shown texts
				// on refresh.
				if (custominterface != null)
					custominterface.refreshData();
			}
		});

		// 关闭按钮
		btn_close = (Button) view
				.findViewById(R.id.view_warn_report_popup_btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 给数据赋值
	 */
	private void setData() {
		// With a null or empty list the texts keep the layout's own values.
		if (data == null || data.size() <= 0)
			return;
		String carMarks = "";
		String alarmNumbers = "";
		String alarmHandleNumbers = "";
		// Each bean adds its value plus a comma to every field, so plates A and B give "A,B,",
		// trimmed below to "A,B"; the three strings stay aligned by position.
		for (int i = 0; i < data.size(); i++) {
			carMarks += data.get(i).getCarMark() + ",";
			alarmNumbers += data.get(i).getAlarmNumber() + ",";
			alarmHandleNumbers += data.get(i).getAlarmHandleNumber() + ",";
		}
		if (carMarks.length() > 0) {
			carMarks = carMarks.substring(0, carMarks.length() - 1);
		}
		if (alarmNumbers.length() > 0) {
			alarmNumbers = alarmNumbers.substring(0, alarmNumbers.length() - 1);
		}
		if (alarmHandleNumbers.length() > 0) {
			alarmHandleNumbers = alarmHandleNumbers.substring(0,
					alarmHandleNumbers.length() - 1);
		}
		txt_carMarks.setText(carMarks);
		txt_alterCount.setText(alarmNumbers);
		txt_dealCount.setText(alarmHandleNumbers);
	}

	/**
	 * 更新界面
	 */
	public interface WarnReportInterface {
		void refreshData();
	}
}
