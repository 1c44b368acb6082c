/*
 * Handles a multiple-permission request for the upload fragment and, when the needed access is
 * granted, repeats the upload click so the user does not have to tap again. On API 33 and above
 * only READ_MEDIA_IMAGES is checked; on older versions both external-storage permissions must be
 * granted. Any other outcome records the denial in AppPrefs.
 */
package com.prilabex.libpicdance.ui.fragment;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final MellaZoDanceUploadFragment fragment;

    public PermissionResultCallback(MellaZoDanceUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        Map<String, Boolean> permissionResults = (Map<String, Boolean>) o;
        Set<String> keySet = permissionResults.keySet();
        // Android 13+ only asks for READ_MEDIA_IMAGES
        if (Build.VERSION.SDK_INT >= 33) {
            Iterator<String> iterator = keySet.iterator();
            String perm;
            do {
                // If READ_MEDIA_IMAGES is not among the result keys, the method returns without
                // clicking or recording a denial.
                if (!iterator.hasNext()) {
                    return;
                }
                perm = iterator.next();
            } while (!perm.equals("android.permission.READ_MEDIA_IMAGES"));
            Boolean granted = permissionResults.get(perm);
            if (granted != null && granted) {
                fragment.binding.clickUpload.performClick();
                return;
            }
            AppPrefs.setStorePermissionDenied();
            return;
        }
        // older versions need both storage permissions granted
        int result = 0;
        for (String perm : keySet) {
            Boolean granted = permissionResults.get(perm);
            if (!perm.equals("android.permission.READ_EXTERNAL_STORAGE")
                    && !perm.equals("android.permission.WRITE_EXTERNAL_STORAGE") || granted == null || !granted) {
                continue;
            }
            result++;
        }
        // Only READ and WRITE external storage that were granted are counted, so exactly 2 means
        // both passed; READ granted with WRITE denied gives 1 and records a denial.
        if (result == 2) {
            fragment.binding.clickUpload.performClick();
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
