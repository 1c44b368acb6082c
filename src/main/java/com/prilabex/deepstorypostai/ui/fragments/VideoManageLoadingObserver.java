/*
 * Maps each Boolean from the observed LiveData to VideoManageFragment: true calls showLoading and
 * false calls hideLoading.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class VideoManageLoadingObserver implements Observer {
    public final VideoManageFragment fragment;

    public VideoManageLoadingObserver(VideoManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean isLoading = (Boolean) value;
        if (isLoading) {
            this.fragment.showLoading();
        } else {
            this.fragment.hideLoading();
        }
    }
}
