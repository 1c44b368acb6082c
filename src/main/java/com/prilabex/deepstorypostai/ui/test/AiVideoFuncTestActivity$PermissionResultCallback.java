/*
 * Records a storage-permission denial in AppPrefs from the result of a multiple-permission
 * request. Below Android 13 (TIRAMISU), both legacy storage permissions must be granted. From
 * Android 13 on, only READ_MEDIA_IMAGES is checked. A grant changes nothing; only a denial is
 * written.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class AiVideoFuncTestActivity$PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    @Override
    public void onActivityResult(Map<String, Boolean> data) {

        Set<String> permissions = data.keySet();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            int pass_5 = 0;
            for (String permission : permissions) {
                //遍历所有申请的权限结果
                Boolean ok = data.get(permission);

                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (ok != null && ok) {
                        pass_5++;
                    }
                }

            }

            // Only true results for the two legacy permissions are counted, so exactly 2 means
            // both were granted. For example, read granted and write denied gives 1, which records
            // a denial; a result map with neither key gives 0 and also records one.
            if (pass_5 == 2) {
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        } else {
            for (String permission : permissions) {
                if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean ok = data.get(permission);
                    if (ok != null && ok) {
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }

                    // Stops at the first READ_MEDIA_IMAGES entry; if that key is absent from the
                    // map, nothing is recorded.
                    break;
                }
            }

        }
    }
}
