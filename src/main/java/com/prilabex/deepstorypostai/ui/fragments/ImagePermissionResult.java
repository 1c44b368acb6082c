/*
 * Turns a multi-permission result into one decision: save the fragment's selected video, or record
 * a storage-permission denial.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class ImagePermissionResult implements ActivityResultCallback {

    public final VideoListFragment3 owner;

    public ImagePermissionResult(VideoListFragment3 fragment) {
        owner = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        Map<String, Boolean> result = (Map<String, Boolean>) o;
        Set<String> as = result.keySet();
        // From API 33 only the READ_MEDIA_IMAGES entry counts. If the map lacks that key, neither
        // the save nor the denial runs.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String key : as) {
                if (key.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean b = result.get(key);
                    // A missing grant value counts the same as a denial.
                    if (b != null && b) {
                        owner.saveVideoToPhone(owner.selectedVideo);
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                }
            }
        } else {
            // Below API 33 both storage permissions must be granted. With READ granted and WRITE
            // denied, i ends at 1 and the denial is recorded.
            int i = 0;
            for (String key : as) {
                Boolean value = result.get(key);
                if (key.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    if (value != null && value) i++;
            }
            if (i == 2) owner.saveVideoToPhone(owner.selectedVideo);
            else AppPrefs.setStorePermissionDenied();
        }
    }
}
