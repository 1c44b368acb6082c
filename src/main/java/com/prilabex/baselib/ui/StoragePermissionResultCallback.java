/*
 * Handles a multiple-permission request result and records a denial in AppPrefs. On API 33 and
 * above only READ_MEDIA_IMAGES is checked. Below that, both read and write external storage must
 * be granted, and nothing is recorded when the needed grants are present.
 */
package com.prilabex.baselib.ui;

import android.os.Build;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Handles the storage/media permission request result.
public final class StoragePermissionResultCallback implements androidx.activity.result.ActivityResultCallback {

    @Override
    public final void onActivityResult(Object map) {
        Boolean isGranted;

        Map granted = (Map) map;
        Set<String> keys = granted.keySet();
        // API 33 is Android 13, where READ_MEDIA_IMAGES exists.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator<String> it = keys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (key.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean isGranted2 = (Boolean) granted.get(key);
                    if (isGranted2 != null && isGranted2) {
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                    return;
                }
            }
            // If READ_MEDIA_IMAGES is absent from the result, nothing is recorded.
            return;
        }
        // Both read and write storage must be granted.
        int count = 0;
        Iterator<String> it2 = keys.iterator();
        while (it2.hasNext()) {
            String key2 = it2.next();
            isGranted = (Boolean) granted.get(key2);
            if (!key2.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                if (!key2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    continue;
                }
            }
            // A null entry counts as not granted.
            if (isGranted != null) {
                if (isGranted) {
                    count++;
                }
            }
        }
        // For example, read granted and write denied gives a count of 1, which records a denial.
        if (count != 2) {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
