/*
 * Handles a result that carries a file path for the picture chosen earlier. It writes the path
 * into SelectPictureActivity's selectedPicture, hands the picture to the static callback for the
 * video, picture-dance and image-video tabs, and then finishes. When there is no selection it
 * shows a retry toast instead.
 */
package com.prilabex.baselib.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.entities.LocalPictureVideoResult;

import sytevo.HomeTab;
import app.activity.AppBootstrap;
import app.anim.base.PictureResultCallback;

public final class PicturePathResultCallback implements ActivityResultCallback {
    public final SelectPictureActivity activity;

    public PicturePathResultCallback(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.getResultCode() == -1) {
            // The result's intent is read without a null check, so a RESULT_OK result must carry
            // one.
            String str = activityResult.getData().getStringExtra("filePath");
            LocalPictureVideoResult localPictureVideoResult = activity.selectedPicture;
            if (localPictureVideoResult == null) {
                // Posted through the current activity's runOnUiThread so that the toast is shown
                // on the main thread.
                AppBootstrap.getCurrentActivity().runOnUiThread(new RetryImageToastRunnable());
                activity.finish();
                return;
            }
            // Set in place on the shared object, so the callback and any result intent below carry
            // the path.
            localPictureVideoResult.filePath = str;
            if (activity.funKey == HomeTab.AI_VIDEO.id) {
                PictureResultCallback pictureResultCallback = SelectPictureActivity.callback;
                if (pictureResultCallback != null) {
                    pictureResultCallback.onPictureResult(activity.selectedPicture, activity.param);
                }
            }
            if (activity.funKey == HomeTab.AI_PIC_DANCE.id) {
                PictureResultCallback pictureResultCallback = SelectPictureActivity.callback;
                if (pictureResultCallback != null) {
                    pictureResultCallback.onPictureResult(activity.selectedPicture, activity.param);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_BUNDLE_DATA", activity.selectedPicture);
                    activity.setResult(-1, intent);
                }
            }
            if (activity.funKey == HomeTab.AI_IMG_VIDEO.id) {
                PictureResultCallback pictureResultCallback = SelectPictureActivity.callback;
                if (pictureResultCallback != null) {
                    pictureResultCallback.onPictureResult(activity.selectedPicture, activity.param);
                }
            }
            // Any other funKey delivers nothing, but the activity still finishes.
            activity.finish();
        }
    }
}
