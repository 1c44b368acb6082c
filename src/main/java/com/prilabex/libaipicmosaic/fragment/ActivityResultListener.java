/*
 * Receives the result of an activity started through the fragment's pickImageLauncher and, on
 * success, reloads the first history page on the UI thread through RefreshRunnable.
 */
package com.prilabex.libaipicmosaic.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback {
    public final MellaZoMosaicHistoryFragment fragment;

    public ActivityResultListener(MellaZoMosaicHistoryFragment mellaZoMosaicHistoryFragment) {
        this.fragment = mellaZoMosaicHistoryFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // -1 is Activity.RESULT_OK; cancelled or other results leave the list as it is.
        if (((ActivityResult) obj).getResultCode() == -1) {
            this.fragment.fragmentActivity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
