/*
 * Handles the result of a multi-permission request made before saving a video in
 * VideoHistoryFragment2. On API 33 and above only READ_MEDIA_IMAGES is checked, and a grant saves
 * pendingVideo at once. Below 33 both external storage permissions must be granted. Any other
 * outcome is recorded through AppPrefs.setStorePermissionDenied.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback4 implements ActivityResultCallback {
    public final VideoHistoryFragment2 fragment;

    public PermissionResultCallback4(VideoHistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
        Map<String, Boolean> allGranted = (Map<String, Boolean>) value;
        Set<String> keys = allGranted.keySet();
        if (Build.VERSION.SDK_INT >= 33) {
            // Keys other than READ_MEDIA_IMAGES are ignored here.
            for (String key : keys) {
                if (key.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean isGranted = allGranted.get(key);
                    if (isGranted != null && isGranted.booleanValue()) {
                        this.fragment.saveVideo(this.fragment.pendingVideo);
                        // The return ends the callback right after saving, so no denial is
                        // recorded.
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
        } else {
            // Counts granted storage permissions; read granted with write denied gives 1, so the
            // denial is recorded and nothing is saved.
            int count = 0;
            for (String key : keys) {
                Boolean isGranted = allGranted.get(key);
                if ((key.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) && isGranted != null && isGranted) {
                    count++;
                }
            }
            if (count == 2) {
                this.fragment.saveVideo(this.fragment.pendingVideo);
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
