/*
 * Handles a video playback failure on one of two inspiration screens, chosen by kind. Each branch
 * casts the stored activity, hides its loading indicator, shows a playback failure toast and logs
 * an event. The event carries the URL-encoded video URL and the error and extra codes. Kind 0 logs
 * under inspirationVideoSingOrDance using the url field; every other kind logs under
 * inspirationVideoPlay using videoUrl.
 */
package com.prilabex.deepstorypostai.ui;

import android.widget.Toast;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import app.activity.AppBootstrap;
import app.drm.DrmUtils;

public final class PlayFailRunnable implements Runnable {
    public final BaseBindActivity activity;
    /**
     * Error and extra codes from the player, passed unchanged into the logged event.
     */
    public final int errorCode;
    public final int extra;

    /**
     * kind 0 expects an CalnoVikDanceInspirationActivity and any other value an
     * AiVideoInspirationActivity. A mismatched activity throws ClassCastException.
     */
    public PlayFailRunnable(BaseBindActivity activity, int errorCode, int extra, int i) {
        this.kind = i;
        this.activity = activity;
        this.errorCode = errorCode;
        this.extra = extra;
    }
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
        CalnoVikDanceInspirationActivity singDanceActivity = (CalnoVikDanceInspirationActivity) this.activity;
        int i = this.errorCode;
        int i2 = this.extra;

        int i3 = CalnoVikDanceInspirationActivity.UNUSED_INT;
        singDanceActivity.hideLoading();
        // The toast uses the current activity from AppBootstrap as its context, not the stored
        // screen.
        Toast.makeText(AppBootstrap.getCurrentActivity(), "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
        UserManage.logEvent(AppBootstrap.app, "inspirationVideoSingOrDance", DrmUtils.newBuilder("&msg=playFail&url=").append(CommonUtils.urlEncode(singDanceActivity.url)).append("&error=").append(i).append("&extra=").append(i2).toString());

                break;
            default:
        AiVideoInspirationActivity inspirationActivity = (AiVideoInspirationActivity) this.activity;
        int i4 = this.errorCode;
        int i5 = this.extra;

        int i6 = AiVideoInspirationActivity.UNUSED_INT;
        inspirationActivity.hideLoading();
        Toast.makeText(AppBootstrap.getCurrentActivity(), "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
        UserManage.logEvent(AppBootstrap.app, "inspirationVideoPlay", DrmUtils.newBuilder("&msg=playFail&url=").append(CommonUtils.urlEncode(inspirationActivity.videoUrl)).append("&error=").append(i4).append("&extra=").append(i5).toString());

                break;
        }
    }
}
