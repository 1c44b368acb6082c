/*
 * Handles the storage permission result for AiImgVideoThreeFragment. On success it replays the
 * click on the album button of the slot held in pendingImgSlot. On Android 13 and later only the
 * media-images permission counts; on older versions both read and write storage must be granted. A
 * refusal is recorded with AppPrefs.setStorePermissionDenied.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.activity.result.ActivityResultCallback;
import android.Manifest;
import android.os.Build;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

public final class ThreeFragmentPermResultCallback implements ActivityResultCallback {
    public final AiImgVideoThreeFragment f;
    public ThreeFragmentPermResultCallback(AiImgVideoThreeFragment f) { this.f = f; }

    @Override
    public final void onActivityResult(Object o) {
        Map<String, Boolean> result = (Map<String, Boolean>) o;
        Set<String> keySet = result.keySet();
        int passCount = 0;
        // TIRAMISU is API level 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //Android 13
            for (String key : keySet) {
                if (key.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    Boolean agree = result.get(key);
                    if (agree != null && agree) {
                        // Slot 0 is the left button and slot 1 the middle one; any other value
                        // falls through to the right button.
                        if (f.pendingImgSlot == 0) {
                            f.binding.selectThirdLeftAlbumBtn.performClick();
                        } else if (f.pendingImgSlot == 1) {
                            f.binding.selectThirdMiddleAlbumBtn.performClick();
                        } else {
                            f.binding.selectThirdRightAlbumBtn.performClick();
                        }
                        // Returning here ends the loop once the click has been replayed. A map
                        // without the media-images key does nothing at all, not even record a
                        // denial.
                        return;
                    }
                    AppPrefs.setStorePermissionDenied();
                }
            }
        } else {
            for (String key : keySet) {
                //获取请求结果
                Boolean agree = result.get(key);
                if (key.equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        key.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (agree != null && agree) {
                        passCount++;
                    }
                }
            }
            // Both keys must be granted. For example, read granted and write refused gives 1,
            // which records a denial and replays no click.
            if (passCount == 2) {
                if (f.pendingImgSlot == 0) {
                    f.binding.selectThirdLeftAlbumBtn.performClick();
                } else if (f.pendingImgSlot == 1) {
                    f.binding.selectThirdMiddleAlbumBtn.performClick();
                } else {
                    f.binding.selectThirdRightAlbumBtn.performClick();
                }
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
