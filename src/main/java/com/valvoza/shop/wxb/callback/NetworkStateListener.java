/*
 * Single callback that receives a network type as a string.
 */
package com.valvoza.shop.wxb.callback;

public interface NetworkStateListener {

    void onNetworkTypeChanged(String type);
}
