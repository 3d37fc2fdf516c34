/*
 * Sends debug and error messages to logcat under one fixed tag.
 */
package com.valvoza.shop.wxb.util;

import android.util.Log;

/**
 * 本地调用日志
 */
public class LogUtil2 {

    private static final String TAG = "j";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

}
