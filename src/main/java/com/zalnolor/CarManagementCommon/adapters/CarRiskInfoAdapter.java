/*
 * Shows one ADAS risk event per row with its event name, formatted GPS time, speed and location
 * text. The row layout is inflated once per view and its four text fields are cached in a tag
 * holder. setListCar replaces the data and redraws every row.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 车辆风险(ADAS)事件列表. Addresses are filled into the records by the activity's geocoding.
 */
public class CarRiskInfoAdapter extends BaseAdapter {

	private List<WebServiceResponseBean.RecordListBean> listCar;
	private LayoutInflater layoutInflater;
	/**
	 * One SimpleDateFormat per adapter is enough here because getView runs on the UI thread; it
	 * prints in the device's default time zone.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	public CarRiskInfoAdapter(Context context, List<WebServiceResponseBean.RecordListBean> listCar) {
		this.listCar = listCar;
		layoutInflater = LayoutInflater.from(context);
	}

	public void setListCar(List<WebServiceResponseBean.RecordListBean> listCar) {
		this.listCar = listCar;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null counts as an empty list, so the adapter can be built before any records arrive.
		return listCar == null ? 0 : listCar.size();
	}

	@Override
	public Object getItem(int position) {
		return listCar.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever the list is reordered or filtered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record is read before any view work, so a bad position fails at once.
		WebServiceResponseBean.RecordListBean bean = listCar.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_car_risk_info, parent, false);
			holder = new ViewHolder();
			holder.txt_type = (TextView) convertView.findViewById(R.id.item_car_risk_info_txt_type);
			holder.txt_time = (TextView) convertView.findViewById(R.id.item_car_risk_info_txt_time);
			holder.txt_speed = (TextView) convertView.findViewById(R.id.item_car_risk_info_txt_speed);
			holder.txt_location = (TextView) convertView.findViewById(R.id.item_car_risk_info_txt_location);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The time row below widens to long with 1000L before it multiplies; for example tGps
		// 86400 becomes 86,400,000 ms, one day after the epoch.
		holder.txt_type.setText(bean.getStrAdasEvent());
		// tGps is the GPS time in seconds.
		holder.txt_time.setText(format.format(new Date(bean.getTGps() * 1000L)));
		// The speed is shown as it comes, with only "km/h" appended, for example 60 gives
		// "60km/h".
		holder.txt_speed.setText(bean.getNGpsSpeed() + "km/h");
		holder.txt_location.setText(bean.getStrLocation());
		return convertView;
	}

	private static class ViewHolder {
		TextView txt_type;
		TextView txt_time;
		TextView txt_speed;
		TextView txt_location;
	}
}
