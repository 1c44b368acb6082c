/*
 * Holds a loading flag and a raw result string for a request, plus a main-looper handler that
 * LoadResultCallback posts through.
 */
package com.prilabex.libaimusic.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class LoadingResultViewModel extends ViewModel {
    public Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<Boolean> loadingLiveData;
    public final MutableLiveData<String> resultLiveData;

    public LoadingResultViewModel() {
        new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        resultLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
