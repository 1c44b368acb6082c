/*
 * Maps each loading value from the history view model to the host fragment's showLoading or
 * hideLoading, so the indicator follows the latest value.
 */
package com.prilabex.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

public final class HistoryLoadingObserver implements Observer {
    public final DanceHistoryFragment host;

    public HistoryLoadingObserver(DanceHistoryFragment danceHistoryFragment) {
        host = danceHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean booleanValue = (Boolean) obj;
        if (booleanValue) {
            host.showLoading();
        } else {
            host.hideLoading();
        }
    }
}
