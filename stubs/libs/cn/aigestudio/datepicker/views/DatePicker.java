// Stand-in for aigestudio DatePicker's DatePicker (not served): a month grid with prev/next month; tapping a day reports "yyyy-M-d".
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.bizs.themes.DPTheme;
import cn.aigestudio.datepicker.cons.DPMode;
import java.util.Calendar;

public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView mTitle;
    private final LinearLayout mGrid;
    private int mYear, mMonth; // month 1..12
    private DPMode mMode = DPMode.NONE;
    private OnDatePickedListener mListener;

    public DatePicker(Context context) { this(context, null); }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        DPTheme theme = DPTManager.getInstance().getTheme();
        setBackgroundColor(theme.colorBG());
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(theme.colorTitleBG());
        TextView prev = cell("<", theme.colorTitle()), next = cell(">", theme.colorTitle());
        mTitle = cell("", theme.colorTitle());
        bar.addView(prev, weight(1));
        bar.addView(mTitle, weight(3));
        bar.addView(next, weight(1));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        prev.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { if (--mMonth < 1) { mMonth = 12; mYear--; } build(); }
        });
        next.setOnClickListener(new OnClickListener() {
            public void onClick(View v) { if (++mMonth > 12) { mMonth = 1; mYear++; } build(); }
        });
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        build();
    }

    public void setMode(DPMode mode) { mMode = mode; }

    public void setOnDatePickedListener(OnDatePickedListener listener) { mListener = listener; }

    private void build() {
        DPTheme theme = DPTManager.getInstance().getTheme();
        mTitle.setText(mYear + "年" + mMonth + "月");
        mGrid.removeAllViews();
        LinearLayout row = newRow();
        for (int i = 0; i < 7; i++) row.addView(cell(WEEK[i], i == 0 || i == 6 ? theme.colorWeekend() : theme.colorF()), weight(1));
        Calendar c = Calendar.getInstance();
        int ty = c.get(Calendar.YEAR), tm = c.get(Calendar.MONTH) + 1, td = c.get(Calendar.DAY_OF_MONTH);
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - 1, days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        row = newRow();
        for (int i = 0; i < lead; i++) row.addView(cell("", 0), weight(1));
        for (int d = 1; d <= days; d++) {
            if (row.getChildCount() == 7) row = newRow();
            int col = row.getChildCount();
            boolean today = mYear == ty && mMonth == tm && d == td;
            TextView day = cell(String.valueOf(d), today ? theme.colorToday()
                    : col == 0 || col == 6 ? theme.colorWeekend() : theme.colorG());
            final String date = mYear + "-" + mMonth + "-" + d;
            day.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mMode == DPMode.NONE) return;
                    if (mMode == DPMode.SINGLE) for (int r = 1; r < mGrid.getChildCount(); r++) {
                        ViewGroup g = (ViewGroup) mGrid.getChildAt(r);
                        for (int i = 0; i < g.getChildCount(); i++) g.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                    }
                    v.setBackgroundColor(Color.argb(60, 0, 0, 0));
                    if (mListener != null) mListener.onDatePicked(date);
                }
            });
            row.addView(day, weight(1));
        }
        while (row.getChildCount() < 7) row.addView(cell("", 0), weight(1));
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        mGrid.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        return row;
    }

    private TextView cell(String text, int color) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private static LayoutParams weight(float w) {
        return new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, w);
    }

    private int dp(int v) { return (int) (v * getResources().getDisplayMetrics().density); }
}
