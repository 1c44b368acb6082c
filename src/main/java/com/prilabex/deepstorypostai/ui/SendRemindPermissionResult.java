/*
 * Handles the storage-permission result for saving the QR code in the send-reminder pop-up. It
 * follows the same grant rules as the video-save result, but saves the QR code instead.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

/**
 * 权限设置结果回调
 */
public final class SendRemindPermissionResult implements ActivityResultCallback {
    public final AiVideoScheduleActivity activity;

    public SendRemindPermissionResult(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        // Unchecked cast: the result must be a permission-name to grant map.
        Map<String, Boolean> result = (Map<String, Boolean>) o;
        Set<String> keys = result.keySet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String permission : keys) {
                // On Android 13 and later only READ_MEDIA_IMAGES is read. A missing key leads to
                // no save and no recorded denial.
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean of = result.get(permission);
                    // A null entry counts as not granted.
                    if (of != null && of) {
                        // A grant with no pop-up present saves nothing but still returns without
                        // recording a denial.
                        if (activity.sendDyRemindPop != null) {
                            activity.sendDyRemindPop.saveQrCode();
                        }
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
        } else {
            // Both external-storage permissions must be granted. The map's unique keys cap the
            // count at 2.
            int count = 0;
            for (String permission : keys) {
                Boolean of = result.get(permission);
                if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") ||
                        permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (of != null && of) {
                        count++;
                    }
                }
            }
            // One grant out of two gives 1 and falls to the recorded denial.
            if (count == 2) {
                if (activity.sendDyRemindPop != null) {
                    activity.sendDyRemindPop.saveQrCode();
                }
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
