/*
 * Shows DallaVoWorksFragment's loading indicator while loadingState is true and hides it when it
 * is false; a null value fails the unboxing cast.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

public final class HistoryLoadingObserver implements Observer {

    public final DallaVoWorksFragment fragment;

    public HistoryLoadingObserver(DallaVoWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean isLoading = (boolean) obj;
        if (isLoading) fragment.showLoading();
        else fragment.hideLoading();
    }
}
