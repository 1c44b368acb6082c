package com.prilabex.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.p_2;

/**
 * Holds state for LoadingResultCallback. Its handler posts onto the main looper.
 */
public final class LoadingResultViewModel extends a0_2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final p_2<String> result = new p_2<>();
    public final p_2<Boolean> loading = new p_2<>();
}
