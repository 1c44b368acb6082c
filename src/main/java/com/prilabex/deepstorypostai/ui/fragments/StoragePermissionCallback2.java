/*
 * Handles the result map of a multiple-permission request for VideoListFragment. When access is
 * granted, it saves the fragment's pendingVideo through checkAndSaveVideo. Otherwise it records
 * the refusal in AppPrefs. Which permissions count depends on the SDK level.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StoragePermissionCallback2 implements ActivityResultCallback {
    public final VideoListFragment fragment;
    public StoragePermissionCallback2(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        Map map = (Map) o;
        Set keySet = map.keySet();
        VideoListFragment fragmentView = this.fragment;
        int size = 0;
        // On API 33 and above only the READ_MEDIA_IMAGES entry is read. If that key is absent from
        // the map, neither saving nor recording a denial happens.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator it = keySet.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(str);
                    // A missing or false value counts as denied.
                    if (bool == null || !bool.booleanValue()) {
                        AppPrefs.setStorePermissionDenied();
                    } else {
                        fragmentView.checkAndSaveVideo(fragmentView.pendingVideo);
                    }
                }
            }
            return;
        }
        Iterator it2 = keySet.iterator();
        while (it2.hasNext()) {
            String str2 = (String) it2.next();
            Boolean bool2 = (Boolean) map.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2.booleanValue()) {
                size++;
            }
        }
        // Below API 33 both storage permissions must be granted. A map key appears at most once,
        // so 2 is the most this count can reach. For example, read granted and write denied gives
        // 1, which is recorded as a denial.
        if (size == 2) {
            fragmentView.checkAndSaveVideo(fragmentView.pendingVideo);
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
