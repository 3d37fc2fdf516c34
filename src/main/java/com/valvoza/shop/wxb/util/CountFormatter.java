/*
 * Shortens counts of 10000 or more into units of ten thousand in three styles; smaller values,
 * negatives included, come back as plain digits.
 */
package com.valvoza.shop.wxb.util;

import android.content.Context;

import com.valvoza.shop.wxb.R;

import java.math.BigDecimal;

public class CountFormatter {

    /**
     * 单位为万，按0.05万取整（小于10000不缩减）。
     */
    public static String formatCount(int counts) {
        if (counts < 10000) {
            return counts + "";
        } else {
            // Rounds to the nearest 0.05 by scaling by 20: 12345 gives 1.2345 × 20 = 24.69, which
            // rounds to 25, and 25 / 20 gives 1.25, so "1.25W".
            float size = Math.round(counts / 10000f * 10f * 2f) / 20f;
            return size + "W";
        }
    }

    /**
     * 单位为万，保留两位小数（小于10000不缩减）。
     */
    public static String formatCountWithUnit(Context context, int counts) {
        // Example: 12355 divides to 1.2355 and rounds HALF_UP to 1.24, then the ten_thousand
        // string resource is appended.
        if (counts < 10000) {
            return counts + "";
        } else {
            //精确到0.00
            return new BigDecimal(counts)
                    .divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
                    + context.getString(R.string.ten_thousand);
        }
    }



    /**
     * 单位为万，保留一位小数（小于10000不缩减）。
     */
    public static String formatCountDecimal(int counts) {
        // One decimal with HALF_UP and no unit suffix: 15500 becomes 1.55, which rounds to 1.6.
        if (counts < 10000) {
            return counts + "";
        } else {
            //精确到0.0
            return new BigDecimal(counts)
                    .divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
        }
    }

}
