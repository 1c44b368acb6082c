/*
 * Handles a video playback error on the image-video inspiration screen. It hides loading, shows a
 * failure toast on the foreground activity, and logs an inspirationVideoPlay event with the video
 * URL and the player's error and extra codes.
 */
package com.prilabex.deepstorypostai.ui;

import app.drm.DrmUtils;

import android.widget.Toast;

import app.activity.AppBootstrap;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;


public final class VideoPlayFailTask implements Runnable {
    public final int errorCode;
    public final int extraCode;
    public final AiImageVideoInspirationActivity activity;

    public VideoPlayFailTask(AiImageVideoInspirationActivity activity, int errorCode, int extraCode) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.extraCode = extraCode;
    }

    @Override
    public final void run() {
        AiImageVideoInspirationActivity activity = this.activity;
        activity.hideLoading();
        Toast.makeText(AppBootstrap.getCurrentActivity(),
                "\u89c6\u9891\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        // The URL is URL-encoded because it sits inside a parameter string; for example, errorCode
        // 1 and extraCode 2 end the string with "&error=1&extra=2".
        UserManage.logEvent(AppBootstrap.app, "inspirationVideoPlay",
                DrmUtils.toStringBuilder("&msg=playFail&url=").append(CommonUtils.urlEncode(activity.videoUrl))
                        .append("&error=").append(errorCode)
                        .append("&extra=").append(extraCode).toString());
    }
}
