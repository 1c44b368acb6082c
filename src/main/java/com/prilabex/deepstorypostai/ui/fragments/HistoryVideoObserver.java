/*
 * Passes every PageEventCode emitted by the observed LiveData to VideoListFragment3.handleCommand;
 * a value of another type fails the cast.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class HistoryVideoObserver implements Observer {
    public final VideoListFragment3 fragment;

    public HistoryVideoObserver(VideoListFragment3 videoListFragment3) {
        this.fragment = videoListFragment3;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.handleCommand((PageEventCode) obj);
    }
}
