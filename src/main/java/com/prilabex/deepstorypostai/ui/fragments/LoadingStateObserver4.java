/*
 * Maps a Boolean value to the fragment's loading indicator: true calls showLoading, and false
 * calls hideLoading.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver4 implements Observer {
    public final VideoHistoryFragment2 fragment;

    public LoadingStateObserver4(VideoHistoryFragment2 videoHistoryFragment2) {
        this.fragment = videoHistoryFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        VideoHistoryFragment2 videoHistoryFragment2 = this.fragment;
        // A null value would fail on unboxing, so the source must emit only true or false.
        if (((Boolean) obj).booleanValue()) {
            videoHistoryFragment2.showLoading();
        } else {
            videoHistoryFragment2.hideLoading();
        }
    }
}
