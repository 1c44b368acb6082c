/*
 * Receives the result of the activity started through the fragment's loginLauncher; on an OK
 * result it posts a ReloadRunnable to the UI thread, which asks the view model for the first
 * history page again.
 */
package com.prilabex.libaiperson.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback {
    public final DallaVoHistoryFragment fragment;

    public ActivityResultListener(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        if (((ActivityResult) obj).getResultCode() == -1) {
            this.fragment.fragmentActivity.runOnUiThread(new ReloadRunnable(this));
        }
    }
}
