/*
 * Loads the resized image into the slot view named by the owning callback, with the same 168dp and
 * thumbnail sizes as the fragment's other slot loads. When the save returned an empty path, the
 * originally picked file is loaded instead. It is posted to the UI thread by CropPathCallback.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;

import sytevo.PicLayout;

public final class CropPathRunnable implements Runnable {
    public final CropPathCallback owner;
    public final String path;

    public CropPathRunnable(CropPathCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        // Each slot is tested on its own; a slot other than the three layouts loads nothing.
        if (owner.slot ==PicLayout.ThirdLeft) {
            ImageLoader.loadImage(owner.fragment.fragmentActivity, owner.fragment.binding.thirdLeftImgChooseLocal,
                    TextUtils.isEmpty(path) ? owner.originalPath : path, ViewSizeUtils.dpToPx(168), owner.fragment.getThumbnailSize());
        }
        if (owner.slot ==PicLayout.ThirdMiddle) {
            ImageLoader.loadImage(owner.fragment.fragmentActivity, owner.fragment.binding.thirdMiddleImgChooseLocal,
                    TextUtils.isEmpty(path) ? owner.originalPath : path, ViewSizeUtils.dpToPx(168), owner.fragment.getThumbnailSize());
        }
        if (owner.slot ==PicLayout.ThirdRight) {
            ImageLoader.loadImage(owner.fragment.fragmentActivity, owner.fragment.binding.thirdRightImgChooseLocal,
                    TextUtils.isEmpty(path) ? owner.originalPath : path, ViewSizeUtils.dpToPx(168), owner.fragment.getThumbnailSize());
        }
    }
}
