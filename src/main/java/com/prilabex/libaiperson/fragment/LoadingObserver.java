/*
 * Mirrors the view model's loadingState into the fragment's loading indicator: true calls
 * showLoading and false calls hideLoading. The delete flow in handleEvent sets it to true before
 * sending its request.
 */
package com.prilabex.libaiperson.fragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver implements Observer {
    public final DallaVoHistoryFragment fragment;
    public LoadingObserver(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj){
        if (((Boolean) obj).booleanValue()) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
