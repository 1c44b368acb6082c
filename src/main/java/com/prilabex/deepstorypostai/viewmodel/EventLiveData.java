package com.prilabex.deepstorypostai.viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData of one-off events from outside any screen (the WeChat callback activity posts the
 * auth code here for the login screen that is waiting for it).
 */
public final class EventLiveData<T> extends MutableLiveData<T> {
}
