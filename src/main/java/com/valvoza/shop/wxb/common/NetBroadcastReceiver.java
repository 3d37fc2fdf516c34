/*
 * Tracks connectivity broadcasts and calls the listener only when a connectivity change finds the
 * network available after the previous broadcast saw it unavailable.
 */
package com.valvoza.shop.wxb.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.valvoza.common.util.NetworkUtil;
import com.valvoza.shop.wxb.callback.NetworkStateListener;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Starts true, so the first broadcast never notifies; it only records the current state.
     */
    private boolean connected = true;
    public NetworkStateListener listener;

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = NetworkUtil.getNetworkType(context);

        String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            // only notify when the network comes back after having been lost
            if(!connected){
                if(NetworkUtil.isNetworkAvailable(context)){
                    if(null != listener){
                        listener.onNetworkTypeChanged(type);
                    }
                }
            }
        }
        // Updated after every broadcast, of any action, so the next one compares against it.
        connected = NetworkUtil.isNetworkAvailable(context);
    }
}
