/*
 * Handles the result of a multiple-permission request for storage access. On Android 13 and later
 * only the media-images grant counts. Below that, both read and write external storage must be
 * granted. A grant calls onStorageGranted on the play activity, and a denial is recorded through
 * AppPrefs.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class PermissionResultHandler implements androidx.activity.result.ActivityResultCallback {
    public final AiVideoPlayActivity activity;

    public PermissionResultHandler(AiVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onActivityResult(Object obj) {
        Map<String, Boolean> result = (Map<String, Boolean>) obj;
        Set<String> permissionRequests = result.keySet();
        AiVideoPlayActivity aiVideoPlayActivity;
        // On 13 and later, other keys are ignored. If the images key is absent, nothing is called
        // and nothing is recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String k : permissionRequests) {
                if (k.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean allow = result.get(k);
                    // A null value counts as denied.
                    if (allow != null && allow) {
                        // 已同意的权限，继续前行
                        AiVideoPlayActivity a = activity;
                        a.onStorageGranted();
                        return;
                    }
                    // 未授予权限
                    AppPrefs.setStorePermissionDenied();
                }
            }
        } else {
            // Android 13 以下需要同时授予两个权限
            int passedRC = 0;
            for (String k : permissionRequests) {
                Boolean allow = result.get(k);
                if(k.equals("android.permission.READ_EXTERNAL_STORAGE")
                        || k.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (allow != null && allow) {
                        passedRC++;
                    }
                }
            }
            // Both permissions must pass. With one granted and the other denied or absent, the
            // denial is recorded. Map keys are unique, so each permission counts at most once.
            if (passedRC == 2) {
                // 已同意的权限，继续前行
                aiVideoPlayActivity = activity;
                aiVideoPlayActivity.onStorageGranted();
            } else {
                // 未授予权限
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
