/*
 * Keeps a static list of the app's base activities so all of them can be finished in one call.
 * Each activity must register itself to be reached by finishAll and unregister to leave the list.
 */
package com.valvoza.shop.wxb.util;

import com.valvoza.shop.wxb.base.ValvozaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity栈管理类
 */
public class ActivityStack {

    private static List<ValvozaActivity> activities = new ArrayList<>();

    /**
     * 结束所有的activity
     */
    public static void finishAll() {
        for (ValvozaActivity activity : activities) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 注册
     */
    public static void register(ValvozaActivity activity) {
        activities.add(activity);
    }

    /**
     * 注销
     */
    public static void unregister(ValvozaActivity activity) {
        activities.remove(activity);
    }

}
