/*
 * Forwards each page event code it observes to the fragment's dealEditCommand, which
 * HistoryListObserver also calls with DelAllBack and ShowEditBtn.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

/**
 * 模式变化观察者
 */
public final class ModeChangeObserver implements Observer<PageEventCode> {
    public final TrailerListFragment fragment;

    public ModeChangeObserver(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PageEventCode eventCode) {
        fragment.dealEditCommand(eventCode);
    }
}
