/*
 * Receives the result of saving an image that compressImageForUpload did not need to scale, then
 * returns control to the size-check loop on the UI thread through the current activity.
 */
package com.prilabex.deepstorypostai.ui;

import app.activity.AppBootstrap;
import imgcheck.ImgSizeCheckListener;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

/**
 * 原始图片保存回调：当图片不需要缩放时使用，直接使用原始图片保存
 */
public  final class OriginalImageCallback implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public OriginalImageCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final void onSaved(String savePath) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty savePath keeps the old path; the entity is still marked checked, so
                // checkNextImageSize moves on instead of retrying.
                if (!savePath.isEmpty()) {
                    entity.imgPath = savePath;
                }
                entity.isCheckImgSlideSize = true;
                listener.checkNextImageSize();
            }
        });
    }
}
