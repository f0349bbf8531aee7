/*
 * Shows a single-choice list of industry categories. It builds one view per position the first
 * time it is asked and keeps it for good instead of recycling it. A row is ticked if its bean is
 * flagged or its id matches the id given to the constructor. Clicks hand the whole view map and
 * the clicked position to the listener, which changes the radio buttons itself.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 行业类别单选列表. Each row view is kept per position in mView, so the listener can uncheck the
 * previously chosen row's radio button.
 */
public class IndustryCategoryAdapter extends BaseMyAdapter<IndustryCategoryBean> {

	/**
	 * Views are cached by position, and convertView is never used, so every row keeps its own view
	 * and its radio state.
	 */
	private HashMap<Integer, View> mView = new HashMap<>();
	/**
	 * The id of the category chosen before; a row with this id starts ticked.
	 */
	private int industryCategoryID;
	private OnAddClickListener onAddClickListener;

	public interface OnAddClickListener {
		void onItemClick(HashMap<Integer, View> mView, int newPosition);
	}

	public IndustryCategoryAdapter(Context context, List<IndustryCategoryBean> list, int layoutId,
			int industryCategoryID, int oldPosition) {
		super(context, list, layoutId);
		this.industryCategoryID = industryCategoryID;
	}

	public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
		this.onAddClickListener = onAddClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A cached view is returned as it is, without binding again, so later changes to the beans
		// do not show in it.
		View view = mView.get(position);
		if (view == null) {
			IndustryCategoryBean bean = mList.get(position);
			view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
			TextView txtName = (TextView) view.findViewById(R.id.item_industry_category_txt_name);
			RadioButton radioButton = (RadioButton) view.findViewById(R.id.rbt_industryCategroy);
			txtName.setText(bean.getIndustryCategoryName());
			// A row is ticked if either test is true, so more than one row can start ticked.
			radioButton.setChecked(bean.getRbt_isCheck() || bean.getIndustryCategoryID() == industryCategoryID);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onAddClickListener != null) {
						// The listener gets the live cache and may change other rows' radio
						// buttons through it.
						onAddClickListener.onItemClick(mView, position);
					}
				}
			});
			mView.put(position, view);
		}
		return view;
	}
}
