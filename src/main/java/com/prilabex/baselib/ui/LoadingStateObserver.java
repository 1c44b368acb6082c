/*
 * Mirrors the history view model's loading flag onto the fragment, showing the loading indicator
 * on true and hiding it on false.
 */
package com.prilabex.baselib.ui;

public final class LoadingStateObserver implements androidx.lifecycle.Observer {

    public final MixVideoHistoryFragment fragment;
    public LoadingStateObserver(MixVideoHistoryFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onChanged(Object data) {
        if ((Boolean) data) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
