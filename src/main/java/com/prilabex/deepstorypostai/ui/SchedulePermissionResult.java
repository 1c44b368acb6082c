/*
 * Handles the storage-permission result on the video schedule screen. Saving the video needs
 * READ_MEDIA_IMAGES on Android 13 and later, or both external-storage permissions on older
 * versions. A refusal is recorded in AppPrefs.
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
public final class SchedulePermissionResult implements ActivityResultCallback {
    public final AiVideoScheduleActivity activity;

    public SchedulePermissionResult(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        // Unchecked cast: the result must be a permission-name to grant map.
        Map<String, Boolean> result = (Map<String, Boolean>) o;
        Set<String> keys = result.keySet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only READ_MEDIA_IMAGES matters here. If the map lacks it, nothing is saved and
            // nothing is recorded.
            for (String permission : keys) {
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean of = result.get(permission);
                    // A null entry counts as not granted.
                    if (of != null && of) {
                        activity.saveVideo();
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
        } else {
            // Counts granted permissions among the two storage ones. Keys in a map are unique, so
            // count reaches 2 only when both are granted.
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
            // A partial grant, for example read granted and write denied, gives 1 and is recorded
            // as a denial.
            if (count == 2) {
                //允许保存视频
                activity.saveVideo();
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
