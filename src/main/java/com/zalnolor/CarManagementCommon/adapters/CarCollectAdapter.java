/*
 * Shows the user's collected cars as rows of item_car_collect, each with a checked checkbox that
 * starts removal. Clicking the checkbox opens a warning dialog, and confirming runs
 * deleteCollectCar. That method deletes the record through DataBaseExecutor and, on success, drops
 * the bean from the list, refreshes the rows and broadcasts the deleted car under the
 * delete-collect action. setListCarThread swaps in a new list and redraws.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.holder.CarCollectHolder;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.List;

/**
 * 收藏车辆列表
 */
public class CarCollectAdapter extends BaseAdapter {

	Context context;
	List<CarThreadBean> listCarThread;
	/**
	 * Overwritten on each getView call. The click listener takes its bean from the list instead,
	 * so it does not depend on this field.
	 */
	CarThreadBean carThreadBean = null;
	private LayoutInflater layoutInflater;
 
	public CarCollectAdapter(Context context, List<CarThreadBean> listCarThread) {
		this.context = context;
		this.listCarThread = listCarThread; 
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listCarThread.size();
	}

	@Override
	public Object getItem(int position) {
		return listCarThread.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are car IDs.
		return listCarThread.get(position).getCarID();
	}
 

	public List<CarThreadBean> getListCarThread() {
		return listCarThread;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		carThreadBean = listCarThread.get(position);
		CarCollectHolder carCollectHolder;
		if (convertView == null) {
			carCollectHolder = new CarCollectHolder();
			convertView = layoutInflater.inflate(R.layout.item_car_collect, null);
			carCollectHolder.cb_collect = (CheckBox) convertView.findViewById(R.id.item_car_collect_cb_collect);
			carCollectHolder.tv_carMark = (TextView) convertView.findViewById(R.id.item_car_thread_tv_carMark);
			carCollectHolder.tv_speed = (TextView) convertView.findViewById(R.id.item_car_thread_tv_speed);
			carCollectHolder.tv_speed2 = (TextView) convertView.findViewById(R.id.item_car_thread_tv_speed2);
			carCollectHolder.tv_time = (TextView) convertView.findViewById(R.id.item_car_thread_tv_time);
			carCollectHolder.tv_location = (TextView) convertView.findViewById(R.id.item_car_thread_tv_location);
			carCollectHolder.tv_state = (TextView) convertView.findViewById(R.id.item_car_thread_tv_state);
			carCollectHolder.tv_alertStatus = (TextView) convertView.findViewById(R.id.item_car_thread_tv_alert_status);
            carCollectHolder.tv_oil = (TextView) convertView.findViewById(R.id.item_car_thread_tv_oil);
            carCollectHolder.viewOil = (LinearLayout) convertView.findViewById(R.id.item_car_thread_tv_oilView);
			convertView.setTag(carCollectHolder);
		} else {
			carCollectHolder = (CarCollectHolder) convertView.getTag();
		}

		carCollectHolder.tv_carMark.setText(carThreadBean.getCarMark());
		carCollectHolder.tv_speed.setText(String.valueOf(carThreadBean.getSpeed()));
		carCollectHolder.tv_speed2.setText(String.valueOf(carThreadBean.getSpeed2()));
		carCollectHolder.tv_time.setText(carThreadBean.getRecordTime());
		carCollectHolder.tv_location.setText(carThreadBean.getLocation());
		carCollectHolder.tv_state.setText(carThreadBean.getAlertStatus());

        // Fuel is shown when Last_Oil is nonzero and under 2000, so 35 shows "35L". A value of 0
        // or 2500 falls through to the next check, which shows the LatLon text with an "L" suffix
        // only when that text is non-blank and the terminal version is 532. Otherwise the fuel row
        // is hidden.
        if (carThreadBean.getLast_Oil()!=0&&carThreadBean.getLast_Oil() < 2000) {
            carCollectHolder.viewOil.setVisibility(View.VISIBLE);
            carCollectHolder.tv_oil.setText(carThreadBean.getLast_Oil() + "L");
        } else if (!carThreadBean.getLatLon().trim().equals("")&&carThreadBean.getTerminalVer()==532){
            carCollectHolder.viewOil.setVisibility(View.VISIBLE);
            carCollectHolder.tv_oil.setText(carThreadBean.getLatLon() + "L");
        } else {
            carCollectHolder.viewOil.setVisibility(View.GONE);
        }
        // Every row is drawn checked on each bind, so a recycled row does not carry over a cleared
        // box.
        carCollectHolder.cb_collect.setChecked(true);
        mhandler=new Handler();
        carCollectHolder.cb_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up at click time, using the position captured when the row
                // was bound.
                final CarThreadBean clickedBean = listCarThread.get(position);

                // The delete runs only if the user confirms in the warning dialog, and the same
                // dialog then shows the success or failure result.
                DialogUtil.showWarningDialog(CarCollectAdapter.this.context,
                        "删除收藏车："+clickedBean.getCarMark()+"?",null, new DialogUtil.ConfirmClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                deleteCollectCar(sDialog, clickedBean, position);
                            }
                        });

            }

		});
		return convertView;
	}
    private Handler mhandler;

	public void setListCarThread(List<CarThreadBean> listCarThread) {
		this.listCarThread = listCarThread;
		// Replaces the adapter's list and redraws; later deletions remove from this new list.
		notifyDataSetChanged();
	}

	/**
	 * delete collect car
	 */
	private void deleteCollectCar(final SweetAlertDialog dialog, final CarThreadBean carThreadBean, final int position) {
		// executeOper performs the delete by car ID through DataBaseExecutor, and onExecuteSuccess
		// or onExecuteFail then updates the dialog with the outcome.
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				return DataBaseUtils.deleteCollectCar(String.valueOf(carThreadBean.getCarID()));
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon resp) {
				dialog.setTitleText("删除车辆成功").changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
				// The row is removed by its bean. Rows after it
				// shift up by one.
				listCarThread.remove(carThreadBean);
				notifyDataSetChanged();
				Bundle bundle = new Bundle();
				// The Bundle key is read from the delete_collect string resource and the bean is
				// stored as Serializable, so receivers must use the same resource string to read
				// it back.
				bundle.putSerializable(ResourceUtil.getString(context, R.string.delete_collect), carThreadBean);
				IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_delete_collectCar", bundle);
			}

			@Override
			public void onExecuteFail(DataBaseRespon resp) {
				// On failure the list stays unchanged, and the database response's message is
				// shown as a toast.
				dialog.setTitleText("删除车辆失败").changeAlertType(SweetAlertDialog.ERROR_TYPE);
				ToastUtil.showToast(context, resp.getMessage());
			}
		});
	}
}
