/*
 * Save callback used by compressImage after scaling. On the UI thread it points the entry at the
 * scaled copy, marks it checked and calls the listener to continue the check loop.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import app.activity.AppBootstrap;
import listeners.ImgSizeCheckListener;

public final class UploadCompressListener implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public UploadCompressListener(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final void onSaved(final String str) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {

                // An empty path leaves the original file in place.
                if(!str.isEmpty()){
                    entity.imgPath = str;
                }
                entity.isCheckImgSlideSize = true;
                listener.onImageSizeChecked();
            }
        });
    }
}
