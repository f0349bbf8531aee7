/*
 * Shows a numbered list of trips between engine start and stop, one row per record with start and
 * end times, locations and distance. Row views are recycled through a tag holder and every field
 * is rewritten on each bind. The list is shared with the caller, and setCarStatusChangeBeanList
 * replaces it and redraws at once.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;

import java.util.List;

/**
 * 启动熄火列表. The adapter keeps the caller's list; changes show after notifyDataSetChanged().
 */
public class CarStatusChangeAdapter extends BaseAdapter {

	/**
	 * Held by reference and read on every getView call, so edits the caller makes must stay in
	 * step with the row count.
	 */
	private List<CarStatusChangeBean> carStatusChangeBeanList;
	private LayoutInflater layoutInflater;

	public CarStatusChangeAdapter(Context context, List<CarStatusChangeBean> carStatusChangeBeanList) {
		this.carStatusChangeBeanList = carStatusChangeBeanList;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setCarStatusChangeBeanList(List<CarStatusChangeBean> carStatusChangeBeanList) {
		this.carStatusChangeBeanList = carStatusChangeBeanList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which lets the list view show nothing before data arrives.
		return carStatusChangeBeanList == null ? 0 : carStatusChangeBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return carStatusChangeBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, which suits a list with no stable key of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record is fetched before inflating, so an index past the end throws before any view
		// work.
		CarStatusChangeBean bean = carStatusChangeBeanList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with the parent but not attached, so the list view attaches it itself.
			convertView = layoutInflater.inflate(R.layout.item_car_status_change, parent, false);
			holder = new ViewHolder();
			holder.txt_number = (TextView) convertView.findViewById(R.id.item_car_status_change_txt_number);
			holder.txt_beginTime = (TextView) convertView.findViewById(R.id.item_car_status_change_txt_beginTime);
			holder.txt_beginLocation = (TextView) convertView.findViewById(R.id.item_car_status_change_txt_beginLocation);
			holder.txt_endTime = (TextView) convertView.findViewById(R.id.item_car_status_change_txt_endTime);
			holder.txt_endLocation = (TextView) convertView.findViewById(R.id.item_car_status_change_txt_endLocation);
			holder.txt_distance = (TextView) convertView.findViewById(R.id.item_car_status_change_txt_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The row number is worked out from the position rather than taken from the data: position
		// 0 shows "1.", position 9 shows "10.".
		holder.txt_number.setText((position + 1) + ".");
		holder.txt_beginTime.setText(bean.getBeginTime());
		holder.txt_beginLocation.setText(bean.getBeginLocation());
		holder.txt_endTime.setText(bean.getEndTime());
		holder.txt_endLocation.setText(bean.getEndLocation());
		// Distance is a number that must be turned into text first, since a bare int passed to
		// setText would be read as a string resource id.
		holder.txt_distance.setText(String.valueOf(bean.getDistance()));
		return convertView;
	}

	/**
	 * Static so it holds no reference to the adapter; each inflated row keeps one holder in its
	 * tag.
	 */
	private static class ViewHolder {
		TextView txt_number;
		TextView txt_beginTime;
		TextView txt_beginLocation;
		TextView txt_endTime;
		TextView txt_endLocation;
		TextView txt_distance;
	}
}
