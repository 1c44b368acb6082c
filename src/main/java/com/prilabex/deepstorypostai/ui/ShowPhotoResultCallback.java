/*
 * Closes the photo screen with an OK result when the screen it launched returns OK. Any other
 * result code leaves it open.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ShowPhotoResultCallback implements ActivityResultCallback {
    public final ShowPhotoActivity activity;

    public ShowPhotoResultCallback(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        // -1 is Activity.RESULT_OK.
        if (((ActivityResult) value).getResultCode() == -1) {
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }
}
