/*
 * Receives the result map of a storage permission request for AiImgVideoBFragment2. When access
 * was granted, it clicks the album button that started the request again: a clickSource of 0 picks
 * the left button and any other value the right. A denial is recorded through AppPrefs instead.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;
import java.util.Set;

/**
 * 存储权限回调
 */
public final class StoragePermResultCallback implements ActivityResultCallback {

    public final AiImgVideoBFragment2 fragment;

    public StoragePermResultCallback(AiImgVideoBFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        Map<String, Boolean> results = (Map<String, Boolean>) o;
        Set<String> keys = results.keySet();
        int count2 = 0;

        // On API 33 and above only READ_MEDIA_IMAGES matters: true clicks and returns at once,
        // false or null records a denial, and a map without that key does nothing.
        if (Build.VERSION.SDK_INT >= 33) {
            for (String key : keys) {
                if (key.equals("android.permission.READ_MEDIA_IMAGES")) {
                    if (results.get(key) != null && results.get(key).booleanValue()) {
                        if (fragment.clickSource == 0) {
                            fragment.binding.selectDoubleLeftAlbumBtn.performClick();
                        } else {
                            fragment.binding.selectDoubleRightAlbumBtn.performClick();
                        }
                        return;
                    } else {
                        AppPrefs.setStorePermissionDenied();
                    }
                }
            }
        } else {
            for (String key : keys) {
                if ((key.equals("android.permission.READ_EXTERNAL_STORAGE") || key.equals("android.permission.WRITE_EXTERNAL_STORAGE")) && results.get(key) != null) {
                    if (results.get(key).booleanValue()) {
                        count2++;
                    }
                }
            }
            // Below API 33 both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be present
            // and true; one grant of two gives count2 of 1 and records a denial.
            if (count2 == 2) {
                if (fragment.clickSource == 0) {
                    fragment.binding.selectDoubleLeftAlbumBtn.performClick();
                } else {
                    fragment.binding.selectDoubleRightAlbumBtn.performClick();
                }
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
