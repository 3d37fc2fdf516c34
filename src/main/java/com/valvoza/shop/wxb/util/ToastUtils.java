/*
 * Shows short toasts from any context, resolving string resources first.
 */
package com.valvoza.shop.wxb.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on a screen's behalf.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        // The application context keeps the toast from holding on to the calling screen.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
