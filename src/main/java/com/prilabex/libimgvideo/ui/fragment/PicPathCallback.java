/*
 * Receives the resized copy saved by showCompressedPic. A non-empty path replaces the slot path on
 * the fragment and in picAttribute for the side given by picLayout, and the thumbnail reload is
 * posted to the UI thread through PicPathThumbUpdater.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.FileUtils;

import app.activity.AppBootstrap;
import sytevo.PicLayout;

public final class PicPathCallback implements FileUtils.BitmapSaveCallback {
    public final AiImgVideoBFragment2 fragment;
    public final PicLayout picLayout;
    public final String originalPath;

    public PicPathCallback(AiImgVideoBFragment2 fragment, PicLayout picLayout, String originalPath) {
        this.fragment = fragment;
        this.picLayout = picLayout;
        this.originalPath = originalPath;
    }

    @Override
    public void onSaved(String path) {
        if (!path.isEmpty()) {
            if (picLayout == PicLayout.DoubleLeft) {
                fragment.leftImagePath = path;
                fragment.picAttribute.leftPicPath = fragment.leftImagePath;
            }
            if (picLayout == PicLayout.DoubleRight) {
                fragment.rightImagePath = path;
                fragment.picAttribute.rightPicPath = fragment.rightImagePath;
            }
        }
        // Posted even when the path is empty, so the thumbnail then shows the originally picked
        // picture.
        AppBootstrap.getCurrentActivity().runOnUiThread(new PicPathThumbUpdater(this, path));
    }
}
