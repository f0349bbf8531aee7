/*
 * Builds the city picker on a two-type list: a fixed locate row at position 0 and one row per city
 * below it. The constructor records, for each pinyin initial, the list position of its first city.
 * getView uses that position to show a letter heading on that row only, and getLetterPosition uses
 * it for jumping to a letter. updateLocateState changes what the locate row shows and what a tap
 * on it does. Taps are reported through OnCityClickListener.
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

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * City picker list: row 0 is the located city, then all cities with a letter heading above the
 * first city of each pinyin initial. Locate states: 111 locating, 666 failed, 888 located.
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * Only LOCATING and SUCCESS are tested, so any other state, such as the failed one, takes the
     * failure branch.
     */
    private static final int LOCATING = 111;
    private static final int SUCCESS = 888;
    private static final int TYPE_LOCATE = 0;
    private static final int TYPE_CITY = 1;

    private List<CityBean> mCities;
    private LayoutInflater inflater;
    /**
     * Maps each initial to the list position of its first city; it is filled once in the
     * constructor and not rebuilt afterwards.
     */
    private HashMap<String, Integer> letterIndexes = new HashMap<>();
    /**
     * Starts as locating, so the first draw shows the locating text until updateLocateState is
     * called.
     */
    private int locateState = LOCATING;
    private String locatedCity;
    private OnCityClickListener onCityClickListener;

    public interface OnCityClickListener {
        void onCityClick(String name);

        void onLocateClick();
    }

    /**
     * The city list should be grouped by initial, because only the first city of each letter is
     * recorded and a letter that comes back later gets no heading.
     */
    public CityListAdapter(Context context, List<CityBean> mCities) {
        this.mCities = mCities;
        this.inflater = LayoutInflater.from(context);
        if (mCities != null) {
            // For the cities Anqing, Beijing and Baoding this stores A→1 and B→2.
            for (int i = 0; i < mCities.size(); i++) {
                String letter = getLetter(mCities.get(i));
                if (!letterIndexes.containsKey(letter)) {
                    // Row 0 is the locate row, so city i is at position i + 1.
                    letterIndexes.put(letter, i + 1);
                }
            }
        }
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    /**
     * A null city keeps the city located before.
     */
    public void updateLocateState(int state, String city) {
        this.locateState = state;
        if (city != null) {
            this.locatedCity = city;
        }
        notifyDataSetChanged();
    }

    /**
     * Position of the first city under the letter, 0 (the locate row) for other labels, -1 if no
     * city has that initial.
     */
    public int getLetterPosition(String letter) {
        // Any label that is not one capital letter, such as "#" or a lower-case letter, jumps to
        // the top of the list.
        if (letter == null || !letter.matches("[A-Z]")) {
            return 0;
        }
        Integer index = letterIndexes.get(letter);
        return index == null ? -1 : index;
    }

    /**
     * Takes the upper-cased first pinyin character: "beijing" gives "B", and a null or empty
     * pinyin gives "#".
     */
    private static String getLetter(CityBean city) {
        String pinyin = city.getPinyin();
        if (pinyin == null || pinyin.length() == 0) {
            return "#";
        }
        return pinyin.substring(0, 1).toUpperCase(Locale.US);
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep the locate row and city rows from being recycled into each other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_LOCATE : TYPE_CITY;
    }

    @Override
    public int getCount() {
        // The extra row is the locate row: 3 cities give 4 rows, and a null list still shows the
        // locate row alone.
        return mCities == null ? 1 : mCities.size() + 1;
    }

    @Override
    public CityBean getItem(int position) {
        // The locate row has no CityBean, so position 0 returns null and callers must check for
        // it.
        return position == 0 || mCities == null ? null : mCities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A recycled view here is always a locate row, because the view types keep the two
            // layouts apart.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_locate, parent, false);
            }
            TextView txtLocate = (TextView) convertView.findViewById(R.id.item_city_locate_txt_city);
            // The flag is worked out at bind time and captured by the listener, so a tap acts on
            // the state shown, not on a later one.
            final boolean located = locateState == SUCCESS && locatedCity != null;
            if (located) {
                txtLocate.setText(locatedCity);
            } else if (locateState == LOCATING) {
                txtLocate.setText("正在定位…");
            } else {
                // A SUCCESS state with no city yet also lands here, showing the failure text.
                txtLocate.setText("定位失败，点击重新定位");
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCityClickListener == null) {
                        return;
                    }
                    // A located row reports its city as a pick; otherwise a tap asks the listener
                    // to locate again.
                    if (located) {
                        onCityClickListener.onCityClick(locatedCity);
                    } else {
                        onCityClickListener.onLocateClick();
                    }
                }
            });
            return convertView;
        }
        CityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_list, parent, false);
            holder = new CityViewHolder();
            holder.txt_letter = (TextView) convertView.findViewById(R.id.item_city_list_txt_letter);
            holder.txt_name = (TextView) convertView.findViewById(R.id.item_city_list_txt_name);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // Subtracts one because row 0 is the locate row.
        final CityBean city = mCities.get(position - 1);
        String letter = getLetter(city);
        Integer first = letterIndexes.get(letter);
        // The heading shows only on the recorded first row: with A→1 and B→2, Baoding at position
        // 3 hides it.
        if (first != null && first == position) {
            holder.txt_letter.setVisibility(View.VISIBLE);
            holder.txt_letter.setText(letter);
        } else {
            holder.txt_letter.setVisibility(View.GONE);
        }
        holder.txt_name.setText(city.getName());
        // Only the name text is clickable, not the heading or the rest of the row.
        holder.txt_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city.getName());
                }
            }
        });
        return convertView;
    }

    /**
     * Package-visible so ResultListAdapter can reuse the same row holder.
     */
    static class CityViewHolder {
        TextView txt_letter;
        TextView txt_name;
    }
}
