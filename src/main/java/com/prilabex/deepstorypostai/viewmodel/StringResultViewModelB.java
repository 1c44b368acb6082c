package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Reply body of the gameplay list request of the inspiration demo screen. */
public final class StringResultViewModelB extends ViewModel {
    public final MutableLiveData<String> result = new MutableLiveData<>();
}
