/*
 * Shows or hides the fragment's loading indicator as loadingState changes; handleAction sets it
 * true before a delete request.
 */
package com.prilabex.libaipicsing.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;
    public LoadingObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object loading) {
        if (((Boolean) loading).booleanValue()) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
