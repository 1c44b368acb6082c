/*
 * Receives a reminder dialog's result. Only when it is true does it request the stored permissions
 * from the activity, with request code 13; a false result does nothing.
 */
package com.prilabex.baselib.mgr;

import android.app.Activity;

import com.prilabex.baselib.utils.RemindDialogs;

public final class PermissionRequestCallback implements RemindDialogs.ResultCallback {
    public final Activity activity;
    public final String[] permissions;
    public final int requestCode;
    public PermissionRequestCallback(Activity host, String[] requested) {

        activity = host;
        permissions = requested;
        // The request code is always 13, so the activity's permission-result handling must check
        // for that value.
        requestCode = 13;

    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            activity.requestPermissions(permissions, requestCode);
        }

    }
}
