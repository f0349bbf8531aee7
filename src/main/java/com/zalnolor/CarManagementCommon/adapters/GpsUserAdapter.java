/*
 * Shows one row per linked platform account with user and company names, and shows the
 * current-platform label only on the account flagged as current.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

/**
 * 已绑定的监控平台账号列表; the current account is marked.
 */
public class GpsUserAdapter extends BaseMyAdapter<GpsUserBean> {

	public GpsUserAdapter(Context context, List<GpsUserBean> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GpsUserBean bean = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
			holder = new ViewHolder();
			holder.txt_name = (TextView) convertView.findViewById(R.id.item_gps_user_txt_userName);
			holder.txt_company = (TextView) convertView.findViewById(R.id.item_gps_user_txt_companyName);
			holder.txt_current = (TextView) convertView.findViewById(R.id.item_gps_user_txt_current);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_name.setText(bean.getGpsUserName());
		holder.txt_company.setText(bean.getCompanyName());
		// The label is hidden again in the else branch because a recycled row may have shown it
		// for another account.
		if (bean.isCurrentBindUser()) {
			holder.txt_current.setVisibility(View.VISIBLE);
			holder.txt_current.setText("当前平台");
		} else {
			holder.txt_current.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView txt_name;
		TextView txt_company;
		TextView txt_current;
	}
}
