/*
 * Handles the result of a storage permission request made to save the fragment's currentVideo. On
 * API 33 and above, only the READ_MEDIA_IMAGES grant matters; below that, both external-storage
 * read and write must be granted. A grant saves the video, and a refusal records the denial in
 * AppPrefs.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

/**
 * 权限结果回调类
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final TrailerListFragment fragment;

    public PermissionResultCallback(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> permissionResult) {
        Set<String> permissionKeys = permissionResult.keySet();
        
        if (Build.VERSION.SDK_INT >= 33) {
            for (String key : permissionKeys) {
                // Other keys are ignored; if READ_MEDIA_IMAGES is missing from the map, nothing is
                // saved or recorded.
                if (!key.equals("android.permission.READ_MEDIA_IMAGES")) continue;
                
                Boolean isGranted = permissionResult.get(key);
                if (isGranted != null && isGranted) {
                    TrailerListFragment.saveVideo(fragment, fragment.currentVideo);
                    return;
                } else {
                    AppPrefs.setStorePermissionDenied();
                }
            }
        } else {
            int grantedCount = 0;
            for (String key : permissionKeys) {
                Boolean isGranted = permissionResult.get(key);
                boolean isStoragePermission = key.equals("android.permission.READ_EXTERNAL_STORAGE") || 
                                            key.equals("android.permission.WRITE_EXTERNAL_STORAGE");
                
                if (isStoragePermission && isGranted != null && isGranted) {
                    grantedCount++;
                }
            }
            
            // Both permissions are required. Read granted with write refused gives a count of 1
            // and records a denial, as does a map that lacks either key.
            if (grantedCount == 2) {
                TrailerListFragment.saveVideo(fragment, fragment.currentVideo);
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
