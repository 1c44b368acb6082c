/*
 * Finishes one step of the compressAndCheck chain after a resized picture is saved. On the current
 * activity's UI thread, it points the ImgCheckEntity at the saved file when the path is non-empty,
 * marks it checked and calls submitImages to move on.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import app.activity.AppBootstrap;
import imgvideo.listeners.ImgSizeCheckListener;

public final class LeftCompressCallback implements FileUtils.BitmapSaveCallback {
    public final ImgCheckEntity imgEntity;
    public final ImgSizeCheckListener listener;

    public LeftCompressCallback(ImgCheckEntity entity, ImgSizeCheckListener listener) {
        this.imgEntity = entity;
        this.listener = listener;
    }

    @Override
    public void onSaved(String compressedPath) {
        AppBootstrap.getCurrentActivity().runOnUiThread(
                () -> {
                        if (!compressedPath.isEmpty()) {
                            imgEntity.imgPath = compressedPath;
                        }
                        // Marked even when saving gave an empty path, so the chain never retries
                        // the same picture.
                        imgEntity.isCheckImgSlideSize = true;
                        listener.submitImages();
                        });
    }
}
