package com.valvoza.net.thread;

import android.os.Handler;
import android.os.Looper;

public class AsyncExecutor {

    /**
     * Bound to the main Looper, whichever thread loads the class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable r) {
        ThreadPoolHolder.getInstance().execute(r);
    }

    public static void runOnMainThread(Runnable r) {
        // The runnable is queued and runs later, even when the caller is already on the main
        // thread.
        mainHandler.post(r);
    }
}
