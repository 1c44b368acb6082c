/*
 * Handles a single schedule query made when resuming a task, reporting to
 * VideoManage.updateListener instead of polling again. A network failure reports
 * onFinished(false). A code other than 1 shows the server message, if there is one, through
 * DispatchRunnable on the UI thread. A failed generation marks the task failed and reports whether
 * a prompt message came back; a successful one updates the stored task and hands the bean to
 * onSchedule. Any other status leaves the listener uncalled, and so do exceptions, which are
 * reported as query_schedule errors.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.text.TextUtils;

import app.activity.AppBootstrap;
import app.camera.DispatchRunnable;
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

public final class ResumeScheduleCallback implements Callback {
    /**
     * Task being resumed; its taskID keys every update below.
     */
    public final TaskEntity taskEntity;

    public ResumeScheduleCallback(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        VideoManage.ScheduleUpdateListener resumeListener = VideoManage.updateListener;
        if (resumeListener != null) {
            resumeListener.onFinished(false);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            String string = response.body().string();
            String str = taskEntity.taskID;
            com.alibaba.fastjson.JSONObject parse = com.alibaba.fastjson.JSON.parseObject(string);
            // The comparison unboxes the Integer, so a missing code throws and is caught below.
            if (parse.getInteger("code") != 1) {
                String string2 = parse.getString("msg");
                if (!TextUtils.isEmpty(string2)) {
                    Activity currentActivity = AppBootstrap.getCurrentActivity();
                    currentActivity.runOnUiThread(new DispatchRunnable(currentActivity, 21, string2));
                    return;
                }
                return;
            }
            String string3 = parse.getString("result");
            VideoScheduleBean videoScheduleBean = new JsonParser().fromJson(string3, VideoScheduleBean.class);
            String videoSize = videoScheduleBean.videoSize;
            if (videoScheduleBean.getIsBornFailed()) {
                String promptContent = videoScheduleBean.getPromptContent();
                // The prompt text is stored with the failure, and the flag given to onFinished is
                // true only when that text is non-empty.
                VideoManage.markTaskFailed(CommonUtils.toInt(videoScheduleBean.taskStatus), taskEntity.taskID, promptContent);
                VideoManage.ScheduleUpdateListener resumeListener = VideoManage.updateListener;
                if (resumeListener != null) {
                    resumeListener.onFinished(!TextUtils.isEmpty(promptContent));
                }
            } else if (videoScheduleBean.getIsBornSuccess()) {
                // Passes false as the last argument, where the polling callback passes true, and
                // records the AI video tab as the last function to finish.
                VideoManage.updateTaskFromSchedule(taskEntity.taskID, CommonUtils.toInt(videoScheduleBean.taskStatus), videoScheduleBean, false);
                AppPrefs.setHistoryTaskFinishLastFunction(HomeTab.AI_VIDEO.id);
                VideoManage.ScheduleUpdateListener resumeListener = VideoManage.updateListener;
                if (resumeListener != null) {
                    resumeListener.onSchedule(videoScheduleBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("query_schedule", e.getMessage());
        }
    }
}
