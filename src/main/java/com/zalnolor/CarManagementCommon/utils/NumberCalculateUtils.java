package com.zalnolor.CarManagementCommon.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值计算工具
 */
public class NumberCalculateUtils {

    /**
     * a / b formatted with a DecimalFormat pattern, e.g. division(90, 60, "0.0") gives "1.5".
     * A zero divisor gives the pattern's format of 0.
     */
    public static String division(int a, int b, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        if (b == 0) {
            return format.format(0);
        }
        BigDecimal result = new BigDecimal(a).divide(new BigDecimal(b), 10, RoundingMode.HALF_UP);
        return format.format(result);
    }
}
