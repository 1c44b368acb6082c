/*
 * Records a storage-permission refusal in AppPrefs. A grant triggers no further action here.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

/**
 * 权限设置结果
 */
public final class StoragePermissionResult implements ActivityResultCallback {
    @Override
    public void onActivityResult(Object o) {
        // Unchecked cast: the result must be a permission-name to grant map.
        Map<String, Boolean> result = (Map<String, Boolean>) o;
        Set<String> keys = result.keySet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, only READ_MEDIA_IMAGES is checked. If it is absent, nothing
            // is recorded.
            for (String permission : keys) {
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean of = result.get(permission);
                    // A null entry counts as not granted.
                    if (of != null && of) {
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
        } else {
            // Counts how many of the two external-storage permissions were granted. Map keys are
            // unique, so the count is at most 2.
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
            // Anything short of both, for example only read granted, records a denial.
            if (count != 2) {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
