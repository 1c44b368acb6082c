/*
 * Handles the storage permission result for SelectPictureActivity. Granted access loads the album,
 * while a refusal is recorded in AppPrefs and closes the activity. Which permissions count depends
 * on the platform version.
 */
package com.prilabex.baselib.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class StoragePermissionCallback implements ActivityResultCallback {
    public final SelectPictureActivity activity;

    public StoragePermissionCallback(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map<String, Boolean> map = (Map<String, Boolean>) obj;
        Set<String> keys = map.keySet();
        // On API 33 and up only READ_MEDIA_IMAGES matters. If the map lacks that key, the method
        // returns without loading or finishing.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String key : keys) {
                if (key.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean isGranted = map.get(key);
                    if (isGranted != null && isGranted) {
                        activity.loadAlbum();
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                    activity.finish();
                }
            }
            return;
        }

        // Older versions need both storage permissions. Read granted and write refused gives
        // grants 1, so the refusal path runs.
        int grants = 0;
        for (String key : keys) {
            Boolean isGranted = map.get(key);
            if (key.equals("android.permission.READ_EXTERNAL_STORAGE") || key.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (isGranted != null && isGranted) {
                    grants++;
                }
            }
        }
        if (grants == 2) {
            activity.loadAlbum();
        } else {
            AppPrefs.setStorePermissionDenied();
            activity.finish();
        }
    }
}
