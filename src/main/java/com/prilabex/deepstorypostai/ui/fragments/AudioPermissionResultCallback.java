/*
 * Handles the result of an activity launched from ChatFragment2. It first dismisses the permission
 * tip popup held by the owner's input view, then switches that input view to voice mode only if
 * the RECORD_AUDIO permission is granted at that moment.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.pm.PackageManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import razerdp.basepopup.BasePopupWindow;

public final class AudioPermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ChatFragment2 owner;

    public AudioPermissionResultCallback(final ChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(final ActivityResult activityResult) {
        // The result code is read but never used: the live permission check alone decides whether
        // voice mode is turned on.
        final int resultCode = activityResult.getResultCode();
        final BasePopupWindow popPermissionTipWindow = this.owner.inputView.getPopPermissionTipWindow();
        // The popup may be absent, so it is dismissed only when the input view returns one.
        if (popPermissionTipWindow != null) {
            popPermissionTipWindow.dismiss();
        }
        if (ContextCompat.checkSelfPermission(this.owner.requireContext(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            this.owner.inputView.switchToVoiceMode();
        }
    }
}
