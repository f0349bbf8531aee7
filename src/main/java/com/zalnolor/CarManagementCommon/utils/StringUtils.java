/*
 * Converts date strings to epoch milliseconds and trims place names. stringToLong parses through
 * DateUtil.stringToDate and passes the resulting Date to dateToLong.
 */
package com.zalnolor.CarManagementCommon.utils;

import com.zalnolor.baseproject.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

public class StringUtils {
    /**
     * 将Date类型转换为long类型
     */
    public static long dateToLong(Date time) {
        return time.getTime();
    }


    /**
     * 含“县”时取县级名称，否则取地级市名称，均去掉最后一个字
     *
     * @param city    地级市
     * @param counity 县级市
     */
    public static String extractLocation(String city, String counity) {
        // Both arguments must be non-null and the chosen one non-empty, because substring cuts off
        // the last character; a two-character name leaves one character.
        if (counity.contains("\u53bf")) {
            return counity.substring(0, counity.length() - 1);
        } else {
            return city.substring(0, city.length() - 1);
        }
    }

    /**
     * time 为 String类型
     * format 为 String类型
     * 转换后返回 long 类型的日期
     */
    public static long stringToLong(String time, String format) throws ParseException {
        Date date = DateUtil.stringToDate(time, format);
        if (date == null) {
            return 0;
        } else {
            return dateToLong(date);
        }
    }
}
