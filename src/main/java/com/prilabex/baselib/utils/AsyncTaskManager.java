/*
 * Process-wide holder for a cached thread pool, a context and a raw list of pending items, reached
 * through a lazily created singleton.
 */
package com.prilabex.baselib.utils;

import android.content.Context;
import android.os.Handler;

import app.callbacks.FragmentHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncTaskManager {
    public static volatile AsyncTaskManager instance;
    public final Context context;
    public final ArrayList pendingItems;
    public Handler handler;
    public ExecutorService executor;
    public int counter;

    public AsyncTaskManager(Context context) {
        this.executor = Executors.newCachedThreadPool();
        this.context = context;
        pendingItems = new ArrayList<>();
    }

    static public void printTimestamp(long paramLong) {
        String template = "yyyyMMdd-HH-mm-ss";
        SimpleDateFormat sdf = new SimpleDateFormat(template);
        Date date = new Date(paramLong);
        String timestampStr = sdf.format(date);
    }

    /**
     * Double-checked locking on the class. Only the first caller's context is kept; later calls
     * return that instance whatever context they pass, so an activity passed first stays
     * referenced for the life of the process.
     */
    public static AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AsyncTaskManager.class) {
                if (instance == null)
                    instance = new AsyncTaskManager(context);

            }
        }
        return instance;
    }

}
