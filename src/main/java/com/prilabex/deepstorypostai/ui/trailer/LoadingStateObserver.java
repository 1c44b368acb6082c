/*
 * Maps each loading flag to the fragment's show or hide call, so true shows the indicator and
 * false hides it.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import androidx.lifecycle.Observer;

/**
 * 加载状态观察者
 */
public final class LoadingStateObserver implements Observer<Boolean> {
    public final TrailerListFragment fragment;

    public LoadingStateObserver(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean isLoading) {
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
