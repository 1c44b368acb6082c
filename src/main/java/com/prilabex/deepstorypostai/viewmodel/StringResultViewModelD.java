package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Reply body of the gameplay detail request of the three-picture video screen. */
public final class StringResultViewModelD extends ViewModel {
    public final MutableLiveData<String> detailState = new MutableLiveData<>();
}
