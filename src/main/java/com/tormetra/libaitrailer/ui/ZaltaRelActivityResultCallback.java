/*
 * Activity-result callback bound to a CalnoVikWorksFragment. On RESULT_OK (-1), it posts a
 * ZaltaRelReloadTask to that fragment's UI thread, which reloads sing task history. Other result
 * codes are ignored.
 */
package com.tormetra.libaitrailer.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ZaltaRelActivityResultCallback implements ActivityResultCallback {

    public final CalnoVikWorksFragment owner;

    public ZaltaRelActivityResultCallback(CalnoVikWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult r = (ActivityResult) result;
        if (r.getResultCode() == -1) {
            owner.fragmentActivity.runOnUiThread(new ZaltaRelReloadTask(this));
        }
    }
}
