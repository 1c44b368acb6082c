/*
 * Shows AiImgVideoSingleFragment's loading indicator when the LiveData value is true and hides it
 * when false. A null value would fail the Boolean unboxing.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class VideoType1LoadingObserver implements Observer {
    public final AiImgVideoSingleFragment fragment;

    public VideoType1LoadingObserver(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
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
