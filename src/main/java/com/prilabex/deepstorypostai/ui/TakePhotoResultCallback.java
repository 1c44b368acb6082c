/*
 * Closes the photo screen when the launched activity returns RESULT_OK (-1); any other result
 * code, such as a cancel, leaves the screen open.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class TakePhotoResultCallback implements ActivityResultCallback {
    public final TakePhotoActivity activity;

    public TakePhotoResultCallback(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        if (((ActivityResult) obj).getResultCode() == -1) {
            activity.finish();
        }
    }
}
