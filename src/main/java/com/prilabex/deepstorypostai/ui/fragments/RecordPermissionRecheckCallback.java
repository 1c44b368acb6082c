/*
 * Runs when an activity launched for a result returns to the record screen. The permission tip
 * popup is dismissed first, and the outcome is decided by querying the current microphone
 * permission rather than the returned result code. The input view shows voice mode only if that
 * permission is now granted.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.content.pm.PackageManager;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import razerdp.basepopup.BasePopupWindow;

public final class RecordPermissionRecheckCallback implements ActivityResultCallback {

    public final ChatRecordFragment fragment;

    public RecordPermissionRecheckCallback(ChatRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        int resultCode = ((ActivityResult) o).getResultCode();
        BasePopupWindow popup = fragment.inputView.getPopPermissionTipWindow();
        if (popup != null) popup.dismiss();
        // The double negation reads as "the microphone permission is granted"; if it is still
        // denied, nothing further happens.
        if (!(ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)) {
            fragment.inputView.showVoiceMode();
        }
    }
}
