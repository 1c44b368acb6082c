/*
 * Opens the board-change task list for a video's task from a VideoDetailAdapter item. It makes
 * sure the task is stored locally before launching AiChangeBoardListActivityV2 from the current
 * activity.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.ui.boardchange.AiChangeBoardListActivityV2;

import app.activity.AppBootstrap;

public final class VideoTaskClickListener implements View.OnClickListener {
    public final VideoDetailEntity video;
    public final VideoDetailAdapter adapter;

    public VideoTaskClickListener(VideoDetailAdapter adapter, VideoDetailEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        // A true result from checkNetworkAndNotify stops the click, and this check runs before the
        // select-mode check.
        if (CommonUtils.checkNetworkAndNotify()) return;
        if (adapter.selectMode) return;
        // When no stored task matches taskId, one is saved from the video details before the
        // launch.
        if (UserManage.findTaskById(video.taskId) == null) {
            VideoManage.saveTaskFromDetail(video);
        }
        AiChangeBoardListActivityV2.launch(AppBootstrap.getCurrentActivity(), video.taskId);
    }
}
