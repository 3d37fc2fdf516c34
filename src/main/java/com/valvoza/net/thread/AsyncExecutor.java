package com.valvoza.net.thread;

import android.os.Handler;

public class AsyncExecutor {

    /**
     * This Handler is built with no Looper, so it binds to the thread that loads the class, which
     * must be the main thread and must have a Looper.
     */
    private static Handler mainHandler = new Handler();

    public static void runInBackground(Runnable r) {
        ThreadPoolHolder.getInstance().execute(r);
    }

    public static void runOnMainThread(Runnable r) {
        // The runnable is queued and runs later, even when the caller is already on the main
        // thread.
        mainHandler.post(r);
    }
}
