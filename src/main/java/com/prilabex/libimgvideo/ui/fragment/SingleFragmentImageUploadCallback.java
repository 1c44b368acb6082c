/*
 * Receives the path of a saved bitmap for the single fragment, adopts that path as the local
 * image, and redraws the preview on the UI thread.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.widget.ImageView;

import app.activity.AppBootstrap;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.ViewSizeUtils;

/**
 * 保存完成后在主线程刷新预览图；保存结果为空时使用原路径。
 */
public final class SingleFragmentImageUploadCallback implements FileUtils.BitmapSaveCallback {
    public final AiImgVideoSingleFragment f;
    /**
     * This is the image source used for the preview when the save returns an empty path.
     */
    public final String result;

    public SingleFragmentImageUploadCallback(AiImgVideoSingleFragment f, String result) {
        this.f = f;
        this.result = result;
    }

    @Override
    public final void onSaved(String dbCachePath) {
        // localImagePath is changed on the calling thread, before the UI work is posted, and only
        // when the path is non-empty.
        if (!dbCachePath.isEmpty()) {
            f.localImagePath = dbCachePath;
        }
        // Loading touches views, so it runs on the current activity's UI thread. The target size
        // is 168dp converted to pixels plus the fragment's preview width.
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!dbCachePath.isEmpty()) {
                    ImageLoader.loadImage(f.fragmentActivity, f.viewBinding.imagePreview, dbCachePath, ViewSizeUtils.dpToPx(168), f.getPreviewWidth());
                } else {
                    ImageLoader.loadImage(f.fragmentActivity, f.viewBinding.imagePreview, result, ViewSizeUtils.dpToPx(168), f.getPreviewWidth());
                }
            }
        });
    }
}
