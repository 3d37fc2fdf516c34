/*
 * Wraps a ThreadPoolExecutor that is built on the first execute call from the core count, maximum
 * count and keep-alive seconds given to the constructor. Tasks wait in an unbounded
 * LinkedBlockingDeque.
 */
package com.valvoza.net.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    private ThreadPoolExecutor mExecutor;
    private int mThreadCoreCount;
    private int mThreadMaxCount;
    private long mThreadKeepTime;


    /**
     * @param coreCount     核心线程数
     * @param maxThreads    最大线程数
     * @param aliveSeconds  存活时间(秒)
     */
    public ThreadPool(int coreCount, int maxThreads, long aliveSeconds) {
        this.mThreadCoreCount = coreCount;
        this.mThreadMaxCount = maxThreads;
        this.mThreadKeepTime = aliveSeconds;
    }


    /**
     * 初始化一个线程池
     */
    public void initExecutor() {
        if (mExecutor == null) {
            // The lock is on the class, so every ThreadPool instance shares it.
            synchronized (ThreadPool.class) {
                if (mExecutor == null) {
                    // With no capacity bound the queue never fills, so ThreadPoolExecutor never
                    // starts threads beyond the core count.
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();
                    ThreadFactory factory = Executors.defaultThreadFactory();
                    // AbortPolicy throws RejectedExecutionException for any task the executor
                    // refuses.
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.AbortPolicy();
                    mExecutor = new ThreadPoolExecutor(mThreadCoreCount, mThreadMaxCount,
                            mThreadKeepTime, TimeUnit.SECONDS, workQueue, factory, handler);
                }

            }
        }
    }

    /**
     * 执行任务
     */
    public void execute(Runnable command) {
        // Creates the executor on first use, before the task is submitted.
        initExecutor();
        mExecutor.execute(command);

    }
}
