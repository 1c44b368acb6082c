/*
 * Reloads VideoHistoryFragment2's history through its view model with arguments 0, 1 and -1
 * whenever the observed string changes; the value itself is ignored.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class StringResultObserver implements Observer<String> {
    public final VideoHistoryFragment2 owner;

    public StringResultObserver(final VideoHistoryFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final String s) {
        this.owner.videoViewModel.loadHistory(0, 1, -1);
    }
}
