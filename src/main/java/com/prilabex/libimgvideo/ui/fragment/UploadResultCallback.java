/*
 * Reports one image upload back to AiImgVideoBFragment2. A success caches the URL under the local
 * path and appends it to the list; a failure appends the marker "upload_error". Both pass the list
 * on to uploadImages together with the stored regenerate flag, total and selected index.
 */
package com.prilabex.libimgvideo.ui.fragment;

import app.anim.base.LoadCallback;
import com.prilabex.baselib.utils.MellaZoCacheUtils;

import java.util.ArrayList;
import java.util.List;

public final class UploadResultCallback implements LoadCallback {
    public final AiImgVideoBFragment2 f;
    /**
     * This is fixed at 2, whatever is passed to the constructor.
     */
    public final int totalCount;
    public final String imagePath;
    /**
     * This list belongs to the caller and grows by one entry per callback, in the order the
     * callbacks arrive.
     */
    public final List imagePaths;
    public final int selectIndex;
    public final boolean regenerate;

    public UploadResultCallback(AiImgVideoBFragment2 f, String imagePath, ArrayList imagePaths, int selectIndex, boolean regenerate) {
        this.f = f;
        this.imagePath = imagePath;
        this.imagePaths = imagePaths;
        this.totalCount = 2;
        this.selectIndex = selectIndex;
        this.regenerate = regenerate;
    }

    @Override
    public final void onFailure() {
        // 上传失败时用占位标记代替地址
        List imagePaths = this.imagePaths;
        // The marker takes the place of a URL, so a failed upload still adds exactly one entry.
        imagePaths.add("upload_error");
        f.uploadImages(regenerate, totalCount, selectIndex, imagePaths);
    }

    @Override
    public final void onSuccess(String url) {
        // The URL is cached under the local path given to the constructor, before it is appended.
        MellaZoCacheUtils.cacheMellaZo(imagePath, url);
        List imagePaths = this.imagePaths;
        imagePaths.add(url);
        f.uploadImages(regenerate, totalCount, selectIndex, imagePaths);
    }
}
