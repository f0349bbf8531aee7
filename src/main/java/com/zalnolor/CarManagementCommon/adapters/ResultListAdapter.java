/*
 * Lists city search results in the same row layout as the city picker, with the letter heading
 * hidden and only the name filled in. changeData swaps in a new result list and redraws at once.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CityBean;

import java.util.List;

/**
 * City search results, shown in the city rows without letter headings.
 */
public class ResultListAdapter extends BaseAdapter {

    private List<CityBean> mCities;
    private LayoutInflater inflater;

    public ResultListAdapter(Context context, List<CityBean> mCities) {
        this.mCities = mCities;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Passing null empties the list, because getCount treats null as zero.
     */
    public void changeData(List<CityBean> list) {
        mCities = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty or null result list gives no rows at all, since this adapter has no locate row.
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public CityBean getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityListAdapter.CityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, parent, false);
            holder = new CityListAdapter.CityViewHolder();
            holder.txt_letter = (TextView) convertView.findViewById(R.id.item_city_list_txt_letter);
            holder.txt_name = (TextView) convertView.findViewById(R.id.item_city_list_txt_name);
            // The heading is hidden only when a row is first inflated; nothing in this adapter
            // shows it again, so recycled rows stay without it.
            holder.txt_letter.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (CityListAdapter.CityViewHolder) convertView.getTag();
        }
        // Goes through getItem, so the name comes from the same list that getCount measured.
        holder.txt_name.setText(getItem(position).getName());
        return convertView;
    }
}
