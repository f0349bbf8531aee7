/*
 * Fills list rows for alarm query results. getView takes the AlarmQueryInfoBean at the row's
 * position from the inherited list and copies eight of its string fields into TextViews of the
 * inherited row layout. Row views are reused through a WarnQueryInfoDetailHolder stored as the
 * view's tag, so the lookups by id run once per inflated view. Count, item and id come straight
 * from BaseMyAdapter.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.holder.WarnQueryInfoDetailHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

/**
 * 报警查询详细信息的adapter
 */
public class WarnQueryInfoDetailAdapter extends BaseMyAdapter {

	public WarnQueryInfoDetailAdapter(Context context, List list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every list element must be an AlarmQueryInfoBean, because any other type makes this cast
		// throw ClassCastException.
		AlarmQueryInfoBean bean = (AlarmQueryInfoBean) mList.get(position);
		WarnQueryInfoDetailHolder holder = null;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row the parent's layout parameters
			// and leaves attaching the row to the list. The layout given as layoutId must contain
			// all eight ids looked up below. If one is missing, findViewById returns null and the
			// matching setText call further down fails.
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId,
					parent, false);
			holder = new WarnQueryInfoDetailHolder();
			holder.txt_carMark = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_carMark);
			holder.txt_alarmType = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_alarmType);
			holder.txt_startTime = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_startTime);
			holder.txt_endTime = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_endTime);
			holder.txt_illegalTime = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_illegalTime);
			holder.illegalStartPlace = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_illegalStartPlace);
			holder.txt_illegalEndPlace = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_illegalEndPlace);
			holder.txt_maxSpeed = (TextView) convertView
					.findViewById(R.id.item_warn_query_info_detail_txt_maxSpeed);
			// The else branch reads this tag back, so a recycled view arrives with its holder
			// already filled.
			convertView.setTag(holder);
		} else {
			holder = (WarnQueryInfoDetailHolder) convertView.getTag();
		}
		// Every field is set on every call, whether the view is reused or new, so a recycled row
		// never keeps text from the bean it showed before. The bean's coordinates are not
		// displayed.
		holder.txt_carMark.setText(bean.getCarMark());
		holder.txt_alarmType.setText(bean.getAlarmType());
		holder.txt_startTime.setText(bean.getStartTime());
		holder.txt_endTime.setText(bean.getEndTime());
		holder.txt_illegalTime.setText(bean.getIllegalTime());
		holder.illegalStartPlace.setText(bean.getIllegalStartPlace());
		holder.txt_illegalEndPlace.setText(bean.getIllegalEndPlace());
		holder.txt_maxSpeed.setText(bean.getMaxSpeed());
		return convertView;
	}

}
