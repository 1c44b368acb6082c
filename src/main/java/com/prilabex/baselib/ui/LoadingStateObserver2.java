/*
 * Mirrors the history view model's loading flag onto the fragment, showing its loading indicator
 * on true and hiding it on false.
 */
package com.prilabex.baselib.ui;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver2 implements Observer {
    public final NovelVideoSuccessFragment fragment;

    public LoadingStateObserver2(NovelVideoSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean isLoading = (Boolean) obj;
        if (isLoading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
