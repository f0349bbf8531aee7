/*
 * Shows the query results as car rows with a checkbox for choosing several cars to watch at once.
 * Rows use the CarCollectHolder and the shared field binding from CarOnlineAdapter.bindCar.
 * Ticking a box only writes the state into the bean, and getListCarThread returns the same list so
 * a caller can collect the beans marked as checked.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.holder.CarCollectHolder;

import java.util.List;

/**
 * 查询车辆列表. The checkbox marks cars for multi-car monitoring.
 */
public class CarThreadAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept by reference, so checked flags written into its beans are visible to whoever holds the
	 * list.
	 */
	List<CarThreadBean> listCarThread;
	private LayoutInflater layoutInflater;

	public CarThreadAdapter(Context context, List<CarThreadBean> listCarThread) {
		this.context = context;
		this.listCarThread = listCarThread;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listCarThread == null ? 0 : listCarThread.size();
	}

	@Override
	public Object getItem(int position) {
		return listCarThread.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The car id is used as the row id, so it stays the same after the list is reordered.
		return listCarThread.get(position).getCarID();
	}

	/**
	 * Returns the live list, not a copy, so the checked flags set by row clicks can be read here.
	 */
	public List<CarThreadBean> getListCarThread() {
		return listCarThread;
	}

	public void setListCarThread(List<CarThreadBean> listCarThread) {
		this.listCarThread = listCarThread;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CarThreadBean carThreadBean = listCarThread.get(position);
		CarCollectHolder holder;
		if (convertView == null) {
			holder = new CarCollectHolder();
			convertView = layoutInflater.inflate(R.layout.item_car_thread, parent, false);
			// The checkbox id differs from CarOnlineAdapter's layout, but it fills the same holder
			// field so bindCar works on both layouts.
			holder.cb_collect = (CheckBox) convertView.findViewById(R.id.item_car_thread_cb_check);
			holder.tv_carMark = (TextView) convertView.findViewById(R.id.item_car_thread_tv_carMark);
			holder.tv_speed = (TextView) convertView.findViewById(R.id.item_car_thread_tv_speed);
			holder.tv_speed2 = (TextView) convertView.findViewById(R.id.item_car_thread_tv_speed2);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_car_thread_tv_time);
			holder.tv_location = (TextView) convertView.findViewById(R.id.item_car_thread_tv_location);
			holder.tv_state = (TextView) convertView.findViewById(R.id.item_car_thread_tv_state);
			holder.tv_oil = (TextView) convertView.findViewById(R.id.item_car_thread_tv_oil);
			holder.viewOil = (LinearLayout) convertView.findViewById(R.id.item_car_thread_tv_oilView);
			convertView.setTag(holder);
		} else {
			holder = (CarCollectHolder) convertView.getTag();
		}
		// The oil row and the other shared fields follow the same rules as the online list.
		CarOnlineAdapter.bindCar(holder, carThreadBean);

		// The box mirrors the bean's checked flag, so a recycled row shows the state of the car it
		// now holds.
		holder.cb_collect.setChecked(carThreadBean.isChecked());
		holder.cb_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs the box has already toggled, so its new state is copied
				// into the bean without a redraw.
				carThreadBean.setChecked(((CheckBox) v).isChecked());
			}
		});
		return convertView;
	}
}
