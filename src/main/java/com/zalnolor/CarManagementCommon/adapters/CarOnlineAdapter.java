/*
 * Lists car status rows and ties two actions to each row. The shared row fields are filled by
 * bindCar, which CarThreadAdapter also calls. Tapping the star of a car not yet collected stores
 * it through a database task and marks the bean when the task succeeds. Tapping the row passes the
 * car's id and plate to the live map screen through openCarMap.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.AmapCarNowMapActivity;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.holder.CarCollectHolder;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.List;

/**
 * 在线/离线/报警车辆列表. The star saves the favourite (Mine → favourites removes it), a tap opens the car's map.
 * Addresses are filled into the beans by the fragments' reverse geocoding.
 */
public class CarOnlineAdapter extends BaseAdapter {

	Context context;
	/**
	 * Kept as given and read on every call, so changes the caller makes show after
	 * notifyDataSetChanged.
	 */
	List<CarThreadBean> listCarThread;
	private LayoutInflater layoutInflater;

	public CarOnlineAdapter(Context context, List<CarThreadBean> listCarThread) {
		this.context = context;
		this.listCarThread = listCarThread;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView would still fail if the list went
		// null after rows were shown.
		return listCarThread == null ? 0 : listCarThread.size();
	}

	@Override
	public Object getItem(int position) {
		return listCarThread.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the car id, not the position, so each row keeps its id when the list is
		// reordered.
		return listCarThread.get(position).getCarID();
	}

	/**
	 * Swaps in a new list and redraws every row at once.
	 */
	public void setListCarThread(List<CarThreadBean> listCarThread) {
		this.listCarThread = listCarThread;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CarThreadBean carThreadBean = listCarThread.get(position);
		CarCollectHolder holder;
		if (convertView == null) {
			holder = new CarCollectHolder();
			convertView = layoutInflater.inflate(R.layout.item_car_collect, parent, false);
			holder.cb_collect = (CheckBox) convertView.findViewById(R.id.item_car_collect_cb_collect);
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
		// bindCar runs before the checkbox is set, and it sets every shared field on every call,
		// so recycled rows lose stale values.
		bindCar(holder, carThreadBean);

		// The checked state always comes from the bean, so redrawing the list puts the box back to
		// the stored favourite state.
		holder.cb_collect.setChecked(carThreadBean.isCollect());
		// A click listener, not a change listener, so the setChecked call above does not fire it
		// during binding.
		holder.cb_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The CheckBox has already toggled itself when onClick runs; for a collected car
				// the bean is unchanged, so this redraw ticks the box again and nothing is removed
				// here.
				if (carThreadBean.isCollect()) {
					notifyDataSetChanged();
				} else {
					insertCollectCar(carThreadBean);
				}
			}
		});
		// Each bind replaces the recycled view's listener, so a tap opens the car now bound to the
		// row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCarMap(context, carThreadBean);
			}
		});
		return convertView;
	}

	/**
	 * Fills the shared car row fields; the oil row shows only for a plausible value.
	 */
	static void bindCar(CarCollectHolder holder, CarThreadBean bean) {
		holder.tv_carMark.setText(bean.getCarMark());
		holder.tv_speed.setText(String.valueOf(bean.getSpeed()));
		holder.tv_speed2.setText(String.valueOf(bean.getSpeed2()));
		holder.tv_time.setText(bean.getRecordTime());
		holder.tv_location.setText(bean.getLocation());
		holder.tv_state.setText(bean.getAlertStatus());
		// Oil shows only for a reading between 0 and 2000 exclusive: 45 gives "45L", while 0 or
		// 2500 falls through to the next test.
		if (bean.getLast_Oil() != 0 && bean.getLast_Oil() < 2000) {
			holder.viewOil.setVisibility(View.VISIBLE);
			holder.tv_oil.setText(bean.getLast_Oil() + "L");
		} else if (bean.getLatLon() != null && !bean.getLatLon().trim().equals("") && bean.getTerminalVer() == 532) {
			holder.viewOil.setVisibility(View.VISIBLE);
			holder.tv_oil.setText(bean.getLatLon() + "L");
		} else {
			// In every other case the oil row is hidden, which also clears what a recycled view
			// showed for another car.
			holder.viewOil.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens one car's live map, passing id and plate as the other screens do.
	 */
	static void openCarMap(Context context, CarThreadBean bean) {
		Bundle bundle = new Bundle();
		// Both keys come from string resources through TApplication.context, so the receiving
		// screen must read the same two resources; the id is sent as text.
		bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key), String.valueOf(bean.getCarID()));
		bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carMark_key), bean.getCarMark());
		IntentUtil.startActivity(context, AmapCarNowMapActivity.class, bundle);
	}

	private void insertCollectCar(final CarThreadBean bean) {
		// The insert runs as a DataBaseExecutor task, and the result comes back through
		// onExecuteSuccess or onExecuteFail.
		DataBaseExecutor.addTask(new DataBaseTask() {
			@Override
			public DataBaseRespon executeOper() {
				DataBaseRespon respon = new DataBaseRespon();
				// Boolean.TRUE.equals counts a null result from the insert as a failure, as well
				// as false.
				boolean ok = Boolean.TRUE.equals(DataBaseUtils.insertCollectCar(bean));
				respon.setSuccess(ok);
				// Only a failed insert gets a message, and onExecuteFail shows it in a toast.
				respon.setMessage(ok ? "" : "收藏失败！");
				return respon;
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon respon) {
				// The bean is marked only after a successful insert, so the redraw ticks the star
				// for good.
				bean.setCollect(true);
				notifyDataSetChanged();
				ToastUtil.showToast(context, "收藏车辆：" + bean.getCarMark());
			}

			@Override
			public void onExecuteFail(DataBaseRespon respon) {
				// The bean was never marked, so this redraw unticks the box the user ticked before
				// the toast explains the failure.
				notifyDataSetChanged();
				ToastUtil.showToast(context, respon.getMessage());
			}
		});
	}
}
