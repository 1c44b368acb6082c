package com.prilabex.libaipicmosaic.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the smear page: the raw reply of /papp/part_redraw/v2/start, posted on the main looper.
 * An empty reply means the request failed.
 */
public final class MellaZoMosaicViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> result = new MutableLiveData<>();
}
