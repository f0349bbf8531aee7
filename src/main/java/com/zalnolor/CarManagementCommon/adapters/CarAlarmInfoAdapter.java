/*
 * Binds a list of subscribed-car alarm records to rows of the item_car_alarm_info layout. Each
 * getView call takes the record at the row's position and reuses or creates a CarOnlineHolder for
 * the recycled row view. It then copies the record's mark, status, speeds, time, location, alarm
 * type and read flag into the holder's text views.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.holder.CarOnlineHolder;

import java.util.List;

/**
 * 报警信息列表
 */
public class CarAlarmInfoAdapter extends BaseAdapter {

    Context context;
    List<SubscribeCarInfoBean> listCarThread;
    /**
     * The current record and the current holder are both fields that every getView call
     * overwrites, so they hold only the row bound most recently, never per-row state.
     */
    SubscribeCarInfoBean carThreadBean = null;
    private CarOnlineHolder carOnlineHolder = null;
    private LayoutInflater layoutInflater;


    public CarAlarmInfoAdapter(Context context, List<SubscribeCarInfoBean> listCarThread) {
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
        // Row ids come from the car ID, so two alarm records for the same car share an id.
        return listCarThread.get(position).getCarID();
    }

    public List<SubscribeCarInfoBean> getListCarThread() {
        // Returns the same list the adapter reads, not a copy, so edits to it appear on the next
        // bind.
        return listCarThread;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        carThreadBean = listCarThread.get(position);
        if (convertView == null) {
            carOnlineHolder = new CarOnlineHolder();
            // The view is inflated without a parent, and the holder is stored as the view's tag so
            // a recycled view skips the findViewById lookups below.
            convertView = layoutInflater.inflate(R.layout.item_car_alarm_info, null);
            carOnlineHolder.tv_carMark = (TextView) convertView.findViewById(R.id.item_car_alarm_info_carMark);
            carOnlineHolder.tv_state = (TextView) convertView.findViewById(R.id.item_car_alarm_info_state);
            carOnlineHolder.tv_speed = (TextView) convertView.findViewById(R.id.item_car_alarm_info_speed);
            carOnlineHolder.tv_speedGps = (TextView) convertView.findViewById(R.id.item_car_alarm_info_speedGps);
            carOnlineHolder.tv_time = (TextView) convertView.findViewById(R.id.item_car_alarm_info_time);
            carOnlineHolder.tv_location = (TextView) convertView.findViewById(R.id.item_car_alarm_info_location);
            carOnlineHolder.tv_number = (TextView) convertView.findViewById(R.id.item_car_alarm_info_carNumber);
            carOnlineHolder.tv_alertStatus = (TextView) convertView.findViewById(R.id.item_car_alarm_info_alert_status);
            carOnlineHolder.tv_isReadr = (TextView) convertView.findViewById(R.id.item_car_alarm_info_alert_isRead);
            convertView.setTag(carOnlineHolder);
        } else {
            carOnlineHolder = (CarOnlineHolder) convertView.getTag();
        }

        // An isRead value of 1 shows "未读"; any other value, including 0, shows "已读".
        if (carThreadBean.getIsRead() == 1) {
            carOnlineHolder.tv_isReadr.setText("未读");
        } else {
            carOnlineHolder.tv_isReadr.setText("已读");
        }
        carOnlineHolder.tv_carMark.setText(carThreadBean.getCarMark());
        // Display numbers are 1-based: position 0 shows "1." and position 4 shows "5.".
        carOnlineHolder.tv_number.setText((position + 1) + ".");
        carOnlineHolder.tv_state.setText("状态：" + carThreadBean.getCarStatus());
        // Speeds are numbers, so they go through String.valueOf; passing a raw int to setText
        // would be read as a resource id.
        carOnlineHolder.tv_speed.setText(String.valueOf(carThreadBean.getDeviceSpeed()));
        carOnlineHolder.tv_speedGps.setText(String.valueOf(carThreadBean.getGpsSpeed()));
        carOnlineHolder.tv_time.setText(carThreadBean.getTerminalTime());
        carOnlineHolder.tv_location.setText(carThreadBean.getLocation());
        carOnlineHolder.tv_alertStatus.setText(carThreadBean.getWarmType());

        return convertView;
    }
}
