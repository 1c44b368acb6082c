/*
 * Reloads the first page of VideoHistoryFragment3's history, calling loadHistory with 0, 1 and 0
 * whenever the observed String changes. The value itself is not read.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class RefreshListObserver implements Observer {
    public final VideoHistoryFragment3 fragment;
    public RefreshListObserver(VideoHistoryFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        VideoHistoryFragment3 fragment = this.fragment;
        String value = (String) o;
        fragment.listViewModel.loadHistory(0, 1, 0);
    }
}
