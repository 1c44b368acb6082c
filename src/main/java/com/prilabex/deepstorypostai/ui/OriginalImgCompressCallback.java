/*
 * Receives the saved path when compressAndCheck did not need to downscale the image. On the
 * current activity's UI thread it takes that path for the entity, marks the entity checked and
 * calls the listener, so the size-check loop moves on to the next image.
 */
package com.prilabex.deepstorypostai.ui;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;
import imgcheck.ImgSizeCheckListener;

public final class OriginalImgCompressCallback implements FileUtils.BitmapSaveCallback {


    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public OriginalImgCompressCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final void onSaved(final String path) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path keeps the original file, but the entity is still marked checked,
                // so the loop cannot stall on this image.
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }
                entity.isCheckImgSlideSize = true;
                listener.onImgSizeChecked();
            }
        });
    }
}
