/*
 * Records a storage permission denial in AppPrefs from the result of a multiple-permission
 * request, a map of permission names to grant flags. On API 33 and later only READ_MEDIA_IMAGES is
 * checked; below that READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must both be granted.
 * Granted results change nothing.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object grantResults) {
        Map<String,Boolean> map = (Map) grantResults;
        Set<String> permissionsS = map.keySet();

        // API level 33 is Android 13.
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator iterator = permissionsS.iterator();
            while(true) {
                // If READ_MEDIA_IMAGES is not in the map, the loop ends without recording
                // anything.
                if (!iterator.hasNext()) {
                    return;
                }
                String permissionName = ((String)iterator.next());
                if (permissionName.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    // A null or false value falls through to recording the denial; only true
                    // returns early.
                    if (map.get(permissionName)!=null){
                        Boolean result = map.get(permissionName);
                        if (result){
                            return;
                        }
                    }
                    AppPrefs.setStorePermissionDenied();
                    return;
                }
            }
        }else {
            // Both storage permissions have to be granted.
            int permissionsCount = 0;
            Iterator<String> iterator = permissionsS.iterator();
            while(true) {
                if (!iterator.hasNext()) {
                    // Example: READ granted and WRITE denied gives a count of 1, so the denial is
                    // recorded; an empty map gives 0 and is recorded too.
                    if (permissionsCount!=2){
                        AppPrefs.setStorePermissionDenied();
                        return;
                    }else {
                        return;
                    }
                }

                String permissionName = iterator.next();
                // Other permissions in the map are skipped and never counted.
                if(permissionName.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if (map.get(permissionName)!=null){
                        Boolean result = map.get(permissionName);
                        if (result){
                            permissionsCount++;
                        }
                    }
                }
            }
        }
    }
}
