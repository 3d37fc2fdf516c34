package com.valvoza.common.app;

/**
 * The shop this app belongs to, as the back end knows it.
 */
public final class AppConstants {

    public static String feature = "course";

    private static final String APP_ID = "app_valvoza";

    private static final String WX_APP_ID = "wx_valvoza";

    public static String getAppId() {
        return APP_ID;
    }

    public static String getWXAppId() {
        return WX_APP_ID;
    }
}
