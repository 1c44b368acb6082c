package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Reply body of the mixed video schedule request of the story video result screen. */
public final class StringResultViewModelE extends ViewModel {
    public final MutableLiveData<String> resultJson = new MutableLiveData<>();
}
