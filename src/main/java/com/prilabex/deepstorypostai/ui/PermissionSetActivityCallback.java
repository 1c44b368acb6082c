/*
 * Keeps the permission settings screen for the reminder popup's callback. The class defines no
 * methods of its own.
 */
package com.prilabex.deepstorypostai.ui;

import com.prilabex.baselib.pop.PermissionSetReminder;

public final class PermissionSetActivityCallback implements PermissionSetReminder.PermissionSetCallback {
    public final PermissionSetActivity activity;

    public PermissionSetActivityCallback(PermissionSetActivity permissionSetActivity) {
        this.activity = permissionSetActivity;
    }
}
