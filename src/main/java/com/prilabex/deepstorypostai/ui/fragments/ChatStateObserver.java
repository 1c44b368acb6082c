/*
 * Forwards each PageEventCode it observes, unchanged, to VideoManageFragment.dealEditCommand; the
 * cast expects the observed LiveData to emit only PageEventCode values.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class ChatStateObserver implements Observer {
    public final VideoManageFragment fragment;

    public ChatStateObserver(VideoManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        PageEventCode state = (PageEventCode) value;
        this.fragment.dealEditCommand(state);
    }
}
