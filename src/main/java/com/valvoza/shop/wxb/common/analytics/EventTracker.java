package com.valvoza.shop.wxb.common.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Records a named user event. No analytics service is connected, so the event goes to the log.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(Context context, String event) {
        Log.d("EventTracker", event);
    }
}
