package com.prilabex.deepstorypostai.viewmodel;

import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * What the chat activity hands to the chat pages: the path of a picture picked for a report, and
 * touches on the page.
 */
public final class TouchViewModel extends ViewModel {
    public final MutableLiveData<String> touchText = new MutableLiveData<>();
    public final MutableLiveData<MotionEvent> touchEvent = new MutableLiveData<>();
}
