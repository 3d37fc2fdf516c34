/*
 * Formats numbers with at most two decimals and no grouping. It also reformats price-like strings:
 * a leading non-digit prefix and a suffix starting at the first slash are split off, and only the
 * number between them is formatted.
 */
package com.valvoza.shop.wxb.util;

import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public class NumberFormatUtil {

    /**
     * Trailing zeros are dropped: 2.50 prints 2.5 and 1234.0 prints 1234.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("###0.##");

    public static String format(double d) {
        return DECIMAL_FORMAT.format(d);
    }

    public static String format(float f) {
        return DECIMAL_FORMAT.format(f);
    }

    public static String formatNumber(String str) {
        return formatNumber(str, true, true);
    }

    public static String formatNumber(String str, boolean keepFront, boolean keepBack) {
        if (str == null) {
            return null;
        }
        String tmp, front = "", back = "";
        //去除前后空格、千分位逗号
        tmp = str.trim().replace(",", "");
        //找到第一个数字的坐标
        int firstIndex = indexOfFirstDigit(tmp);
        // Example: "$1,299.900/mo" becomes "$1299.900/mo"; the prefix "$" and the suffix "/mo" are
        // split off, and 1299.900 formats to 1299.9, giving "$1299.9/mo".
        if (firstIndex > 0) {
            if (keepFront) {
                front = tmp.substring(0, firstIndex);
            }
            tmp = tmp.substring(firstIndex);
        }
        //找到第一个 / 的坐标
        firstIndex = tmp.indexOf("/");
        if (firstIndex >= 0) {
            if (keepBack) {
                back = tmp.substring(firstIndex);
            }
            tmp = tmp.substring(0, firstIndex);
        }
        try {
            tmp = format(Double.parseDouble(tmp));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return front + tmp + back;
    }

    private static int indexOfFirstDigit(String str) {
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (Character.isDigit(str.charAt(i)))
                return i;
        }
        // When there is no digit the result is 0, the same as a leading digit, so no prefix is
        // split off.
        return 0;
    }
}
