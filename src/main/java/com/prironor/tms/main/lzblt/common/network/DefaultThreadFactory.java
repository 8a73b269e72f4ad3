/*
 * Names pool threads tms-pool-thread-1, tms-pool-thread-2 and so on; the atomic counter gives each
 * concurrent call a distinct number.
 */
package com.prironor.tms.main.lzblt.common.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池的线程工厂，按序号给线程命名
 */
public class DefaultThreadFactory implements ThreadFactory {

    private final AtomicInteger mThreadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "tms-pool-thread-" + mThreadNumber.getAndIncrement());
    }
}
