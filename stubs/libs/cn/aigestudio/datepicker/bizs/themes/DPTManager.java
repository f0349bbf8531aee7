// Stand-in for aigestudio DatePicker's DPTManager (not served): holds the calendar theme the app sets.
package cn.aigestudio.datepicker.bizs.themes;

import android.graphics.Color;

public class DPTManager {
    private static DPTManager sManager;
    private DPTheme mTheme = new DPTheme() {
        public int colorBG() { return Color.WHITE; }
        public int colorBGCircle() { return Color.LTGRAY; }
        public int colorTitleBG() { return Color.rgb(36, 126, 237); }
        public int colorTitle() { return Color.WHITE; }
        public int colorToday() { return Color.rgb(36, 126, 237); }
        public int colorG() { return Color.BLACK; }
        public int colorF() { return Color.GRAY; }
        public int colorWeekend() { return Color.RED; }
        public int colorHoliday() { return Color.WHITE; }
    };

    public static synchronized DPTManager getInstance() {
        if (sManager == null) sManager = new DPTManager();
        return sManager;
    }

    public void initCalendar(DPTheme theme) { mTheme = theme; }
    public DPTheme getTheme() { return mTheme; }
}
