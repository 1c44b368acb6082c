/*
 * Handles the result of a multi-permission request for image access on the crop screen. When the
 * needed permission is granted, it clicks the select button so picking continues; when it is
 * refused, it records the refusal in app preferences. On API 33 and above only READ_MEDIA_IMAGES
 * counts, while older versions need both legacy storage permissions.
 */
package com.prilabex.deepstorypostai.ui;

import android.Manifest;
import android.os.Build;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class CropPermissionCallback implements ActivityResultCallback {
    public final ChatPicCropActivity cropActivity;

    public CropPermissionCallback(ChatPicCropActivity activity) {
        cropActivity = activity;
    }

    @Override
    public final void onActivityResult(final Object obj) {
        // The result maps each requested permission name to whether it was granted.
        final Map<String, Boolean> map = (Map<String, Boolean>) obj;
        final Set<String> keys = map.keySet();

        // Different logic for Android 13 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String key : keys) {
                if (key.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean result = map.get(key);

                    // A null value counts as refused. On a grant, the click resumes the picking
                    // flow and the method returns at once.
                    if (result != null && result) {
                        // Permission granted, proceed to pick image
                        ((TextView) cropActivity.binding.selectButton).performClick();
                        return;
                    }
                    // Permission denied
                    AppPrefs.setStorePermissionDenied();
                }
            }
            // Returning here keeps the legacy storage check from running on newer versions. If
            // READ_MEDIA_IMAGES is missing from the map, nothing happens.
            return;
        }

        // Older Android versions: both READ and WRITE external storage must be granted
        int grantedCount = 0;
        boolean storagePermFound = false;

        for (String key : keys) {
            Boolean granted = map.get(key);

            if (key.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                    || key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                if (granted != null && granted) {
                    grantedCount++;
                }
                storagePermFound = true;
            }
        }

        // Both permissions must be granted: for example, READ granted and WRITE refused gives a
        // count of 1, so the refusal is recorded instead. If neither key is in the map, nothing is
        // recorded.
        if (grantedCount == 2) {
            ((TextView) cropActivity.binding.selectButton).performClick();
        } else if (storagePermFound) {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
