/*
 * Receives progress updates for a novel video task. It first maps the task status onto a page
 * event. It then finds the matching row in the history adapter, copies the new state into that row
 * and redraws only that row. A row whose status has not changed is left alone.
 */
package com.prilabex.libainovel.fragments;

import android.text.TextUtils;

import sytevo.PageEventCode;
import app.novel.history.VideoHistoryAdapter;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.libainovel.manage.NovelManage;

import java.util.List;

public final class ScheduleUpdateListener implements NovelManage.TaskScheduleListener{
    public final TweetHistoryFragment fragment;

    public ScheduleUpdateListener(TweetHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public final void onScheduleUpdate(final VideoScheduleBean currentTask) {
        // Status 0 or 50 counts as making and 100 as success. Every other value is sent as a
        // failure.
        if (currentTask.taskStatus == 0 || currentTask.taskStatus == 50) {
            fragment.sharedViewModel.sendEvent(PageEventCode.NovelMaking);
        }else if (currentTask.taskStatus == 100){
            fragment.sharedViewModel.sendEvent(PageEventCode.NovelSuccess);
        }else{
            fragment.sharedViewModel.sendEvent(PageEventCode.NovelMakeFail);
        }
        VideoHistoryAdapter adapter = fragment.adapter;
        List<VideoDetailEntity> datas = adapter.items;
        // The scan stops at the first row whose taskId matches. Rows with other ids are never
        // changed.
        for (int i = 0; i < datas.size(); i++) {
            VideoDetailEntity task = datas.get(i);
            if (task.taskId.equals(currentTask.taskId)) {
                // A row still at 50 with the same cover image needs no redraw, so the loop breaks.
                if (task.taskStatus == 50 && task.taskStatus == currentTask.taskStatus && !TextUtils.isEmpty(task.videoCover)) {
                    if (task.videoCover.equals(currentTask.scheduleImgUrl)) {
                        break;
                    }
                }
                // A row still at 0 also needs no redraw.
                if (task.taskStatus == 0 && task.taskStatus == currentTask.taskStatus) {
                    break;
                }
                // Otherwise status, fail reason, retry flag, URL and cover are copied from the
                // update, and only row i is refreshed.
                task.taskStatus = currentTask.taskStatus;
                task.failReason = currentTask.failReason;
                task.canRetry = currentTask.canRetry;
                task.videoUrl = currentTask.videoUrl;
                task.videoCover = currentTask.scheduleImgUrl;
                adapter.notifyItemChangedOnMain(i);
                return;
            }
        }
    }
}
