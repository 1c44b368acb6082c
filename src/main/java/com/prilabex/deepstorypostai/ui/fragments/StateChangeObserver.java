/*
 * Forwards each observed PageEventCode unchanged to VideoHistoryFragment2.handleEvent, where the
 * fragment decides how to react.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class StateChangeObserver implements Observer {
    public final VideoHistoryFragment2 fragment;

    public StateChangeObserver(VideoHistoryFragment2 videoHistoryFragment2) {
        this.fragment = videoHistoryFragment2;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.fragment.handleEvent((PageEventCode) obj);
    }
}
