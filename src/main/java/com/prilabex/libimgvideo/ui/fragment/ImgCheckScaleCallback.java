/*
 * Finishes the size check for an image scaled down to 1024 on its longer side: on the UI thread it
 * points the entity at the saved copy when a path came back, marks it checked and calls the
 * listener to continue the chain.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import listeners.ImgSizeCheckListener;
import app.activity.AppBootstrap;

public final class ImgCheckScaleCallback implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public ImgCheckScaleCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final void onSaved(String path) {
        AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
            boolean valid = !path.isEmpty();
            if (valid) {
                entity.imgPath = path;
            }
            // Marked checked even after a failed save, so findUncheckedImage moves on and the
            // original file is used.
            entity.isCheckImgSlideSize = true;
            listener.onImageSizeChecked();
        });
    }
}
