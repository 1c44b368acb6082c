/*
 * Maps each Boolean from the observed LiveData to ChatFragment2: true calls showLoading and false
 * calls hideLoading.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver3 implements Observer {
    public final ChatFragment2 fragment;

    public LoadingStateObserver3(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean isLoading = (Boolean) value;
        if (isLoading) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
