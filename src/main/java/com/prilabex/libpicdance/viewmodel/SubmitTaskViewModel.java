package com.prilabex.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.p_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import submit.SubmitTaskRunnable;

public final class SubmitTaskViewModel extends a0_2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final p_2<Boolean> loading = new p_2<>();
    public final p_2<String> result = new p_2<>();
    public final p_2<String> secondaryResult = new p_2<>();

    /**
     * Sets loading before work starts, then runs SubmitTaskRunnable on a new pool. Note that str
     * precedes i in that constructor.
     */
    public final void submitTask(int i, String str, String str2) {
        this.loading.k(Boolean.TRUE);
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        newCachedThreadPool.execute(new SubmitTaskRunnable(this, str, i, str2));
    }
}
