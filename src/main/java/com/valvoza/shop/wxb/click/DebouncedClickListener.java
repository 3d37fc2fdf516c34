/*
 * Filters rapid taps. onClick reports each tap to VdsAgent, then runs onSafeClick only if the
 * previous tap was at least the interval ago (500 ms by default), and otherwise shows the
 * double-click toast. The last tap time is static, so every instance and the static isRapidClick
 * share it, and a tap on one view can block a tap on another.
 */
package com.valvoza.shop.wxb.click;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.util.ToastUtils;

/**
 * 一个基于View的防快速点击实现
 */
@Instrumented
public abstract class DebouncedClickListener implements View.OnClickListener{

    private static long lastClickTime;
    private long intervalMillis = 500;

    public DebouncedClickListener() {
    }

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public static boolean isRapidClick(long millis) {
        long currentTime = System.currentTimeMillis();
        boolean isQuickly = (currentTime - lastClickTime) < millis;
        // The time is recorded on every call, including rejected taps. With taps every 300 ms and
        // a 500 ms interval, every tap after the first is rejected.
        lastClickTime = System.currentTimeMillis();
        return isQuickly;
    }

    public abstract void onSafeClick(View v);

    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isQuickly = (currentTime - lastClickTime) < intervalMillis;
        lastClickTime = System.currentTimeMillis();
        return isQuickly;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (isRapidClick()) {
            ToastUtils.showToast(ValvozaApplication.getGlobalContext(),R.string.not_double_click);
        } else {
            onSafeClick(v);
        }
    }
}
