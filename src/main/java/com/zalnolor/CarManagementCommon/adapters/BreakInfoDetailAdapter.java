/*
 * Fills one row per equipment-failure record: the first call for a row inflates the layout given
 * to the constructor, and later calls reuse that view's cached text fields, writing the plate,
 * failure type, location time, online time and location text into them.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.EquipmentFailureBean;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

/**
 * 设备故障详细信息的adapter
 */
public class BreakInfoDetailAdapter extends BaseMyAdapter<EquipmentFailureBean> {

	public BreakInfoDetailAdapter(Context context, List<EquipmentFailureBean> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record comes from the list held by the base adapter, so a position past its end
		// throws before any view is touched.
		EquipmentFailureBean bean = mList.get(position);
		ViewHolder holder;
		// Only a new view does the findViewById lookups and stores the holder as its tag, so the
		// layout passed in must contain all five ids or the setText calls below fail.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
			holder = new ViewHolder();
			holder.txt_carMark = (TextView) convertView.findViewById(R.id.item_break_info_detail_txt_carMark);
			holder.txt_failureType = (TextView) convertView.findViewById(R.id.item_break_info_detail_txt_failureType);
			holder.txt_locationTime = (TextView) convertView.findViewById(R.id.item_break_info_detail_txt_locationTime);
			holder.txt_onlineTime = (TextView) convertView.findViewById(R.id.item_break_info_detail_txt_onlineTime);
			holder.txt_locationInfo = (TextView) convertView.findViewById(R.id.item_break_info_detail_txt_locationInfo);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries a ViewHolder from an earlier call, because every
			// view returned here was tagged with one.
			holder = (ViewHolder) convertView.getTag();
		}
		// All five fields are set on every call, so a reused row never shows text from the record
		// it held before.
		holder.txt_carMark.setText(bean.getCarMark());
		holder.txt_failureType.setText(bean.getFailureType());
		holder.txt_locationTime.setText(bean.getLocationTime());
		holder.txt_onlineTime.setText(bean.getOnlineTime());
		holder.txt_locationInfo.setText(bean.getLocationInfo());
		return convertView;
	}

	private static class ViewHolder {
		TextView txt_carMark;
		TextView txt_failureType;
		TextView txt_locationTime;
		TextView txt_onlineTime;
		TextView txt_locationInfo;
	}
}
