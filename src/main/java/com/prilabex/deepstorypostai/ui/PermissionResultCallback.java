/*
 * Decides, from the result of a multiple-permission request, whether the mix video schedule screen
 * may save its video. On API 33 and above only the read-media-images grant matters: a grant starts
 * saveVideo, and a refusal records the denial. Below 33, read and write external storage must both
 * be granted; otherwise the denial is recorded.
 */
package com.prilabex.deepstorypostai.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final AiMixVideoScheduleActivity activity;

    public PermissionResultCallback(AiMixVideoScheduleActivity aiMixVideoScheduleActivity) {
        this.activity = aiMixVideoScheduleActivity;
    }

    @Override
    public final void onActivityResult(Object value) {
        Map result = (Map) value;
        Set<String> permissions = result.keySet();
        if (Build.VERSION.SDK_INT >= 33) {
            for (String str : permissions) {
                if (str.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean bool = (Boolean) result.get(str);
                    // A null entry counts as refused.
                    if (bool != null && bool) {
                        this.activity.saveVideo();
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
            return;
        }
        // Counts the granted storage permissions. With read granted and write refused the count is
        // 1, so the denial is recorded.
        int i = 0;
        for (String str2 : permissions) {
            Boolean bool2 = (Boolean) result.get(str2);
            if (str2.equals("android.permission.READ_EXTERNAL_STORAGE") || str2.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (bool2 != null && bool2) {
                    i++;
                }
            }
        }
        if (i == 2) {
            this.activity.saveVideo();
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
