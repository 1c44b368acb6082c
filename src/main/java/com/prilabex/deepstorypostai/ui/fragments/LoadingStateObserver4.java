package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.q_2;

/**
 * Maps each observed Boolean to showLoading or hideLoading. A null value throws when it is
 * unboxed.
 */
public final class LoadingStateObserver4 implements q_2 {
    public final VideoHistoryFragment2 fragment;

    public LoadingStateObserver4(VideoHistoryFragment2 videoHistoryFragment2) {
        this.fragment = videoHistoryFragment2;
    }

    @Override // androidx.lifecycle.q_2
    public final void b(Object obj) {
        VideoHistoryFragment2 videoHistoryFragment2 = this.fragment;
        if (((Boolean) obj).booleanValue()) {
            videoHistoryFragment2.showLoading();
        } else {
            videoHistoryFragment2.hideLoading();
        }
    }
}
