/*
 * Handles the result of a multiple-permission request: when storage access is granted it saves the
 * fragment's selectedVideo to the gallery, otherwise it records the denial in AppPrefs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class StoragePermissionCallback implements ActivityResultCallback {
    public final VideoHistoryFragment fragment;

    public StoragePermissionCallback(VideoHistoryFragment videoHistoryFragment) {
        this.fragment = videoHistoryFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map<String,Boolean> map = (Map) obj;
        Set<String> keySet = map.keySet();
        int i = 0;

        // From API 33 only READ_MEDIA_IMAGES counts: a grant saves and returns at once, a denial
        // or null value is recorded, and if the key is missing nothing happens.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String str : keySet) {
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = map.get(str);
                    if (bool != null && bool) {
                        fragment.saveVideoToGallery(fragment.selectedVideo);
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
            return;
        }
        for (String str2 : keySet) {
            Boolean bool2 = map.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2) {
                i++;
            }
        }
        // Below API 33 both READ_ and WRITE_EXTERNAL_STORAGE must be granted for i to reach 2; a
        // read-only grant counts 1 and is recorded as denied.
        if (i == 2) {
            fragment.saveVideoToGallery(fragment.selectedVideo);
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
