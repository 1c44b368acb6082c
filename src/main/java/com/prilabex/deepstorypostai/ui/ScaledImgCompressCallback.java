/*
 * Receives the saved path after compressAndCheck has downscaled the image. On the current
 * activity's UI thread it takes that path for the entity, marks the entity checked and calls the
 * listener, which continues the size-check loop.
 */
package com.prilabex.deepstorypostai.ui;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import imgcheck.ImgSizeCheckListener;

public final class ScaledImgCompressCallback implements FileUtils.BitmapSaveCallback {


    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public ScaledImgCompressCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final void onSaved(final String path) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // When the saved path is empty, the entity keeps its original file path, but it is
                // still marked checked so the loop moves past it.
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }
                entity.isCheckImgSlideSize = true;
                listener.onImgSizeChecked();
            }
        });


    }
}
