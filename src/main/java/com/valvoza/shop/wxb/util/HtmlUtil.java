/*
 * Converts an HTML fragment to plain text and keeps its line breaks by turning newlines into br
 * tags before parsing.
 */
package com.valvoza.shop.wxb.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

public class HtmlUtil {

    /**
     * \n替换成<br>再转换
     */
    public static String toPlainText(String h5) {
        // Null or empty input gives an empty string, never null.
        if (!TextUtils.isEmpty(h5)) {
            h5 = h5.replace("\n", "<br>");
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(h5, 0);
            } else {
                spanned = Html.fromHtml(h5);
            }
            return spanned.toString();
        }
        return "";
    }

}
