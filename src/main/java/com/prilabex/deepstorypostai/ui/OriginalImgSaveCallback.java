/*
 * Handles the save of an image that was re-saved without resizing. On the UI thread it points the
 * entity at the saved file when the returned path is non-empty, marks the entity processed, and
 * calls onSizeCheckDone so the next image is handled.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libimgvideo.entities.ImgCheckEntity;

import app.activity.AppBootstrap;
import imgcheck.ImgSizeCheckListener;

public final class OriginalImgSaveCallback implements FileUtils.BitmapSaveCallback {
  public OriginalImgSaveCallback(ImgCheckEntity entity, ImgSizeCheckListener callback) {
    this.entity = entity;
    this.callback = callback;
  }
  
  public final ImgCheckEntity entity;
  
  public final ImgSizeCheckListener callback;
  
  @Override
  public final void onSaved(String savedPath) {
    AppBootstrap.getCurrentActivity().runOnUiThread(() -> {
          if (!savedPath.isEmpty())
            this.entity.imgPath = savedPath; 
          this.entity.isCheckImgSlideSize = true;
          this.callback.onSizeCheckDone();
        });
  }
}
