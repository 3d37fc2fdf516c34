/*
 * Scales sizes by the display metrics of a given context, or of the application's global context
 * for the one-argument dp2px.
 */
package com.valvoza.common.util;

import android.content.Context;

import com.valvoza.common.app.ValvozaApplication;

/**
 * Converts between dp, sp and pixels with the screen's density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(ValvozaApplication.getGlobalContext(), dp);
    }

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
