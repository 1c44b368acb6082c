/*
 * Reports a failed save of the result video from the detail screen. The report carries the
 * URL-encoded message from the task manager and the video URL of the activity's schedule entity,
 * and it is sent under the saveFail event.
 */
package com.prilabex.deepstorypostai.ui;

import android.app.Application;

import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;

import app.activity.AppBootstrap;
import app.drm.DrmUtils;

public final class DetailSaveFailCallback implements MixVideoTaskManager.MixResultCallback {
    public final AiVideoMakeResultActivity activity;

    public DetailSaveFailCallback(AiVideoMakeResultActivity aiVideoMakeResultActivity) {
        this.activity = aiVideoMakeResultActivity;
    }

    @Override
    public final void onResult(int i, String str) {
        Application app = AppBootstrap.app;
        StringBuilder builder = DrmUtils.newBuilder("&way=detailSaveVideo&msg=").append(CommonUtils.urlEncode(str))
                .append("&url=");
        DrmUtils.appendAndReport(this.activity.scheduleEntity.videoUrl, builder, app, "saveFail");
    }
}
