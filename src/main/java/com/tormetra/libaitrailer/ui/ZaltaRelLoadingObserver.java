/*
 * Maps each Boolean from ZaltaRelWorksFragment's loadingState onto showLoading or hideLoading; a
 * null value fails the unboxing cast.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

public final class ZaltaRelLoadingObserver implements Observer {

    public final ZaltaRelWorksFragment fragment;

    public ZaltaRelLoadingObserver(ZaltaRelWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean isLoading = (boolean) obj;
        if (isLoading) fragment.showLoading();
        else fragment.hideLoading();
    }
}
