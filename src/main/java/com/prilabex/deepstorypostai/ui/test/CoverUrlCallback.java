/*
 * Receives the saved cover image path for a picked gameplay video, stores it on the activity's
 * inspiration data and saves that data.
 */
package com.prilabex.deepstorypostai.ui.test;

import com.prilabex.baselib.utils.FileUtils;

public final class CoverUrlCallback implements FileUtils.BitmapSaveCallback {
    public final GameplayVideoPickCallback videoPickCallback;

    public CoverUrlCallback(GameplayVideoPickCallback videoPickCallback) {
        this.videoPickCallback = videoPickCallback;
    }

    @Override
    public final void onSaved(String gameplayCoverUrl) {
        this.videoPickCallback.activity.inspirationData.inspirationDemoBean.gameplayCoverUrl = gameplayCoverUrl;
        // Saving after the URL is set makes the stored data include the cover path.
        this.videoPickCallback.activity.saveInspirationData();
    }
}
