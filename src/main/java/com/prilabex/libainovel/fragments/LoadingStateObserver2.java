/*
 * Shows the fragment's loading view when the observed Boolean is true and hides it when false.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver2 implements Observer {
    public final MixVideoHistoryFragment fragment;

    public LoadingStateObserver2(MixVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean isLoading = (Boolean) value;
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
