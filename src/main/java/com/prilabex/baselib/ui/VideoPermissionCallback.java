/*
 * Handles the reply to a multi-permission request from SelectVideoActivity. A grant opens the
 * album through loadAlbum, while a denial is recorded in AppPrefs and the activity is closed.
 * Which permissions count depends on the API level.
 */
package com.prilabex.baselib.ui;

import android.Manifest;
import android.os.Build;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class VideoPermissionCallback implements androidx.activity.result.ActivityResultCallback {
    public final SelectVideoActivity activity;
    public VideoPermissionCallback(SelectVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Counts granted storage permissions, and is used only below API 33.
        int readPermissionGranted = 0;
        Map<String,Boolean> permissionsResult = (Map<String, Boolean>) result;
        Set<String> keys = permissionsResult.keySet();
        // From API 33 only READ_MEDIA_VIDEO is checked; if that key is absent from the map,
        // neither loadAlbum nor finish runs.
        if (Build.VERSION.SDK_INT >= 33){
            for (String key : keys) {
                if (key.equals(Manifest.permission.READ_MEDIA_VIDEO)){
                    Boolean result1 = permissionsResult.get(key);
                    if (result1 != null && result1){
                        activity.loadAlbum();
                        return;
                    } else {
                        AppPrefs.setStorePermissionDenied();
                        activity.finish();
                    }
                }
            }
        } else {
            for (String key : keys) {
                Boolean result2 = permissionsResult.get(key);
                if (key.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (result2 != null && result2) {
                        readPermissionGranted++;
                    }
                }
            }
            // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must both be granted. Read granted
            // with write denied gives a count of 1, which is handled as a denial.
            if (readPermissionGranted == 2) {
                activity.loadAlbum();
            } else {
                AppPrefs.setStorePermissionDenied();
                activity.finish();
            }
        }
    }
}
