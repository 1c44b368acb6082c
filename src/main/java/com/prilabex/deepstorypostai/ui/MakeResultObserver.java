/*
 * Handles each generation-progress response for a mix-video task. It parses the schedule, records
 * failure or success through MixVideoTaskManager, and swaps the failed, progress and result
 * layouts. On success it requests the book details and downloads the video when the stored task
 * has no local path. It then reloads the task from UserManage, refreshes the title and text, and
 * posts a MakeResultUpdater on the UI thread.
 */
package com.prilabex.deepstorypostai.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.UserManage;

import app.callbacks.StringHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.deepstorypostai.manage.MixVideoTaskManager;
import json.JsonObject;
import json.JsonParser;

/**
 * 监听生成进度
 */
public final class MakeResultObserver implements Observer {
    public final AiVideoMakeResultActivity activity;

    public MakeResultObserver(AiVideoMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String result = (String) o;
        JsonObject ret = JsonParser.parse(result);
        int code = ret.getInteger("code");
        String msg = ret.getString("msg");
        // Any code other than 1 is ignored, so the screen keeps its current state.
        if (code == 1) {
            // Replaces the screen's schedule. The branches below and the title update read this
            // new value.
            activity.scheduleEntity = (MixVideoScheduleEntity) StringHelper.parseObject(MixVideoScheduleEntity.class, ret.getString("result"));
            if (activity.scheduleEntity.getIsFailed()) {
                String taskId = activity.taskEntity.taskID;
                // The response msg is saved together with the numeric status as the task's failure
                // reason.
                int taskStatus = CommonUtils.toInt(activity.scheduleEntity.getTaskStatus());
                //将任务的状态，任务失败的原因保存起来
                MixVideoTaskManager.markTaskFailed(taskStatus, taskId, msg);
                //生成失败
                activity.binding.resultLayout.setVisibility(View.GONE);
                activity.binding.failedLayout.setVisibility(View.VISIBLE);
            } else if (activity.scheduleEntity.getIsSuccess()) {
                //请求图书详情
                int bookId = activity.scheduleEntity.bookId;
                // A bookId of 0 or less means there is no book to request.
                if (bookId > 0) {
                    activity.videoViewModel.requestBookDetail(bookId);
                }
                //生成成功
                String taskId = activity.taskEntity.taskID;
                int taskStatus = CommonUtils.toInt(activity.scheduleEntity.getTaskStatus());
                MixVideoTaskManager.handleMixResult(taskId, taskStatus, activity.scheduleEntity);
                // The task is looked up again after handleMixResult, so the videoPath check reads
                // the stored copy, not the screen's copy.
                TaskEntity entity = UserManage.findTaskById(activity.taskEntity.taskID);
                // Only a task without a local video path triggers a download, so reruns of this
                // observer do not download twice.
                if (TextUtils.isEmpty(entity.videoPath)) {
                    String videoUrl = activity.scheduleEntity.videoUrl;
                    DetailSaveFailCallback callback = new DetailSaveFailCallback(activity);
                    MixVideoTaskManager.downloadResultVideo(entity, callback, videoUrl);
                }
                activity.binding.progressLayout.setVisibility(View.GONE);
                activity.binding.resultLayout.setVisibility(View.VISIBLE);
                activity.binding.failedLayout.setVisibility(View.GONE);
            }

            // Runs for failed, successful and still-running schedules alike, refreshing the
            // screen's task from storage.
            activity.taskEntity = UserManage.findTaskById(activity.taskEntity.taskID);
            // The title holds at most 36 characters. A 50-character text shows its first 36, and a
            // 20-character text shows whole.
            activity.binding.titleBar.setPageTitle(activity.scheduleEntity.text.length() > 36
                    ? activity.scheduleEntity.text.substring(0, 36)
                    : activity.scheduleEntity.text);
            activity.binding.tvContent.setText(activity.scheduleEntity.text);

            //状态更新
            String taskId = activity.taskEntity.taskID;
            activity.binding.statusLayout.setVisibility(View.GONE);
            TaskEntity entity = UserManage.findTaskById(taskId);
            // The updater is posted only when the task is still stored.
            if (entity != null) {
                activity.runOnUiThread(new MakeResultUpdater(activity, entity));
            }
        }
    }
}
