/*
 * Copies the height and width computed by CropLoadRunnable onto the crop view's layout params, so
 * the crop view ends up the same size as the container sized just before.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImageView;

public final class CropRectApplyTask implements Runnable {
    public final int height;
    public final int width;
    public final ChatPicCropActivity activity;

    public CropRectApplyTask(ChatPicCropActivity activity, int height, int width) {
        this.activity = activity;
        this.height = height;
        this.width = width;
    }

    @Override
    public  void run() {
        int newWidth;
        int newHeight;
        newHeight = height;
        newWidth = width;
        ViewGroup.LayoutParams cropViewParams = ((CropImageView)activity.binding.cropView).getLayoutParams();
        cropViewParams.height = newHeight;
        cropViewParams.width = newWidth;
        ((CropImageView)activity.binding.cropView).setLayoutParams(cropViewParams);
    }
}
