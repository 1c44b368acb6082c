/*
 * Reloads the history fragment's list on every emitted String, ignoring the value and always
 * calling loadHistory(0, 1, 1).
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class VideoRefreshObserver implements Observer<String> {
    public final VideoHistoryFragment fragment;

    public VideoRefreshObserver(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String value) {
        this.fragment.videoViewModel.loadHistory(0, 1, 1);
    }
}
