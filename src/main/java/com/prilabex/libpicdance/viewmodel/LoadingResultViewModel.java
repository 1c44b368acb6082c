/*
 * Holds the state for one request: a main-looper handler for callbacks to post to, the latest
 * response body in result, and a loading flag; LoadingResultCallback writes both LiveData values.
 */
package com.prilabex.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class LoadingResultViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> result = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
}
