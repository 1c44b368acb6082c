/*
 * Records a storage-permission denial from the map of permission names to grant results returned
 * by a multiple-permission request. On API 33 and above, only READ_MEDIA_IMAGES is checked. Below
 * that, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must both be granted.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class StoragePermissionResultCallback implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object obj) {
        int i = 0;
        Map map = (Map) obj;
        Set keys = map.keySet();
        // On API 33 and above, a granted image permission returns at once. A denied one records
        // the denial, and a missing key records nothing.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (key.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) map.get(key);
                    if (bool != null && bool.booleanValue()) {
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
            return;
        }
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            Boolean granted = (Boolean) map.get(str);
            if (str.equals("android.permission.READ_EXTERNAL_STORAGE") || str.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (granted != null && granted.booleanValue()) {
                    i++;
                }
            }
        }
        // i counts the granted legacy permissions, so only 2 avoids the mark. Read granted with
        // write denied gives 1 and records a denial, as does a map that lacks either key.
        if (i != 2) {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
