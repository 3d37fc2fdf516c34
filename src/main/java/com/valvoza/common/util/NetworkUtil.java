/*
 * Reads the active network from the system's ConnectivityManager and reports its kind as a name or
 * as a wifi flag.
 */
package com.valvoza.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvoza.network.NetworkUtils;

/**
 * The network the device is on; isNetworkAvailable comes from NetworkUtils. The type names are
 * the ones the callers compare against ("no network", "unkonw network").
 */
public class NetworkUtil extends NetworkUtils {

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A missing manager, no active network, or a network not yet connected all count as no
        // network.
        if (info == null || !info.isConnected()) {
            return "no network";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any type other than wifi and mobile, such as ethernet, falls here.
            default:
                return "unkonw network";
        }
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // False whenever getNetworkType would not return "wifi".
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
