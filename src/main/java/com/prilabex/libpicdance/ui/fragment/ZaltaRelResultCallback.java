/*
 * Reloads history page 1 on the UI thread when a launched activity returns Activity.RESULT_OK,
 * whose value is -1. Any other result code is ignored.
 */
package com.prilabex.libpicdance.ui.fragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ZaltaRelResultCallback implements ActivityResultCallback {
    public final DanceHistoryFragment host;

    public ZaltaRelResultCallback(DanceHistoryFragment danceHistoryFragment) {
        host = danceHistoryFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult.getResultCode() == -1) {
            host.fragmentActivity.runOnUiThread(new LoadHistoryRunnable(this));
        }
    }
}
