/*
 * Static helpers that track AI video tasks saved as TaskEntity rows. setScheduleImpl turns a
 * server progress report into a per-step speed, a target percentage and a deadline. A main-thread
 * handler then advances the saved percentage once per second, clamps it, and schedules itself
 * again until the deadline passes, after which it calls DataService.querySchedule for a fresh
 * report. Finished tasks are saved and, when needed, downloaded with the local path stored
 * afterwards. Every write goes through the shared DAO session, created on first use. Other methods
 * fetch task details, insert tasks from detail entities and decide between a local file and a
 * retry.
 */
package com.prilabex.deepstorypostai.manage;

import android.widget.Toast;

import android.app.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import app.activity.AppBootstrap;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;

import app.anim.base.PlayerListener;
import json.JsonParser;
import app.callbacks.CommonHelpers;
import app.callbacks.FragmentHelper;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class VideoManage {

    public static boolean isBusy;

    public static StatusListener statusListener;

    public static ScheduleUpdateListener updateListener;

    public static ScheduleListener scheduleListener;

    /**
     * Bound to the main looper, so every progress step and its database update run on the main
     * thread.
     */
    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 进度轮询消息
                case 6211619:
                    // obj is the task id set by scheduleQuery; if no task is found, nothing is
                    // rescheduled and polling for that id stops.
                    String taskID = msg.obj.toString();
                    TaskEntity task = UserManage.findTaskById(taskID);
                    if (task != null) {
                        // One step adds speed times 1: schedule 40 with speed 1.5 gives 41.5, and
                        // with a target of 41 the next line clamps it to 41.
                        BigDecimal temp = CommonUtils.toBigDecimal(task.schedule).add(
                                CommonUtils.toBigDecimal(task.speed).multiply(CommonUtils.toBigDecimal(Long.valueOf(1L))));
                        if (temp.compareTo(CommonUtils.toBigDecimal(task.targetSchedule)) > 0) {
                            task.schedule = task.targetSchedule;
                        } else {
                            task.schedule = temp.toString();
                        }
                        // Interpolation alone never reaches 100: for example 99.95 is stored as
                        // 99.9.
                        if (CommonUtils.toBigDecimal(task.schedule).compareTo(CommonUtils.toBigDecimal("99.9")) >= 0) {
                            task.schedule = "99.9";
                        }
                        if (DbMigrationHelper.daoSession == null) {
                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                        }
                        DbMigrationHelper.daoSession.taskEntityDao.update(task);
                        // updateTime is an absolute deadline in milliseconds; before it, another
                        // local step is queued; when it has passed or was never set (0 or less),
                        // the server is asked with the current percentage.
                        if (CommonUtils.toLong(task.updateTime) > 0 && System.currentTimeMillis() < CommonUtils.toLong(task.updateTime)) {
                            VideoManage.scheduleQuery(taskID);
                        } else {
                            DataService.querySchedule(CommonUtils.toBigDecimal(task.schedule).toString(), task.taskID, new ScheduleQueryCallback(task));
                        }
                    }
                    break;
            }
        }
    };

    public static boolean isScheduleActive = true;

    public static int queryCount = 0;

    public interface ScheduleListener {

        void onSchedule(VideoScheduleBean bean);

        void onFinished(boolean isOver);

        void onScheduleUpdated(VideoScheduleBean bean);
    }

    public interface ScheduleUpdateListener {

        void onFinished(boolean isOver);

        void onSchedule(VideoScheduleBean bean);
    }

    public interface StatusListener {

        void onStatusChanged(int status);
    }

    /**
     * Each call queues one more delayed message, and each handled message can queue another, so
     * two calls for the same task give two step chains.
     */
    public static void scheduleQuery(String taskID) {
        if (messageHandler != null) {
            Message message = new Message();
            message.what = 6211619;
            message.obj = taskID;
            messageHandler.sendMessageDelayed(message, 1000L);
        }
    }

    public static void resumeQuery(TaskEntity task) {
        isScheduleActive = true;
        // hasMessages checks only the message code, so a queued step for any task skips this;
        // otherwise every pending message is cleared and the server is asked directly.
        if (!messageHandler.hasMessages(6211619)) {
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
            DataService.querySchedule(CommonUtils.toBigDecimal(task.schedule).toString(), task.taskID, new ScheduleQueryCallback(task));
        }
    }

    public static int scaleByDuration(String duration) {
        // The duration is multiplied by UserManage.limit1000c and truncated: "2.5" with a factor
        // of 4 gives 10.
        return CommonUtils.toBigDecimal(duration).multiply(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000c))).intValue();
    }

    /**
     * The task must exist, since the lookup result is used without a null check; the toast is
     * posted to the UI thread because callers may be on another thread.
     */
    public static void markTaskFailed(int failStatus, String taskID, String msg) {
        UserManage.logEvent(AppBootstrap.app, "boardFail", "&taskID=" + taskID);
        TaskEntity t = UserManage.findTaskById(taskID);
        t.taskStatus = failStatus;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(t);
        Activity activity = AppBootstrap.getCurrentActivity();
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    public static void setScheduleImpl(VideoScheduleBean bean, String taskID) {
        TaskEntity task = UserManage.findTaskById(taskID);
        task.taskStatus = bean.getTaskStatus();
        task.schedule = bean.schedule;
        // Only a positive waitTime sets a speed: moveDistance 10 over waitTime 4 gives 2.500 (3
        // decimals, HALF_DOWN), and with interval 5 the target is schedule 30 + 12.5 = 42.500;
        // otherwise the target equals the current percentage, so local steps cannot move past it.
        if (CommonUtils.toBigDecimal(bean.waitTime).compareTo(CommonUtils.toBigDecimal(Integer.valueOf(0))) > 0) {
            task.speed = CommonUtils.toBigDecimal(bean.moveDistance).divide(CommonUtils.toBigDecimal(bean.waitTime),
                    3, RoundingMode.HALF_DOWN).toString();
            task.targetSchedule = CommonUtils.toBigDecimal(bean.schedule).add(CommonUtils.toBigDecimal(
                    task.speed).multiply(CommonUtils.toBigDecimal(bean.intervalTime))).toString();
        } else {
            task.targetSchedule = task.schedule;
        }

        task.scheduleImgUrl = bean.scheduleImgUrl;
        // Assigned after targetSchedule is computed; the target above uses this report's
        // interval.
        task.intervalTime = bean.intervalTime;
        long currentTimeMillis = System.currentTimeMillis();
        // Interval is in seconds: 5 gives a deadline of now + 5000 ms, which the handler compares
        // against.
        task.updateTime = String.valueOf(CommonUtils.toLong(bean.intervalTime) * 1000L + currentTimeMillis);
        task.storyboardImgListResps = JsonParser.toJsonString(bean.getStoryboardImgListResps());
        task.isOver = bean.isOver;
        task.slowDecimalPoint = bean.slowDecimalPoint;
        if (task.retryNum != bean.retryNum) {
            task.retryNum = bean.retryNum;
            // The server made the video again: the user is told it is being retried.
            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(() -> Toast.makeText(activity, "视频生成遇到问题，正在为你重新生成", Toast.LENGTH_SHORT).show());
        }
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
    }

    /**
     * Saves the final status, URL, duration and images, then downloads only when isDownloadSuccess
     * is true and the task has no local file or its file fails ThresholdChecker.
     */
    public static void updateTaskFromSchedule(String taskID, int taskStatus, VideoScheduleBean bean, boolean isDownloadSuccess) {
        TaskEntity task = UserManage.findTaskById(taskID);
        task.taskStatus = taskStatus;
        task.videoUrl = bean.getVideoUrl();
        task.videoDuration = CommonUtils.toInt(bean.getDuration());
        task.setScheduleImgUrl(bean.getScheduleImgUrl());
        task.storyboardImgListResps = JsonParser.toJsonString(bean.getStoryboardImgListResps());
        task.isOver = bean.isOver;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(task);
        if (TextUtils.isEmpty(task.getVideoPath()) || !ThresholdChecker.isAboveThreshold(task.getVideoPath())) {
            if (isDownloadSuccess) {
                StringBuilder builder = new StringBuilder();
                CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
                // The file goes under the app's video directory with a .mp4 name built from the
                // task's row id.
                String aiVideoFile = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
                DownloadManager.getInstance().download(task.videoUrl, aiVideoFile, new PlayerListener() {
                    @Override
                    public void onStart() {
                        // The "saveFail" event is logged, with the URL-encoded video address, as
                        // soon as the download starts.
                        UserManage.logEvent(AppBootstrap.app, "saveFail",
                                DrmUtils.toStringBuilder("&way=queryVideoSchedule&msg=&url=")
                                        .append(CommonUtils.urlEncode(bean.getVideoUrl())).toString());
                    }

                    @Override
                    public void onProgress(int plus) {

                    }

                    @Override
                    public void onTrack(String videoPath) {
                        // The finished path is stored on the task looked up by id at completion
                        // time.
                        TaskEntity task = UserManage.findTaskById(taskID);
                        task.videoPath = videoPath;

                        if (DbMigrationHelper.daoSession == null) {
                            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                        }
                        DbMigrationHelper.daoSession.taskEntityDao.update(task);
                    }
                });
            }
        }
    }

    /**
     * Posts taskId, acsparam and appCode as a form; the listener receives (0, null) when the
     * request fails or the response does not parse, and the server's code and result otherwise, so
     * code 0 also stands for failure.
     */
    public static void fetchTaskDetail(String taskId, TaskDetailListener listener) {
        AppBootstrap.getCurrentActivity();

        String acsParam = AttributionManager.encryptedCommonInfo();
        String url = "https://api.videoapp.example".concat("/papp/ai_video/task_detail");

        DataService.postEnqueue(FragmentHelper.newFormBuilder("taskId", taskId, "acsparam", acsParam)
                .add("appCode", "deepstory")
                .build(), url, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                HttpResult<AiVideoTaskDetailEntity> result = (HttpResult<AiVideoTaskDetailEntity>)
                        new app.user.JsonParser().fromJson(response, new TaskDetailTypeToken().getType());
                if (result == null) {
                    listener.onDetail(0, null);
                    return;
                } else {
                    int code = result.code;
                    listener.onDetail(code, result);
                }
            }

            @Override
            public void onFailed(String msg) {
                listener.onDetail(0, null);
            }
        });
    }

    public interface TaskDetailListener {

        void onDetail(int code, HttpResult<AiVideoTaskDetailEntity> result);
    }

    public interface DoneListener {

        void onDone();
    }

    public static void saveTaskFromDetail(VideoDetailEntity entity) {
        // Always inserts a new row, with no check for an existing task with the same id; ownScript
        // equal to 1 marks the task as an AI script.
        TaskEntity task = new TaskEntity();
        task.taskStatus = entity.taskStatus;
        task.scriptTheme = entity.title;
        task.videoUrl = entity.videoUrl;
        task.scheduleImgUrl = entity.videoCover;
        task.taskID = entity.taskId;
        task.isMixVideoStyle = entity.isMixVideoStyle;
        task.setIsAiScript(entity.ownScript == 1);

        boolean isLocation = entity.isLocation;
        int videoDuration = CommonUtils.toInt(entity.duration);
        if (isLocation) {
            // Location entries give milliseconds: "15500" becomes 15 by integer division; other
            // entries are stored as parsed.
            videoDuration = videoDuration / 1000;
        }
        task.videoDuration = videoDuration;

        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.insert(task);
    }

    /**
     * Null or empty gives ""; longer titles are cut to 50 characters before newlines are removed,
     * so the result can be shorter than 50.
     */
    public static String shortenTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        } else if (title.length() > 50) {
            return title.substring(0, 50).replaceAll("\n", "");
        } else {
            return title.replaceAll("\n", "");
        }
    }

    /**
     * True only when the task exists, its file exists, is at least UserManage.minVideoBytes long,
     * and its measured length is positive and within 3 s of duration: for "20000" the file must be
     * longer than 17000 ms.
     */
    public static boolean tryUseLocalVideo(String taskId, String duration) {
        TaskEntity task = UserManage.findTaskById(taskId);
        if (task == null) {
            return false;
        }
        if (FileUtils.exists(task.videoPath)) {
            long fileLength = FileUtils.getFileSize(task.videoPath);
            // A file that is too small returns false without logging; the duration check below
            // logs in both outcomes, with isLoadVideo 1 or 0.
            if (fileLength < UserManage.minVideoBytes) {
                return false;
            }
            long videoDurationFromPath = VideoManager.getInstance().getVideoDuration(task.videoPath);
            long durationLong = CommonUtils.toLong(duration);
            if (videoDurationFromPath > 0 && videoDurationFromPath > durationLong - 3000) {//允许误差在3s内
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone",
                        ToastHelper.buildWithLong("&isLoadVideo=1&videoDurationFromPath=", videoDurationFromPath, "&duration=")
                                .append(durationLong)
                                .append("&fileLength=").append(fileLength).toString());
                return true;
            } else {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone",
                        ToastHelper.buildWithLong("&isLoadVideo=0&videoDurationFromPath=", videoDurationFromPath, "&duration=")
                                .append(durationLong)
                                .append("&fileLength=").append(fileLength).toString());
            }
        }
        return false;
    }

    /**
     * Synchronized on the class; with no local task or an expired video it opens the history
     * screen and never uses listener, otherwise it asks the server to retry, and
     * TaskDetailTypeRetryCallback gets the entity and listener.
     */
    public static synchronized void openTaskOrRetry(VideoDetailEntity entity, FragmentActivity activity, DoneListener listener) {
        String taskId = entity.taskId;
        TaskEntity task = UserManage.findTaskById(taskId);
        if (task == null || UserManage.isVideoExpired(entity)) {
            AiVideoAnswerActivity.launchHistory(activity, taskId);
        } else {
            DataService.retryTask(task.taskID, new TaskDetailTypeRetryCallback(entity, listener));
        }
    }
}
