/*
 * Receives the result of the play screen launched by openPlayPage and, when it reports success,
 * reloads the first page of history on the UI thread.
 */
package com.prilabex.libaipicsing.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final CalnoVikHistoryFragment fragment;
    public ActivityResultHandler(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onActivityResult(Object activityResult) {
        // -1 is Activity.RESULT_OK; a cancelled return leaves the list as it is.
        if (((ActivityResult) activityResult).getResultCode() == -1) {
            fragment.fragmentActivity.runOnUiThread(new ReloadRunnable(this));
        }
    }
}
