/*
 * Passes each PageEventCode emitted for VideoListFragment straight to its onPageEvent, with no
 * filtering.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class ShowStateObserver2 implements Observer {
    public final VideoListFragment fragment;
    public ShowStateObserver2(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        VideoListFragment fragment = this.fragment;
        PageEventCode code = (PageEventCode) o;
        fragment.onPageEvent(code);
    }
}
