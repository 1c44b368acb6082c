/*
 * Loads the thumbnail for the callback's side on the UI thread, at the same size the fragment uses
 * elsewhere, from either the saved copy or, when saving gave an empty path, the originally picked
 * file.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;

import sytevo.PicLayout;

public final class PicPathThumbUpdater implements Runnable {
    public final PicPathCallback callback;
    public final String path;

    public PicPathThumbUpdater(PicPathCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        if (callback.picLayout == PicLayout.DoubleLeft) {
            // An empty path falls back to originalPath; PicPathCallback then also left the slot
            // path unchanged.
            ImageLoader.loadImage(callback.fragment.fragmentActivity, callback.fragment.binding.doubleLeftImgChooseLocal,
                    TextUtils.isEmpty(path) ? callback.originalPath : path,
                    ViewSizeUtils.dpToPx(168), callback.fragment.getThumbWidth());
        }
        if (callback.picLayout == PicLayout.DoubleRight) {
            ImageLoader.loadImage(callback.fragment.fragmentActivity, callback.fragment.binding.doubleRightImgChooseLocal,
                    TextUtils.isEmpty(path) ? callback.originalPath : path,
                    ViewSizeUtils.dpToPx(168), callback.fragment.getThumbWidth());
        }
    }
}
