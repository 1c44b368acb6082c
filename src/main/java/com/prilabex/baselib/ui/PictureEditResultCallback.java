/*
 * Handles the picture editor's result. On RESULT_OK with data, it stores the returned picture on
 * SelectPictureActivity, delivers it through the static callback or as this activity's own result,
 * and closes the activity. A cancelled result, or one without data, leaves the activity open.
 */
package com.prilabex.baselib.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.entities.LocalPictureVideoResult;

import sytevo.HomeTab;
import app.anim.base.PictureResultCallback;

public final class PictureEditResultCallback implements ActivityResultCallback {
    public final SelectPictureActivity activity;

    public PictureEditResultCallback(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                // PicturePathResultCallback later reads this same field.
                activity.selectedPicture = (LocalPictureVideoResult) data.getParcelableExtra("KEY_BUNDLE_DATA");
                // The inspiration tab, and a caller that left a static callback (the picker was
                // started without a result), deliver through the callback. Every other caller gets
                // the received intent unchanged.
                if (activity.funKey == HomeTab.AI_INSPIRATION.id || SelectPictureActivity.callback != null) {
                    // When the tab matches but no callback is set, nothing is delivered, yet the
                    // activity still finishes below.
                    PictureResultCallback pictureResultCallback = SelectPictureActivity.callback;
                    if (pictureResultCallback != null) {
                        pictureResultCallback.onPictureResult(activity.selectedPicture, activity.param);
                    }
                } else {
                    activity.setResult(-1, data);
                }
                activity.finish();
            }
        }
    }
}
