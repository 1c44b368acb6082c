/*
 * Handles a multiple-permission request result for VideoHistoryFragment3, given as a map from
 * permission name to grant result. When the storage or media permission it checks is granted, it
 * saves the fragment's pendingVideo to the gallery; otherwise it records the refusal in AppPrefs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final VideoHistoryFragment3 fragment;

    public PermissionResultCallback(VideoHistoryFragment3 videoHistoryFragment3) {
        this.fragment = videoHistoryFragment3;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map<String, Boolean> permissionMap = (Map) obj;
        Set<String> permissionSet = permissionMap.keySet();
        int count = 0;
        // From API 33 only READ_MEDIA_IMAGES decides; if the map lacks that key, neither a save
        // nor a refusal is recorded.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : permissionSet) {
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean isGranted = permissionMap.get(permission);
                    // A null or false grant falls through to recording the refusal.
                    if (isGranted != null && isGranted.booleanValue()) {
                        this.fragment.saveVideoToGallery(this.fragment.pendingVideo);
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
            return;
        }
        for (String permission : permissionSet) {
            Boolean isGranted2 = permissionMap.get(permission);
            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (isGranted2 != null && isGranted2.booleanValue()) {
                    count++;
                }
            }
        }
        // Both legacy storage permissions must be granted: READ granted and WRITE refused gives
        // count 1, so the refusal is recorded instead of saving.
        if (count == 2) {
            this.fragment.saveVideoToGallery(this.fragment.pendingVideo);
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
