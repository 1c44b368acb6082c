/*
 * Passes every PageEventCode emitted by the observed LiveData to
 * HistoryZLVideoFragment.dealEditCommand; a value of another type fails the cast.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class HistoryZLVideoObserver implements Observer {
    public final HistoryZLVideoFragment fragment;

    public HistoryZLVideoObserver(HistoryZLVideoFragment videoListFragment4) {
        this.fragment = videoListFragment4;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.dealEditCommand((PageEventCode) obj);
    }
}
