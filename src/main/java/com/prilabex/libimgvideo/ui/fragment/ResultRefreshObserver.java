/*
 * Re-runs the single-image fragment's onResume every time the observed value changes; the value
 * itself is not read.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class ResultRefreshObserver implements Observer {
    public final AiImgVideoSingleFragment fragment;

    public ResultRefreshObserver(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.fragment.onResume();
    }
}
