package com.prilabex.baselib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class responsible for managing cached thread pool
 */
public final class ThreadPoolHolder {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile ThreadPoolHolder sSingleton;

    //线程池
    public ExecutorService mExecutor;


    /**
     * Returns the global holder object
     */
    public static ThreadPoolHolder getInstance() {
        if (sSingleton == null) {
            synchronized (ThreadPoolHolder.class) {
                if (sSingleton == null) {
                    sSingleton = new ThreadPoolHolder();
                }
            }
        }
        return sSingleton;
    }

    /**
     * Returns execution thread pool which is cached based, creating a new one when unusable
     */
    public final ExecutorService getExecutor() {

        // A shut down or terminated pool is replaced by a new cached pool, so callers never
        // receive one that refuses tasks for that reason.
        if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
            if (mExecutor != null) {
                mExecutor.isShutdown();
                mExecutor.isTerminated();
            }

            mExecutor = Executors.newCachedThreadPool();
        }

        return mExecutor;
    }
}
