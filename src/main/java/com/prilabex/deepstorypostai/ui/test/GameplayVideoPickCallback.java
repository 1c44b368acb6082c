/*
 * Handles the result of picking a gameplay video. On success it resolves the file path and records
 * it, makes a thumbnail and has it saved as a cover image through CoverUrlCallback, then plays the
 * video muted and looping in the activity's gameplay view. Loading is shown from the start of the
 * handler to its end.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.FileUtils;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;

public final class GameplayVideoPickCallback implements ActivityResultCallback {
    public final InspirationTestActivity activity;

    public GameplayVideoPickCallback(InspirationTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object output) {
        ActivityResult result = (ActivityResult) output;

        // -1 is Android's RESULT_OK; a cancelled or failed pick leaves data and views unchanged.
        if (result.getResultCode() == -1) {
            this.activity.showLoading();
            Uri uri = result.getData().getData();
            String videoPath = FileUtils.getPathFromUri(uri);

            this.activity.inspirationData.inspirationDemoBean.compressGameplayVideoUrl = videoPath;
            Bitmap thumbnail = VideoManager.getInstance().getThumbnail(videoPath);
            String dirPath = FileUtils.getDirPath(this.activity, "ai_inspiration");
            // The current time in milliseconds gives each cover a new name in the ai_inspiration
            // directory.
            String fileName = System.currentTimeMillis()+".jpg";
            String coverPath = new File(dirPath, fileName).getPath();

            // The callback holds this object so it can reach the activity and write the cover URL.
            FileUtils.saveBitmap(thumbnail, new CoverUrlCallback(this), coverPath);
            // Saves the video path right away; CoverUrlCallback.onSaved saves again once the cover
            // URL is stored.
            this.activity.saveInspirationData();

            // Mute, URL, scale type and looping are all set before start so playback begins with
            // them.
            this.activity.binding.gameplayVideoView.setMute(true);
            this.activity.binding.gameplayVideoView.setUrl(videoPath);
            this.activity.binding.gameplayVideoView.setScreenScaleType(5);
            this.activity.binding.gameplayVideoView.setLooping(true);
            this.activity.binding.gameplayVideoView.start();
            this.activity.hideLoading();
        }
    }
}
