/*
 * Creates one shared ThreadPool on the first request, with 10 core threads, 20 maximum and a
 * 100-second keep-alive, under a double-checked lock on the class.
 */
package com.valvoza.net.thread;

public class ThreadPoolHolder {

    public static ThreadPool instance;

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolHolder.class) {
                if (instance == null) {
                    instance = new ThreadPool(10, 20, 100L);
                }
            }
        }
        return instance;
    }

}
