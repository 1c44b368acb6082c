/*
 * Save callback for a downscaled image from compressAndSaveImage. On the current activity's UI
 * thread it adopts the saved path unless that path is empty, marks the entry checked and continues
 * the check chain.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import app.activity.AppBootstrap;
import imgcheck.ImgSizeCheckListener;

public final class ScaledImageSaveCallback implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public ScaledImageSaveCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }
    @Override
    public final void onSaved(String imagePath) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path keeps the original file, but the entry is still marked so the
                // chain cannot loop on it.
                if (!imagePath.isEmpty()) {
                    entity.imgPath = imagePath;
                }
                entity.isCheckImgSlideSize = true;
                listener.onImagesChecked();
            }
        });
    }
}
