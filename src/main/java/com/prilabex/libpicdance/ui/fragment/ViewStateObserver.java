/*
 * Forwards each PageEventCode it observes to the host fragment's handleEvent, the same method the
 * history list and delete observers call directly.
 */
package com.prilabex.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

import sytevo.PageEventCode;

public final class ViewStateObserver implements Observer {
    public final DanceHistoryFragment host;

    public ViewStateObserver(DanceHistoryFragment danceHistoryFragment) {
        host = danceHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PageEventCode pageEventCode = (PageEventCode) obj;
        DanceHistoryFragment danceHistoryFragment = host;
        int i = DanceHistoryFragment.ZERO_VALUE;
        danceHistoryFragment.handleEvent(pageEventCode);
    }
}
