package com.prilabex.deepstorypostai.ui.trailer;

import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.AppPrefs;

import java.util.Map;

/**
 * Answer to the storage permission the trailer player asked for to save the video: granted saves
 * it, refused is remembered (later saves point to the settings).
 */
public final class VideoPlayPermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final AiTrailerVideoPlayActivity activity;

    public VideoPlayPermissionCallback(AiTrailerVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        boolean granted = !result.isEmpty();
        for (Boolean value : result.values()) {
            granted &= Boolean.TRUE.equals(value);
        }
        if (granted) {
            activity.saveVideoToAlbum();
        } else {
            AppPrefs.setStorePermissionDenied();
        }
    }
}
