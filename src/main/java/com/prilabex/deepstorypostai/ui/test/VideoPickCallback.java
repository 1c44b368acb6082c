/*
 * Handles a picked result video. On success it resolves the path, stores it as the inspiration's
 * result video, saves the data and plays the video muted and looping in the result video view,
 * with loading shown in between.
 */
package com.prilabex.deepstorypostai.ui.test;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prilabex.baselib.utils.FileUtils;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPickCallback implements ActivityResultCallback {
     public final InspirationTestActivity activity;

     public VideoPickCallback(InspirationTestActivity activity) {
          this.activity = activity;
     }

     @Override
     public final void onActivityResult(Object output) {
          ActivityResult result = (ActivityResult) output;
          // -1 is RESULT_OK; any other code leaves data and view untouched.
          if (result.getResultCode() == -1) {
               this.activity.showLoading();
               Uri uri = result.getData().getData();
               String videoPath = FileUtils.getPathFromUri(uri);

               this.activity.inspirationData.videoResultPath = videoPath;
               // Saved before playback starts, so the stored path does not depend on the player.
               this.activity.saveInspirationData();

               // Mute, URL, scale type and looping are set before start so playback begins with
               // them.
               this.activity.binding.resultVideoView.setMute(true);
               this.activity.binding.resultVideoView.setUrl(videoPath);
               this.activity.binding.resultVideoView.setScreenScaleType(5);
               this.activity.binding.resultVideoView.setLooping(true);
               this.activity.binding.resultVideoView.start();
               this.activity.hideLoading();
          }
     }
}
