/*
 * Shows the fragment's loading indicator for true and hides it for false; a null value fails the
 * unboxing cast.
 */
package com.tormetra.libaitrailer.ui;

import androidx.lifecycle.Observer;

public final class CalnoVikLoadingObserver implements Observer {

    public final CalnoVikWorksFragment fragment;

    public CalnoVikLoadingObserver(CalnoVikWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean isLoading = (boolean) obj;
        if (isLoading) fragment.showLoading();
        else fragment.hideLoading();
    }
}
