/*
 * Polls the server for mix-video progress and keeps the local TaskEntity in step. querySchedule
 * sends the current progress and task id. On a network failure it retries after 3 s, and the reply
 * is routed by status. A task being made or finished goes through schedulePoll, which works out
 * the poll interval and progress rate, saves them and posts a VideoProgressUpdater on the
 * main-thread handler. A failed task is marked through markFailed. The listener, handler, pollTask
 * and progress are static and shared by every caller, so only one poll chain is meant to run at a
 * time.
 */
package com.prilabex.libainovel.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.presenters.ToastMessageTask;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.libainovel.fragments.MixVideoStatusUpdater;
import json.JsonObject;
import json.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class MixVideoPoller {

    /**
     * Set by HistoryLoadObserver and cast to MixVideoStatusUpdater each time an update is
     * delivered.
     */
    public static ScheduleListener listener;
    /**
     * Uses the main looper, so retries and progress steps all run on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static VideoProgressUpdater pollTask;
    /**
     * Callers reset this to 0 before a new query, and schedulePoll sets it to the task's stored
     * integer progress.
     */
    public static float progress = 0;

    public interface ScheduleListener {

    }

    /**
     * Multiplies the decimal string by UserManage.limit1000 and truncates the result. For example,
     * "0.5" becomes half of limit1000 with any fraction dropped. This is the reverse of the
     * division in querySchedule.
     */
    public static int scaleToInt(String str) {
        return CommonUtils.toBigDecimal(str).multiply(CommonUtils.toBigDecimal(UserManage.limit1000)).intValue();
    }

    // 查询混剪视频进度
    public static void querySchedule(final TaskEntity task) {
        // Stored progress is an integer in limit1000 units, so it is divided back to a decimal
        // before being sent.
        DataService.queryMixSchedule(CommonUtils.toBigDecimal(task.schedule).divide(CommonUtils.toBigDecimal(UserManage.limit1000)).toString(), task.taskID, new Callback()  {
            @Override
            public void onFailure(Call call, final IOException e) {
                UserManage.reportRequestError("query_schedule", e.getMessage());
                Activity activity = AppBootstrap.getCurrentActivity();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                handler.postDelayed(() -> querySchedule(task), 3000);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any exception while reading or parsing the reply is caught and printed, and
                    // in that case no further poll is posted.
                    String info = response.body().string();
                    JsonObject out = JsonParser.parseObject(info);
                    Integer code = out.getInteger("code");
                    String message = out.getString("msg");
                    // A code other than 1 shows a toast and reports the reply, and it posts no
                    // further poll.
                    if (code != 1) {
                        Activity currentActivity = AppBootstrap.getCurrentActivity();
                        currentActivity.runOnUiThread(new ToastMessageTask(currentActivity, 3));
                        UserManage.reportRequestErrorDetail("query_schedule", info, "&code=0");
                    } else {
                        String jsonResult = out.getString("result");
                        MixVideoScheduleEntity schedule = new app.user.JsonParser().fromJson(jsonResult, MixVideoScheduleEntity.class);
                        // The checks run in order: being made, then failed, then success. A status
                        // matching none of them ends polling without notifying the listener.
                        if (schedule.getIsInlineOrMaking()) {
                            updateTaskFromSchedule(schedule, schedule.taskId);
                            schedulePoll(task, schedule);
                            if (listener != null) {
                                ((MixVideoStatusUpdater) listener).onMixVideoSchedule(schedule);
                            }
                        } else if (schedule.getIsFailed()) {
                            // markFailed stores the failure status on the row, shows the server
                            // message and stops polling.
                            markFailed(CommonUtils.toInt(schedule.getTaskStatus()), task.taskID, message);
                            schedule.getTaskStatus();
                            if (listener != null) {
                                ((MixVideoStatusUpdater) listener).onMixVideoSchedule(schedule);
                            }
                        } else if (schedule.getIsSuccess()) {
                            schedulePoll(task, schedule);
                            if (listener != null) {
                                ((MixVideoStatusUpdater) listener).onMixVideoSchedule(schedule);
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the server's status, cover, queue wait and next interval into the local row.
     * updateTime is now plus the interval in ms, so a nextTime of 5 gives now + 5000.
     */
    public static void updateTaskFromSchedule(MixVideoScheduleEntity schedule, String taskId) {
        TaskEntity task = UserManage.findTaskById(taskId);
        task.mixTaskStatus = schedule.getTaskStatus();
        int interval = schedule.aiMontageScheduleVO.nextTime;
        task.scheduleImgUrl = schedule.pic_url;
        task.queueWaitTime = schedule.waitTime;
        task.intervalTime = String.valueOf(interval);

        long currentTime = System.currentTimeMillis();
        long updateTime = currentTime + CommonUtils.toLong(interval) * 1000;
        task.updateTime = String.valueOf(updateTime);
        task.storyboardImgListResps = JsonParser.toJsonString(schedule.aiMontageTaskTimelineVOList);
        task.isOver = String.valueOf(schedule.aiMontageScheduleVO.scheduleStatus);
        task.slowDecimalPoint = true;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
    }

    /**
     * Picks the next poll interval and progress rate, stores them on the task and posts the
     * progress updater.
     */
    public static void schedulePoll(final TaskEntity task, MixVideoScheduleEntity schedule) {
        MixVideoScheduleEntity.MontageSchedule montageSchedule = schedule.aiMontageScheduleVO;

        // A status of 0 only queries again after 2 s, with no progress animation.
        if (schedule.getTaskStatus() == 0) {
            handler.postDelayed(() -> querySchedule(task), 2000);
            return;
        }

        // Existing task parameters
        String moveRateStr = task.speed;
        String intervalTimeStr = task.intervalTime;

        // Schedule parameters
        float moveRate = montageSchedule.moveRate;
        int nextTime = montageSchedule.nextTime;
        float scheduleTarget = montageSchedule.schedule;


        // Adjust polling interval time
        if (nextTime == 0) {
            nextTime = CommonUtils.toInt(intervalTimeStr); // Convert to int
            if (nextTime == 0) {
                nextTime = 2; // Default to 2 seconds
            }
        }

        // Adjust progress move speed
        if (moveRate == 0) {
            moveRate = CommonUtils.toFloat(moveRateStr); // Convert to float
            if (moveRate == 0) {
                moveRate = 0.5f; // Default speed when no moveRate provided
            }
        } else {
            int targetProgressPart = scaleToInt(String.valueOf(scheduleTarget)); // Target progress part
            int currentProgressInt = CommonUtils.toInt(task.schedule);
            if (currentProgressInt < targetProgressPart) {
                float newSpeed = ( targetProgressPart - currentProgressInt) / (float) UserManage.limit1000;
                moveRate = newSpeed / nextTime;
            }
        }

        // The interval is split into 100 steps, so a nextTime of 2 gives 2000 ms and 20 ms per
        // step.
        int updateInterval = nextTime * 1000; // Convert to milliseconds
        int moveRateProgressPart = scaleToInt(String.valueOf(moveRate)); // Move speed per step
        int progressUpdateInterval = updateInterval / 100; // Interval for 100 steps

        float moveRateProgressDelta = moveRateProgressPart / 10f; // 缩小10倍 移动进度

        // Calculate new progress
        String currentProgressStr = task.schedule;
        float newProgressDecimal;

        // With no server target, progress moves up by scaleToInt("1"), and a zero current value
        // becomes exactly that amount. Otherwise progress moves up by the scaled rate times the
        // interval.
        if (scheduleTarget == 0) {
            if (CommonUtils.toInt(currentProgressStr) == 0) {
                newProgressDecimal = scaleToInt(String.valueOf(1));
            } else {
                int currentProgressInt = CommonUtils.toInt(currentProgressStr);
                int intermediateProgressInt = currentProgressInt + scaleToInt(String.valueOf(1));
                newProgressDecimal = CommonUtils.toFloat(String.valueOf(intermediateProgressInt));
            }
        } else {
            int currentProgressInt = CommonUtils.toInt(currentProgressStr);
            int intermediateProgressInt = currentProgressInt + scaleToInt(String.valueOf(moveRate * nextTime));
            newProgressDecimal = (float) intermediateProgressInt;
        }

        // Speed and interval are saved so the fallbacks in the next round can reuse them.
        task.speed = String.valueOf(moveRate);
        task.intervalTime = String.valueOf(nextTime);
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);

        // Each round restarts the shared progress from the stored integer schedule before the
        // updater is posted.
        progress = CommonUtils.toInt(task.schedule);
        pollTask = new VideoProgressUpdater(moveRateProgressDelta, newProgressDecimal, task, schedule, progressUpdateInterval, updateInterval, moveRateProgressPart);
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, progressUpdateInterval);
    }

    /**
     * Logs the failure, stores the status on the local row and shows the server message on the UI
     * thread.
     */
    public static void markFailed(int status, String taskId, String message) {
        UserManage.logEvent(AppBootstrap.app, "boardFail", "&taskID=" + taskId);
        TaskEntity task = UserManage.findTaskById(taskId);
        task.mixTaskStatus = status;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        Activity currentActivity = AppBootstrap.getCurrentActivity();
        currentActivity.runOnUiThread(new ToastMessageRunnable(message));
    }

    /**
     * Stores the finished task's URL, duration, cover, timeline and end state.
     */
    public static void saveFinished(String taskId, int status, MixVideoScheduleEntity schedule) {
        TaskEntity task = UserManage.findTaskById(taskId);
        task.mixTaskStatus = status;
        task.videoUrl = schedule.videoUrl;
        task.videoDuration = CommonUtils.toInt(schedule.duration);
        task.setScheduleImgUrl(schedule.pic_url);
        task.storyboardImgListResps = JsonParser.toJsonString(schedule.aiMontageTaskTimelineVOList);
        task.isOver = String.valueOf(schedule.aiMontageScheduleVO.scheduleStatus);
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);

        String saveTargetPath = task.getVideoPath();
        // A download starts only when ThresholdChecker.isAboveThreshold returns false for the
        // stored video path. A failed download is logged with the URL-encoded message and the
        // source URL.
        if (TextUtils.isEmpty(saveTargetPath) || !ThresholdChecker.isAboveThreshold(saveTargetPath)) {
            if (!ThresholdChecker.isAboveThreshold(saveTargetPath)) {
                String sourcePath = schedule.videoUrl;
                downloadVideo(task, new DownloadCallback() {
                    @Override
                    public void onError(int code, String info) {
                        UserManage.logEvent(AppBootstrap.app, "saveFail", "&way=queryVideoSchedule&msg=" + CommonUtils.urlEncode(info) + "&url=" + schedule.videoUrl);
                    }
                }, sourcePath);
            }
        }
    }

    /**
     * Builds an ".mp4" output path in the app's "video" directory from the "/video_" prefix and
     * the task id. VideoDownloadListener receives the task, the callback and the URL.
     */
    public static void downloadVideo(TaskEntity task, DownloadCallback callback, String url) {
        StringBuilder builder = new StringBuilder();
        CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
        String filePath = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
        FileDownParam down = new FileDownParam();
        down.setOutPath(filePath);
        down.setUrl(url);
        down.setOnFileWriteCallback(new VideoDownloadListener(task,callback, url));
        FileUtils.downloadFile(down);
    }

    /**
     * Download failures are reported only through this callback, as a code and a message.
     */
    public interface DownloadCallback{
        void onError(int code, String info);
    }

}
