package com.valvoza.common.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

import com.valvoza.shop.zdf.R;

/**
 * App-wide configuration read from the package, and the main thread for work that touches views.
 */
public final class AppConfigHolder {

    private static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** The screen's size in pixels. */
    public Point getScreenSize() {
        DisplayMetrics metrics = ValvozaApplication.getGlobalContext().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public void execute(Runnable runnable) {
        ValvozaApplication.mainHandler.post(runnable);
    }

    /** The app's theme colour, "#rrggbb" (its colorPrimary). */
    public String getThemeColor() {
        return String.format("#%06x", 0xFFFFFF & ContextCompat.getColor(ValvozaApplication.getGlobalContext(), R.color.colorPrimary));
    }
}
