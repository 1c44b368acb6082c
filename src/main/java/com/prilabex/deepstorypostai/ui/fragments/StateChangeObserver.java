package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.q_2;

import sytevo.PageEventCode;

/**
 * Forwards each observed value unchanged to handleEvent. Any value other than a PageEventCode
 * fails the cast.
 */
public final class StateChangeObserver implements q_2 {
    public final VideoHistoryFragment2 fragment;

    public StateChangeObserver(VideoHistoryFragment2 videoHistoryFragment2) {
        this.fragment = videoHistoryFragment2;
    }

    @Override // androidx.lifecycle.q_2
    public final void b(Object obj) {
        this.fragment.handleEvent((PageEventCode) obj);
    }
}
