/*
 * Passes a picked inspiration to AiImgVideoBFragment2.applyInspiration only when its videoType is
 * 2. Any other videoType is ignored here.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.libimgvideo.entities.InspirationListDTO;

public final class VideoType2Observer implements Observer {
    public final AiImgVideoBFragment2 fragment;

    public VideoType2Observer(AiImgVideoBFragment2 aiImgVideoBFragment2) {
        this.fragment = aiImgVideoBFragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        InspirationListDTO inspirationListDTO = (InspirationListDTO) obj;
        if (inspirationListDTO.videoType == 2) {
            this.fragment.applyInspiration(inspirationListDTO);
        }
    }
}
