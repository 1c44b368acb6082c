/*
 * Forwards each PageEventCode emitted by the observed LiveData to
 * VideoHistoryFragment3.handleEditAction. The value is cast without a check, so only PageEventCode
 * values may be posted.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final  class StatusChangeObserver implements Observer {
    public final VideoHistoryFragment3 fragment;

    public StatusChangeObserver(VideoHistoryFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        PageEventCode code = (PageEventCode)o;
        this.fragment.handleEditAction(code);
    }
}
