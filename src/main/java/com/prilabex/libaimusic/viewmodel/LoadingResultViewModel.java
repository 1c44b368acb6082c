package com.prilabex.libaimusic.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.p_2;

/**
 * Holds the loading flag and raw response text for one request, fed by LoadResultCallback through
 * handler.
 */
public final class LoadingResultViewModel extends a0_2 {
    public Handler handler = new Handler(Looper.getMainLooper());
    public final p_2<Boolean> loadingLiveData;
    public final p_2<String> resultLiveData;

    public LoadingResultViewModel() {
        new p_2<>();
        loadingLiveData = new p_2<>();
        new p_2<>();
        new p_2<>();
        resultLiveData = new p_2<>();
        new p_2<>();
    }
}
