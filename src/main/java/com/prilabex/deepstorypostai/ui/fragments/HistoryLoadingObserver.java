/*
 * Maps a Boolean LiveData onto VideoListFragment3's loading indicator: true shows it, false hides
 * it; a null value throws when unboxed.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class HistoryLoadingObserver implements Observer {
    public final VideoListFragment3 fragment;

    public HistoryLoadingObserver(VideoListFragment3 videoListFragment3) {
        this.fragment = videoListFragment3;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
