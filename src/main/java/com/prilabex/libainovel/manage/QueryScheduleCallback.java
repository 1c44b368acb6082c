/*
 * Handles the server's reply to one schedule query for a polling task and decides whether polling
 * goes on. A network failure, a code other than 1, or any thrown exception hands the task ID back
 * to NovelManage.scheduleNextQuery and reports an error. A result that parses to null only
 * reschedules. A parsed result goes to one of three branches by its born-failed and born-success
 * flags. Only the in-progress branch queries again. The two final branches record the outcome in
 * NovelManage and clear the shared NovelManage.scheduleHandler queue. Every parsed branch passes
 * the same bean to NovelManage.scheduleListener when it is set.
 */
package com.prilabex.libainovel.manage;

import android.os.Handler;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libainovel.fragments.ScheduleUpdateListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import sytevo.HomeTab;
import json.JsonObject;
import json.JsonParser;

/**
 * OkHttp callback that queries the video schedule of a task.
 * <p>
 * Responsibilities:
 * - Parse server response and convert to {@link VideoScheduleBean}
 * - Decide if task is still running, succeeded or failed
 * - Forward the result to {@link NovelManage} and notify its schedule listener
 * - Report completed/failed events
 */
public final class QueryScheduleCallback implements Callback {
    /**
     * The task entity tied to this callback
     */
    public final TaskEntity pollingTask;

    public QueryScheduleCallback(TaskEntity pollingTask) {
        this.pollingTask = pollingTask;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Rescheduling comes before reporting, so a transport error never ends polling; the report
        // carries only the exception's message.
        NovelManage.scheduleNextQuery(pollingTask.taskID);
        UserManage.reportRequestError("query_schedule", e.getMessage());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // An OkHttp body can be read only once, so the raw text is kept in res and reused for
            // the failure log and the error report.
            String res = response.body().string();
            String taskId = pollingTask.taskID;
            JsonObject root = JsonParser.parse(res);
            int code = root.getInteger("code");
            // Only code 1 counts as a usable reply; any other value, such as 0 or 2, takes the
            // else branch, which reschedules and reports the raw body.
            if (code == 1) {
                // get json data
                String result = root.getString("result");
                VideoScheduleBean videoScheduleBean = JsonParser.fromJson(VideoScheduleBean.class, result);
                // A null bean reschedules quietly, with no error report and no listener call.
                if (videoScheduleBean == null) {
                    NovelManage.scheduleNextQuery(pollingTask.taskID);
                    return;
                }
                // The bean is stamped with the polling task's ID, so NovelManage and the listener
                // both receive a bean that names its task.
                videoScheduleBean.taskId = pollingTask.taskID;
                // Failure is checked before success, so a bean with both flags set is handled as
                // failed.
                if (videoScheduleBean.getIsBornFailed()) {
                    // Server reported a born failure
                    UserManage.logEvent(AppBootstrap.app, "querySchedule", "&status=fail&taskId=" + pollingTask.taskID + "&param=" + CommonUtils.urlEncode(res));
                    final String promptContent = videoScheduleBean.getPromptContent();
                    final String taskIdCopy = pollingTask.taskID;
                    final int statusValue = CommonUtils.toInt(videoScheduleBean.taskStatus);
                    NovelManage.onTaskFailed(statusValue, taskIdCopy, promptContent);
                    Handler h = NovelManage.scheduleHandler;
                    // removeCallbacksAndMessages(null) drops every pending post and message on
                    // this handler, not only this task's, so nothing already queued there runs
                    // after the outcome.
                    if (h != null) {
                        h.removeCallbacksAndMessages(null);
                    }
                    if (NovelManage.scheduleListener != null) {
                        ((ScheduleUpdateListener) NovelManage.scheduleListener).onScheduleUpdate(videoScheduleBean);
                    }
                } else if (videoScheduleBean.getIsBornSuccess()) {
                    // Server reported success for born video
                    UserManage.logEvent(AppBootstrap.app, "querySchedule",
                            "&status=success&taskId=" + pollingTask.taskID + "&param=" + CommonUtils.urlEncode(videoScheduleBean.videoUrl));
                    NovelManage.onTaskSucceeded(pollingTask.taskID,
                            CommonUtils.toInt(videoScheduleBean.taskStatus), videoScheduleBean);
                    Handler h = NovelManage.scheduleHandler;
                    if (h != null) {
                        h.removeCallbacksAndMessages(null);
                    }
                    // After a success, AppPrefs records the AI video tab ID as the last finished
                    // function, before the listener is told.
                    AppPrefs.setHistoryTaskFinishLastFunction(HomeTab.AI_VIDEO.id);
                    if (NovelManage.scheduleListener != null) {
                        ((ScheduleUpdateListener) NovelManage.scheduleListener).onScheduleUpdate(videoScheduleBean);
                    }
                } else {
                    // Neither success nor failed - update schedule and query again
                    NovelManage.updateTaskSchedule(videoScheduleBean, pollingTask.taskID);
                    // The schedule is updated before the next query is queued, and the listener
                    // sees the bean only after both steps.
                    NovelManage.scheduleNextQuery(pollingTask.taskID);
                    if (NovelManage.scheduleListener != null) {
                        ((ScheduleUpdateListener) NovelManage.scheduleListener).onScheduleUpdate(videoScheduleBean);
                    }
                }
            } else {
                // Server returned non-success code
                NovelManage.scheduleNextQuery(pollingTask.taskID);
                // The detail report is always tagged &code=0, whatever code the server sent, and
                // carries the full response body.
                UserManage.reportRequestErrorDetail("query_schedule", res, "&code=0");
            }
        } catch (Exception e) {
            // Any parse error or unexpected error lead to failure handling
            e.printStackTrace();
            // Any exception lands here, including parse errors and anything thrown by NovelManage
            // or the listener inside a branch. It reschedules even when a final branch had already
            // begun.
            NovelManage.scheduleNextQuery(pollingTask.taskID);
            UserManage.reportRequestError("query_schedule", e.getMessage());
        }
    }
}
