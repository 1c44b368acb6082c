/*
 * Mirrors the loading LiveData onto TweetChannelFragment: true shows the loading indicator and
 * false hides it.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

/**
 * 进度状态监听
 */
public final class TweetNvChannelLoadingObserver implements Observer {

    public final TweetChannelFragment fragment;

    public TweetNvChannelLoadingObserver(TweetChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The value is unboxed, so it has to be a non-null Boolean.
        boolean loading = (Boolean) object;
        if (loading) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
