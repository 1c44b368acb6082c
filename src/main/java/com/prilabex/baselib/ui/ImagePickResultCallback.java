/*
 * Handles the pick result in FunImgVideoTestActivity. On RESULT_OK it resolves the returned URI to
 * a file path, saves it as the video bean's result path, and plays it muted and looping in the
 * activity's video view.
 */
package com.prilabex.baselib.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.prilabex.baselib.utils.FileUtils;

import xyz.doikki.videoplayer.player.VideoView;

public final class ImagePickResultCallback implements androidx.activity.result.ActivityResultCallback {

    public final FunImgVideoTestActivity activity;
    public ImagePickResultCallback(FunImgVideoTestActivity activity) { this.activity = activity; }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is RESULT_OK. A cancel or any other code leaves the current video untouched.
        if (activityResult.getResultCode() == -1) {
            this.activity.showLoading();
            Intent data = activityResult.getData();
            String demoVideoPath = FileUtils.getPathFromUri(data.getData());

            this.activity.videoBean.videoResultPath =
                    demoVideoPath;
            // The bean is saved with the new path before playback is configured.
            this.activity.saveVideoBean();
            ((VideoView) this.activity.binding.webView).setMute(true);
            ((VideoView) this.activity.binding.webView).setUrl(demoVideoPath);
            ((VideoView) this.activity.binding.webView).setScreenScaleType(5);
            ((VideoView) this.activity.binding.webView).setLooping(true);
            ((VideoView) this.activity.binding.webView).start();
            this.activity.hideLoading();
        }
    }
}
