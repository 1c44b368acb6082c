package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Reply body of the gameplay detail request of the banner inspiration screen. */
public final class StringResultViewModel extends ViewModel {
    public final MutableLiveData<String> detailResult = new MutableLiveData<>();
}
