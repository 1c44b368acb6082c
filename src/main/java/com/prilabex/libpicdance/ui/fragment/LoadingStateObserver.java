/*
 * Shows the upload fragment's loading indicator while the observed flag is true and hides it when
 * it is false.
 */
package com.prilabex.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final MellaZoDanceUploadFragment fragment;

    public LoadingStateObserver(MellaZoDanceUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        boolean boolValue = (Boolean) o;
        if (boolValue == true) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
