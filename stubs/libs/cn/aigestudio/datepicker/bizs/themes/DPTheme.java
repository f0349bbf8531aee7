// Stand-in for aigestudio DatePicker's DPTheme (not served): the calendar's colours.
package cn.aigestudio.datepicker.bizs.themes;

public abstract class DPTheme {
    public abstract int colorBG();
    public abstract int colorBGCircle();
    public abstract int colorTitleBG();
    public abstract int colorTitle();
    public abstract int colorToday();
    public abstract int colorG();
    public abstract int colorF();
    public abstract int colorWeekend();
    public abstract int colorHoliday();
}
