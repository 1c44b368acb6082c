/*
 * Holds the state for a task submission: a main-looper handler, a loading flag and two string
 * results. submitTask raises loading with postValue, then hands the work to a SubmitTaskRunnable
 * on a new cached thread pool.
 */
package com.prilabex.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import submit.SubmitTaskRunnable;

public final class SubmitTaskViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> result = new MutableLiveData<>();
    public final MutableLiveData<String> secondaryResult = new MutableLiveData<>();

    public final void submitTask(int i, String str, String str2) {
        this.loading.postValue(Boolean.TRUE);
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        // The int argument moves from first to second position when passed to SubmitTaskRunnable,
        // and a new pool is created on every call.
        newCachedThreadPool.execute(new SubmitTaskRunnable(this, str, i, str2));
    }
}
