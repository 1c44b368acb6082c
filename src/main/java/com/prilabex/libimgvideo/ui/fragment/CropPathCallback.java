/*
 * Receives the path of the resized copy saved by compressAndShow, points the matching slot of the
 * fragment and its picAttribute at it when the save produced a path, and then posts
 * CropPathRunnable to show the image. An empty path leaves the slot fields as picked, and the
 * runnable falls back to the original path.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.FileUtils;

import sytevo.PicLayout;
import app.activity.AppBootstrap;

public final class CropPathCallback implements FileUtils.BitmapSaveCallback {
    public final AiImgVideoThreeFragment fragment;
    public final PicLayout slot;
    public final String originalPath;

    public CropPathCallback(AiImgVideoThreeFragment fragment, PicLayout slot, String originalPath) {
        this.fragment = fragment;
        this.slot = slot;
        this.originalPath = originalPath;
    }

    @Override
    public final void onSaved(String path) {
        if (!path.isEmpty()) {
            if (slot ==PicLayout.ThirdLeft) {
                fragment.leftImgPath = path;
                fragment.picAttribute.leftPicPath = path;
            }
            if (slot ==PicLayout.ThirdMiddle) {
                fragment.middleImgPath = path;
                fragment.picAttribute.middlePicPath = path;
            }
            if (slot ==PicLayout.ThirdRight) {
                fragment.rightImgPath = path;
                fragment.picAttribute.rightPicPath = path;
            }
        }
        // runOnUiThread keeps the view update on the main thread whichever thread delivered
        // onSaved.
        AppBootstrap.getCurrentActivity().runOnUiThread(new CropPathRunnable(this, path));
    }
}
