/*
 * Handles the map returned by a multi-permission request. When access is granted, it re-clicks the
 * upload view to continue the pick flow. When access is refused, it records the denial in
 * AppPrefs.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final AiImgVideoSingleFragment fragment;

    public PermissionResultCallback(AiImgVideoSingleFragment aiImgVideoSingleFragment) {
        this.fragment = aiImgVideoSingleFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Map map = (Map) obj;
        Set set = map.keySet();
        // On API 33 and above only READ_MEDIA_IMAGES matters. Other keys are ignored, and if that
        // key is absent, nothing is recorded.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String permission : (Set<String>) set) {
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    Boolean granted = (Boolean) map.get(permission);
                    if (granted != null && granted) {
                        fragment.viewBinding.imgUploadView.performClick();
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
            return;
        }
        // 读写存储两项权限都授予才继续
        int grantedCount = 0;
        // An entry counts only when it is one of the two storage permissions and is granted. For
        // example, read granted and write denied gives 1, so the denial is recorded.
        for (String permission : (Set<String>) set) {
            Boolean granted = (Boolean) map.get(permission);
            if (!permission.equals("android.permission.READ_EXTERNAL_STORAGE")
                    && !permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") || granted == null || !granted) {
                continue;
            }
            grantedCount++;
        }
        if (grantedCount == 2) {
            fragment.viewBinding.imgUploadView.performClick();
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
