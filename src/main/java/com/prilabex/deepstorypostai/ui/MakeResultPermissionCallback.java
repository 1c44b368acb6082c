/*
 * Takes the result map of a multiple-permission request, permission name to granted flag, and
 * calls saveVideoToAlbum once the storage access it needs is granted. Otherwise it records the
 * denial through AppPrefs. On API 33 and above only READ_MEDIA_IMAGES counts; below that both
 * legacy storage permissions must be granted.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

/** 处理存储权限请求结果，授权后执行保存。 */
public final class MakeResultPermissionCallback implements ActivityResultCallback {
    public final AiVideoMakeResultActivity activity;

    public MakeResultPermissionCallback(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map<String, Boolean> grantedMap = (Map<String, Boolean>) obj;
        Set<String> permissions = grantedMap.keySet();
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : permissions) {
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean granted = grantedMap.get(permission);
                    // A grant returns at once, so the denial flag is not written for this request.
                    if (granted != null && granted) {
                        this.activity.saveVideoToAlbum();
                        return;
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                }
            }
        } else {
            int count = 0;
            for (String permission : permissions) {
                Boolean granted = grantedMap.get(permission);
                if (permission.equals("android.permission.READ_EXTERNAL_STORAGE") || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (granted != null && granted) {
                        count++;
                    }
                }
            }
            // Both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted: one grant
            // alone gives a count of 1 and takes the denial branch.
            if (count == 2) {
                this.activity.saveVideoToAlbum();
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
