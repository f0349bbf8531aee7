/*
 * Fills one row per vehicle work record with its plate, daily time, mileage, speed and position.
 * It uses the layout id given to the constructor, with the list and context kept by the base
 * adapter, and recycles row views through a tag holder.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarWorkingInfoBean;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

/**
 * 车辆工作信息详细的adapter
 */
public class CarWorkingInfoDetailAdapter extends BaseMyAdapter<CarWorkingInfoBean> {

	public CarWorkingInfoDetailAdapter(Context context, List<CarWorkingInfoBean> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record is read from the base adapter's list, so the caller's changes show after a
		// redraw.
		CarWorkingInfoBean bean = mList.get(position);
		ViewHolder holder;
		// Only new views are inflated and looked up; the layout passed in must have all five ids.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
			holder = new ViewHolder();
			holder.txt_carMark = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_carMark);
			holder.txt_dayTime = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_dayTime);
			holder.txt_dayMileage = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_dayMileage);
			holder.txt_daySpeed = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_daySpeed);
			holder.txt_dayPosition = (TextView) convertView.findViewById(R.id.item_car_working_info_detail_txt_dayPosition);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each field is set on every bind, so recycled rows never keep the previous car's values.
		holder.txt_carMark.setText(bean.getCarMark());
		holder.txt_dayTime.setText(bean.getDayTime());
		holder.txt_dayMileage.setText(bean.getDayMileage());
		holder.txt_daySpeed.setText(bean.getDaySpeed());
		holder.txt_dayPosition.setText(bean.getDayPosition());
		return convertView;
	}

	private static class ViewHolder {
		TextView txt_carMark;
		TextView txt_dayTime;
		TextView txt_dayMileage;
		TextView txt_daySpeed;
		TextView txt_dayPosition;
	}
}
