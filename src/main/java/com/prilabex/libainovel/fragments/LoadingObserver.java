/*
 * Mirrors the history view model's loading flag onto the fragment: true shows the loading view and
 * false hides it.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {

    public final TweetHistoryFragment fragment;

    public LoadingObserver(TweetHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // The value must be a non-null Boolean, because unboxing null throws.
        boolean isLoading = (Boolean) o;
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
