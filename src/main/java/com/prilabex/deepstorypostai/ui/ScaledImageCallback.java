/*
 * Receives the result of saving a downscaled image from compressImageForUpload. It points the
 * entity at the new file and resumes the size-check loop on the UI thread.
 */
package com.prilabex.deepstorypostai.ui;

import app.activity.AppBootstrap;
import imgcheck.ImgSizeCheckListener;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

/**
 * 缩放后图片保存回调：保存完成后更新图片路径并继续检查下一张
 */
public  final class ScaledImageCallback implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity entity;
    public final ImgSizeCheckListener listener;

    public ScaledImageCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public final void onSaved(String savePath) {
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty savePath keeps the unscaled original path, but the entity is still
                // marked checked, so the loop never revisits it.
                if (!savePath.isEmpty()) {
                    entity.imgPath = savePath;
                }
                entity.isCheckImgSlideSize = true;
                listener.checkNextImageSize();
            }
        });
    }
}
