/*
 * Shows or hides the loading indicator of VideoHistoryFragment3 from a LiveData Boolean: true
 * shows it and false hides it.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

/** LiveData observer: shows/hides loading based on Boolean */
public final class LoadingStateObserver implements Observer {
    public final VideoHistoryFragment3 fragment;

    public LoadingStateObserver(VideoHistoryFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object loading) {
        Boolean isLoading = (Boolean) loading;
        // Auto-unboxing means a null emission throws NullPointerException.
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
