/*
 * Mirrors the view model's loadingState onto the fragment: true calls showLoading and false calls
 * hideLoading. The fragment sets it to true just before sending a batch-delete request.
 */
package com.prilabex.libaipicmosaic.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final MellaZoMosaicHistoryFragment fragment;

    public LoadingObserver(MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment) {
        this.fragment = mellaZoMosaicHistoryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
