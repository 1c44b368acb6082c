/*
 * Opens the board change list screen for a video detail item's task when tapped, except while the
 * adapter is in select mode. A task id that UserManage cannot find is first saved from the detail
 * entity, so the task is stored before the screen is launched with that id.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

import app.activity.AppBootstrap;

public final class VideoDetailEditClickListener implements View.OnClickListener {

    public final VideoDetailAdapter2 adapter;
    public final VideoDetailEntity entity;

    public VideoDetailEditClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.adapter.selectMode) {
            VideoDetailEntity videoEntity = this.entity;
            // Store the task locally first if it is not known yet
            if (UserManage.findTaskById(videoEntity.taskId) == null) {
                VideoManage.saveTaskFromDetail(videoEntity);
            }

            // The launch uses whatever activity AppBootstrap reports as current, not a context
            // held by the adapter.
            AiChangeBoardListActivityV2.launch(AppBootstrap.getCurrentActivity(), videoEntity.taskId);
        }
    }
}
