/*
 * Handles a result that carries a file path for the video chosen in SelectVideoActivity. It writes
 * the path into selectedVideo, passes the video to the static callback for the video,
 * picture-dance and image-video tabs, and finishes. When there is no selection it shows a retry
 * toast and finishes.
 */
package com.prilabex.baselib.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.entities.LocalPictureVideoResult;

import sytevo.HomeTab;
import app.activity.AppBootstrap;
import app.anim.base.PictureResultCallback;

public final class VideoResultCallback implements ActivityResultCallback {
    public final SelectVideoActivity activity;

    public VideoResultCallback(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.getResultCode() == -1) {
            // A RESULT_OK result must carry an intent, since it is read without a null check.
            String str = activityResult.getData().getStringExtra("filePath");
            LocalPictureVideoResult localPictureVideoResult = activity.selectedVideo;
            if (localPictureVideoResult == null) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new RetryVideoToastRunnable());
                activity.finish();
                return;
            }
            // Set in place so the callback receives the video with its path.
            localPictureVideoResult.filePath = str;
            // The three tab checks run the same delivery, and none of them sets an activity
            // result. Any other funKey simply finishes.
            if (activity.funKey == HomeTab.AI_VIDEO.id) {
                PictureResultCallback pictureResultCallback = SelectVideoActivity.callback;
                if (pictureResultCallback != null) {
                    pictureResultCallback.onPictureResult(activity.selectedVideo, activity.param);
                }
            }
            if (activity.funKey == HomeTab.AI_PIC_DANCE.id) {
                PictureResultCallback pictureResultCallback = SelectVideoActivity.callback;
                if (pictureResultCallback != null) {
                    pictureResultCallback.onPictureResult(activity.selectedVideo, activity.param);
                }
            }
            if (activity.funKey == HomeTab.AI_IMG_VIDEO.id) {
                PictureResultCallback pictureResultCallback = SelectVideoActivity.callback;
                if (pictureResultCallback != null) {
                    pictureResultCallback.onPictureResult(activity.selectedVideo, activity.param);
                }
            }
            activity.finish();
        }
    }
}
