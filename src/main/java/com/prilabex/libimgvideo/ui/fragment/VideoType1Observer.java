/*
 * Forwards a picked inspiration to AiImgVideoSingleFragment.onInspirationPicked only when its
 * videoType is 1. Values with any other videoType are ignored by this observer.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class VideoType1Observer implements Observer {
    public final AiImgVideoSingleFragment fragment;

    public VideoType1Observer(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        InspirationListDTO inspirationListDTO = (InspirationListDTO) obj;
        if (inspirationListDTO.videoType == 1) {
            this.fragment.onInspirationPicked(inspirationListDTO);
        }
    }
}
