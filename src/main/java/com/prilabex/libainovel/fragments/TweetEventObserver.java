/*
 * Passes each page event posted on the shared BookViewModel's shareItem to
 * TweetHistoryFragment.handleEvent, which holds all of the handling logic.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class TweetEventObserver implements Observer {
    public final TweetHistoryFragment fragment;

    public TweetEventObserver(TweetHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        PageEventCode code = (PageEventCode) o;
        TweetHistoryFragment fragment = this.fragment;
        int type = TweetHistoryFragment.DEFAULT_TYPE;
        fragment.handleEvent(code);
    }
}
