/*
 * Wraps Android's CountDownTimer so that one countdown runs at a time with a replaceable listener.
 * start, and startWithMinutes, which converts minutes to milliseconds, cancel any running timer
 * and drop its listener before creating and starting a new one. Each tick records the remaining
 * milliseconds and forwards them, and finish clears the running flag. release cancels the timer
 * and drops the listener unless asked to keep it. The $default variants fill in the one-second
 * interval when bit 4 of the mask is set.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.os.CountDownTimer;

import com.valvoza.shop.wxb.util.LogUtil2;

/**
 * 定时器
 */
public final class CountDownTimerTool {
    private final String tag = "CountDownTimerTool";
    /**
     * Null whenever no countdown is active; start replaces it and release clears it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 锁对象
     */
    private final Object lock = new Object();
    /**
     * 是否在倒计时
     */
    private boolean running = false;
    /**
     * 剩余时间
     */
    private long millisUntilFinished = -1L;

    /**
     * 启动定时器
     *
     * @param minutes      倒计时时间（分钟）
     * @param listener     倒计时监听
     */
    public final void startWithMinutes(int minutes, CountDownListener listener, long millisInterval) {
        // 5 minutes become 300000 ms. The int product overflows beyond about 35791 minutes.
        start(minutes * 60 * 1000, listener, millisInterval);
    }

    /** startWithMinutes with the default interval (mask 4: the interval left out). */
    public static /* synthetic */ void startWithMinutes$default(CountDownTimerTool tool, int minutes, CountDownListener listener,
                                                             long millisInterval, int mask, Object handler) {
        tool.startWithMinutes(minutes, listener, (mask & 4) != 0 ? tool.defaultInterval : millisInterval);
    }

    /** start with the default interval (mask 4: the interval left out). */
    public static /* synthetic */ void start$default(CountDownTimerTool tool, long milliseconds, CountDownListener listener,
                                                  long millisInterval, int mask, Object handler) {
        tool.start(milliseconds, listener, (mask & 4) != 0 ? tool.defaultInterval : millisInterval);
    }

    public final void start(long milliseconds, CountDownListener listener, long millisInterval) {
        // The previous timer and its listener are dropped first, so the old listener gets no
        // further callbacks before the new one is set.
        release(false);
        mListener = listener;
        startTimer(milliseconds, millisInterval);
    }

    /**
     * 释放
     *
     * @param keepListener 是否保留listener
     */
    public final void release(boolean keepListener) {
        synchronized (lock) {
            // With no active timer nothing changes, so the listener is kept even when keepListener
            // is false.
            if (null != mCountDownTimer) {
                if (!keepListener) {
                    mListener = null;
                }
                mCountDownTimer.cancel();
                mCountDownTimer = null;
                running = false;
            }
            LogUtil2.debug("release mCountDownTimer = " + mCountDownTimer);
        }
    }

    /**
     * One second between ticks when a $default method is called without an interval.
     */
    private final long defaultInterval = 1000;

    /**
     * 开启倒计时
     *
     * @param milliseconds 倒计时时间
     */
    private final void startTimer(long milliseconds, long millisInterval) {
        // 创建并开启计时器
        mCountDownTimer = new CountDownTimer(milliseconds, millisInterval) {

            @Override
            public void onFinish() {
                LogUtil2.debug(tag + "--onFinish---  millisUntilFinished = " + millisUntilFinished);
                // The last tick's remaining time stays in millisUntilFinished after finish; it is
                // not reset here or in release.
                running = false;
                if (null != mListener) {
                    mListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil2.debug(tag + "--onTick---  millisUntilFinished = " + millisUntilFinished);
                running = true;
                // Qualified to reach the field, because the parameter has the same name.
                CountDownTimerTool.this.millisUntilFinished = millisUntilFinished;
                if (null != mListener) {
                    mListener.onTick(millisUntilFinished);
                }
            }
        };
        mCountDownTimer.start();
        // Marked running right after start, before the first tick arrives.
        running = true;
    }

    /*定时器监听*/
    private CountDownListener mListener;

    public final String getTag() {
        return tag;
    }

    public final void setMillisUntilFinished(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * 获取剩余时间
     *
     * @return 剩余时间
     */
    public final long getMillisUntilFinished() {
        // Holds -1 until the first tick.
        return millisUntilFinished;
    }


    public final CountDownListener getListener() {
        return mListener;
    }


    public final boolean isRunning() {
        return running;
    }


    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
