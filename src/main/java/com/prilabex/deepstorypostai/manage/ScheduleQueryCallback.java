/*
 * Polling callback for a task's generation schedule. Network errors, codes other than 1, null
 * results and exceptions all call VideoManage.scheduleQuery again for the same task, so polling
 * continues until the server reports failure or success. On either of those outcomes it stores the
 * result and removes every pending callback and message on VideoManage.messageHandler. It then
 * notifies VideoManage.scheduleListener and posts a fresh ProgressTicker to move the display to
 * its final value. While the task is still in progress it stores the new schedule, queues the next
 * query, reports the update, and posts a ticker only when none is running.
 */
package com.prilabex.deepstorypostai.manage;

import android.os.Handler;
import android.text.TextUtils;

import app.activity.AppBootstrap;
import app.user.JsonParser;
import sytevo.HomeTab;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ScheduleQueryCallback implements Callback {
    /**
     * Task being polled; only its taskID is read.
     */
    public final TaskEntity taskEntity;

    public ScheduleQueryCallback(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        VideoManage.scheduleQuery(taskEntity.taskID);
        UserManage.reportRequestError("query_schedule", iOException.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            String str = taskEntity.taskID;
            com.alibaba.fastjson.JSONObject parse = com.alibaba.fastjson.JSON.parseObject(string);
            // intValue() on a missing code throws, and the catch block turns that into another
            // query.
            if (parse.getInteger("code").intValue() != 1) {
                VideoManage.scheduleQuery(taskEntity.taskID);
                UserManage.reportRequestErrorDetail("query_schedule", string, "&code=0");
                return;
            }
            String string2 = parse.getString("result");
            VideoScheduleBean videoScheduleBean = new JsonParser().fromJson(string2, VideoScheduleBean.class);
            // A null bean is treated as a transient error and the query is simply repeated.
            if (videoScheduleBean == null) {
                VideoManage.scheduleQuery(taskEntity.taskID);
                return;
            }
            if (videoScheduleBean.getIsBornFailed()) {
                // The raw response is URL-encoded so it fits into the query-style event string.
                UserManage.logEvent(AppBootstrap.app, "querySchedule", "&status=fail&taskId=" + taskEntity.taskID + "&param=" + CommonUtils.urlEncode(string));
                String promptContent = videoScheduleBean.getPromptContent();
                VideoManage.markTaskFailed(CommonUtils.toInt(videoScheduleBean.taskStatus), taskEntity.taskID, promptContent);
                Handler handler = VideoManage.messageHandler;
                if (handler != null) {
                    // Cleared before the final ticker is posted, so an older ticker cannot keep
                    // stepping the display.
                    handler.removeCallbacksAndMessages(null);
                }
                VideoManage.ScheduleListener scheduleListener = VideoManage.scheduleListener;
                if (scheduleListener != null) {
                    scheduleListener.onFinished(!TextUtils.isEmpty(promptContent));
                }
                String str2 = taskEntity.taskID;
                // The flag is set just before the check, so a final ticker is posted here every
                // time; clearing it marks a ticker as running.
                VideoManage.isScheduleActive = true;
                if (VideoManage.isScheduleActive) {
                    VideoManage.isScheduleActive = false;
                    VideoManage.messageHandler.postDelayed(new ProgressTicker(str2), 100L);
                }
            } else if (videoScheduleBean.getIsBornSuccess()) {
                UserManage.logEvent(AppBootstrap.app, "querySchedule", "&status=success&taskId=" + taskEntity.taskID + "&param=" + CommonUtils.urlEncode(videoScheduleBean.videoUrl));
                // Passes true as the last argument, where the resume path passes false.
                VideoManage.updateTaskFromSchedule(taskEntity.taskID, CommonUtils.toInt(videoScheduleBean.taskStatus), videoScheduleBean, true);
                Handler handler = VideoManage.messageHandler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                AppPrefs.setHistoryTaskFinishLastFunction(HomeTab.AI_VIDEO.id);
                VideoManage.ScheduleListener scheduleListener = VideoManage.scheduleListener;
                if (scheduleListener != null) {
                    scheduleListener.onSchedule(videoScheduleBean);
                }
                String str3 = taskEntity.taskID;
                VideoManage.isScheduleActive = true;
                if (VideoManage.isScheduleActive) {
                    VideoManage.isScheduleActive = false;
                    VideoManage.messageHandler.postDelayed(new ProgressTicker(str3), 100L);
                }
            } else {
                // Stores the received schedule for the task, then queues the next poll.
                VideoManage.setScheduleImpl(videoScheduleBean, taskEntity.taskID);
                VideoManage.scheduleQuery(taskEntity.taskID);
                VideoManage.ScheduleListener scheduleListener = VideoManage.scheduleListener;
                if (scheduleListener != null) {
                    scheduleListener.onScheduleUpdated(videoScheduleBean);
                }
                String str4 = taskEntity.taskID;
                // Posts only when the flag shows no ticker is running, so repeated polls do not
                // stack tickers; the ticker sets the flag back to true when it stops.
                if (VideoManage.isScheduleActive) {
                    VideoManage.isScheduleActive = false;
                    VideoManage.messageHandler.postDelayed(new ProgressTicker(str4), 100L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from reading or parsing also keep polling going.
            VideoManage.scheduleQuery(taskEntity.taskID);
            UserManage.reportRequestError("query_schedule", e.getMessage());
        }
    }
}
