/*
 * Save callback for an image that compressAndSaveImage saved again without scaling. On the current
 * activity's UI thread it adopts the new path unless that path is empty, marks the entry checked
 * and continues the check chain.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import app.activity.AppBootstrap;
import imgcheck.ImgSizeCheckListener;

public final class OriginalImageSaveCallback implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public OriginalImageSaveCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }
    @Override
    public final void onSaved(String imagePath) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The flag must be set before onImagesChecked, or the same entry would be picked
                // again.
                if (!imagePath.isEmpty()) {
                    entity.imgPath = imagePath;
                }
                entity.isCheckImgSlideSize = true;
                listener.onImagesChecked();
            }
        });
    }
}
