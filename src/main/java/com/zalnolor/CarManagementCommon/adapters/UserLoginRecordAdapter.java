package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserLoginRecordBean;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.List;

/**
 * 登录记录的adapter
 */
public class UserLoginRecordAdapter extends BaseMyAdapter<UserLoginRecordBean> {

	public UserLoginRecordAdapter(Context context, List<UserLoginRecordBean> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserLoginRecordBean bean = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
			holder = new ViewHolder();
			holder.txt_userName = (TextView) convertView.findViewById(R.id.item_user_login_record_txt_userName);
			holder.txt_loginTime = (TextView) convertView.findViewById(R.id.item_user_login_record_txt_loginTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_userName.setText(bean.getUserName());
		holder.txt_loginTime.setText(bean.getLoginTime());
		return convertView;
	}

	private static class ViewHolder {
		TextView txt_userName;
		TextView txt_loginTime;
	}
}
