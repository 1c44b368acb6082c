/*
 * Save callback used by compressImage when no scaling was needed. On the UI thread it points the
 * entry at the saved copy, marks it checked and calls the listener, which continues the check
 * loop.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import app.activity.AppBootstrap;
import listeners.ImgSizeCheckListener;

public final class FallbackCompressListener implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public FallbackCompressListener(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final void onSaved(final String path) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path keeps the original file, but the entry still counts as checked.
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }
                entity.isCheckImgSlideSize = true;
                listener.onImageSizeChecked();
            }
        });
    }
}
