/*
 * Maps each loading value from the dance view model to the dance fragment's showLoading or
 * hideLoading. It is observed with the fragment as lifecycle owner.
 */
package com.prilabex.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

public final class MellaZoDanceLoadingObserver implements Observer {
    public final MellaZoDanceFragment fragment;

    public MellaZoDanceLoadingObserver(MellaZoDanceFragment mellaZoDanceFragment) {
        fragment = mellaZoDanceFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
