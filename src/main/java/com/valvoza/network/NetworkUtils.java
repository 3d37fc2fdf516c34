/*
 * Returns true only when the connectivity service exists, there is an active network, and that
 * network reports itself available.
 */
package com.valvoza.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 判断是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

            return mNetworkInfo != null && mNetworkInfo.isAvailable();
        }

        return false;
    }
}
