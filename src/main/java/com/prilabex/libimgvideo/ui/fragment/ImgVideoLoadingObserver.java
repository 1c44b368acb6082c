/*
 * Maps a Boolean loading flag from LiveData onto the word-video fragment: true shows its loading
 * indicator and false hides it.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class ImgVideoLoadingObserver implements Observer {
    public final AiWordVideoFragment view;

    public ImgVideoLoadingObserver(AiWordVideoFragment aiWordVideoFragment) {
        this.view = aiWordVideoFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.view.showLoading();
        } else {
            this.view.hideLoading();
        }
    }
}
