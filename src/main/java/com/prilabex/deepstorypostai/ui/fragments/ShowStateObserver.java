/*
 * Passes each PageEventCode emitted for VideoHistoryFragment straight to handleEditAction. Reading
 * the static defaultPosition has no effect on what is passed on.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class ShowStateObserver implements Observer {
    public final VideoHistoryFragment fragment;
    public ShowStateObserver(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        VideoHistoryFragment fragment = this.fragment;
        PageEventCode code = (PageEventCode) o;
        int position = VideoHistoryFragment.defaultPosition;
        fragment.handleEditAction(code);
    }
}
