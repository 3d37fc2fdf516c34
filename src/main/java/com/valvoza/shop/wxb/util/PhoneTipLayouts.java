/*
 * Places an error-tip view and a neighbouring view for phone and code input: each method shows or
 * hides the tip and gives the other view new LinearLayout margins converted from dp. updateTip and
 * updateCodeTip judge partial input alike. Any of + - . , ; * # or a first character other than 1
 * shows the tip. A two-character prefix outside 13, 14, 15, 17, 18, 19 returns early and leaves
 * the layout as it was. Wherever text is set, the tip view must be a TextView or the cast throws.
 */
package com.valvoza.shop.wxb.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoza.common.util.DensityUtil;

public class PhoneTipLayouts {

    /**
     * Hides and empties the tip and gives the view a 20dp left and 48dp top margin.
     */
    public static void resetTip(Context context, View tv_register_error_tip, View view) {
        LinearLayout.LayoutParams errLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int tip_y = DensityUtil.dp2px(context, 48);
        errLp.setMargins(DensityUtil.dp2px(context, 20), tip_y, 0, 0);
        tv_register_error_tip.setVisibility(View.GONE);
        ((TextView) tv_register_error_tip).setText("");
        view.setLayoutParams(errLp);
    }

    public static void updateTip(Context context, String inputPhone, View tv_register_error_tip, View view) {
        LinearLayout.LayoutParams errLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The literal register_error_tip shows the tip with its current text and a 6dp top margin,
        // and skips every check below.
        if (inputPhone.equals("register_error_tip")) {
            tv_register_error_tip.setVisibility(View.VISIBLE);
            errLp.setMargins(0, DensityUtil.dp2px(context, 6), 0, 0);
            view.setLayoutParams(errLp);
            return;
        }
        ((TextView) tv_register_error_tip).setText("手机号格式错误，请重新输入");
        // The error text is already set, so it stays in place even on paths that hide the tip or
        // return early.
        if (inputPhone.length() >= 2) {
            if (inputPhone.contains("+") || inputPhone.contains("-") || inputPhone.contains(".") || inputPhone.contains(",") || inputPhone.contains(";") ||
                    inputPhone.contains("*")
                    || inputPhone.contains("#")) {
                tv_register_error_tip.setVisibility(View.VISIBLE);
                errLp.setMargins(0, DensityUtil.dp2px(context, 6), 0, 0);
            } else {
                // Example: "12" or "125" has prefix 12, which is not in the list, so the method
                // returns without applying margins or changing visibility. "138" hides the tip and
                // sets a 28dp top margin.
                if (!"13".equals(inputPhone.substring(0, 2)) && !"14".equals(inputPhone.substring(0, 2)) && !"15".equals(inputPhone.substring(0, 2)) && !"17".equals(inputPhone.substring(0, 2)) && !"18".equals(inputPhone.substring(0, 2)) && !"19".equals(inputPhone.substring(0, 2))) {
                    return;
                }
                errLp.setMargins(0, DensityUtil.dp2px(context, 28), 0, 0);
                tv_register_error_tip.setVisibility(View.GONE);
            }
        } else if (inputPhone.length() == 1 && !"1".equals(inputPhone)) {
            // A single character other than 1 fails at once; "1" and empty input fall to the else
            // branch, which hides the tip.
            tv_register_error_tip.setVisibility(View.VISIBLE);
            errLp.setMargins(0, DensityUtil.dp2px(context, 6), 0, 0);
        } else {
            errLp.setMargins(0, DensityUtil.dp2px(context, 28), 0, 0);
            tv_register_error_tip.setVisibility(View.GONE);
        }
        view.setLayoutParams(errLp);
    }

    public static void updateCodeTip(Context context, String inputPhone, View tv_register_error_tip, View view) {
        LinearLayout.LayoutParams errLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Every branch here uses the same 15dp side and 24dp top margins and hides with INVISIBLE,
        // so the tip keeps its space and the view never shifts. Unlike updateTip, this method
        // leaves the tip text untouched.
        int tip_y = DensityUtil.dp2px(context, 24);
        int margin_left = DensityUtil.dp2px(context, 15);
        int margin_right = DensityUtil.dp2px(context, 15);
        if (inputPhone.length() >= 2) {
            if (inputPhone.contains("+") || inputPhone.contains("-") || inputPhone.contains(".") || inputPhone.contains(",") || inputPhone.contains(";") ||
                    inputPhone.contains("*")
                    || inputPhone.contains("#")) {
                tv_register_error_tip.setVisibility(View.VISIBLE);
                errLp.setMargins(margin_left, tip_y, margin_right, 0);
            } else {
                // Unknown two-character prefixes return early here too, leaving visibility and
                // layout as they were.
                if (!"13".equals(inputPhone.substring(0, 2)) && !"14".equals(inputPhone.substring(0, 2)) && !"15".equals(inputPhone.substring(0, 2)) && !"17".equals(inputPhone.substring(0, 2)) && !"18".equals(inputPhone.substring(0, 2)) && !"19".equals(inputPhone.substring(0, 2))) {
                    return;
                }
                errLp.setMargins(margin_left, tip_y, margin_right, 0);
                tv_register_error_tip.setVisibility(View.INVISIBLE);
            }
        } else if (inputPhone.length() == 1) {
            if ("1".equals(inputPhone)) {
                int tip_y2 = DensityUtil.dp2px(context, 24);
                errLp.setMargins(DensityUtil.dp2px(context, 15), tip_y2, DensityUtil.dp2px(context, 15), 0);
                tv_register_error_tip.setVisibility(View.INVISIBLE);
            } else {
                tv_register_error_tip.setVisibility(View.VISIBLE);
                errLp.setMargins(margin_left, tip_y, margin_right, 0);
            }
        } else {
            errLp.setMargins(margin_left, tip_y, margin_right, 0);
            tv_register_error_tip.setVisibility(View.INVISIBLE);
        }
        view.setLayoutParams(errLp);
    }

    public static void showTip(Context context, String des, View tv_register_error_tip, View view) {
        LinearLayout.LayoutParams errLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Shows caller-supplied text with a 22dp top margin, against the 48dp that resetTip uses.
        int tip_y = DensityUtil.dp2px(context, 22);
        errLp.setMargins(DensityUtil.dp2px(context, 20), tip_y, 0, 0);
        tv_register_error_tip.setVisibility(View.VISIBLE);
        ((TextView) tv_register_error_tip).setText(des);
        view.setLayoutParams(errLp);
    }
}
