/*
 * Handles the permission-name-to-result map from a multiple-permission request made by
 * VideoListFragment2. When the needed permissions are granted it saves the fragment's
 * selectedVideo to the phone; otherwise it records the denial in AppPrefs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback2 implements ActivityResultCallback {
    public final VideoListFragment2 fragment;


    public PermissionResultCallback2(VideoListFragment2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onActivityResult(Object obj) {
        // The cast relies on the launcher delivering a Map of permission name to Boolean grant
        // result.
        Map<String, Boolean> map = (Map) obj;
        Set<String> keySet = map.keySet();
        // From Android 13 on only the media images permission is requested
        if (Build.VERSION.SDK_INT >= 33) {
            // Keys other than READ_MEDIA_IMAGES are ignored. If that key is missing, the method
            // returns without saving and without recording a denial.
            for (String str : keySet) {
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = map.get(str);
                    // A null result counts as denied.
                    if (bool == null || !bool) {
                        AppPrefs.setStorePermissionDenied();
                    } else {
                        VideoListFragment2 listFragment = fragment;
                        listFragment.saveVideoToPhone(listFragment.selectedVideo);
                        return;
                    }
                }
            }
            return;
        }
        // Below API 33 the count reaches 2 only when both storage permissions are granted. With
        // read granted and write denied the count is 1, so the denial is recorded; an empty map
        // also ends in a denial.
        int i = 0;
        for (String str2 : keySet) {
            Boolean bool2 = map.get(str2);
            if ((str2.equals("android.permission.READ_EXTERNAL_STORAGE") ||
                    str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && bool2 != null && bool2) {
                i++;
            }
        }
        if (i == 2) {
            VideoListFragment2 listFragment2 = fragment;
            listFragment2.saveVideoToPhone(listFragment2.selectedVideo);
            return;
        }
        AppPrefs.setStorePermissionDenied();
    }
}
