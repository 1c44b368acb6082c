package com.prilabex.libainovel.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.CommonUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Keeps the local task rows of a book's videos in step with the server: stores history entries,
 * polls the progress of the video being made (a one-second local tick between server queries, as
 * VideoManage does for the story videos), stores the result and downloads the finished video, and
 * retries failed videos.
 */
public final class NovelManage {
    /** Message of one progress tick; obj is the task id. */
    public static final int MSG_SCHEDULE = 12040940;

    /** The history page told about each progress report; replaced by the latest page. */
    public static TaskScheduleListener scheduleListener;

    /** Main-looper handler that runs the progress ticks. */
    public static Handler scheduleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what != MSG_SCHEDULE) {
                return;
            }
            String taskId = msg.obj.toString();
            TaskEntity task = UserManage.findTaskById(taskId);
            if (task == null) {
                return;
            }
            // One step of speed per tick, held at the target and below 99.9 until the server says done.
            String next = CommonUtils.toBigDecimal(task.schedule).add(CommonUtils.toBigDecimal(task.speed)).toString();
            task.schedule = CommonUtils.toBigDecimal(next).compareTo(CommonUtils.toBigDecimal(task.targetSchedule)) > 0
                    ? task.targetSchedule : next;
            if (CommonUtils.toBigDecimal(task.schedule).compareTo(CommonUtils.toBigDecimal("99.9")) >= 0) {
                task.schedule = "99.9";
            }
            DbMigrationHelper.getDaoSession().taskEntityDao.update(task);
            if (CommonUtils.toLong(task.updateTime) > 0 && System.currentTimeMillis() < CommonUtils.toLong(task.updateTime)) {
                scheduleNextQuery(taskId);
            } else {
                DataService.querySchedule(CommonUtils.toBigDecimal(task.schedule).toString(), task.taskID, new QueryScheduleCallback(task));
            }
        }
    };

    /** Queues the next progress tick of taskId one second later. */
    public static void scheduleNextQuery(String taskId) {
        Message message = new Message();
        message.what = MSG_SCHEDULE;
        message.obj = taskId;
        scheduleHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Stores a progress report: status, schedule, and the speed and target the local ticks move
     * toward (moveDistance / waitTime per second, for intervalTime seconds).
     */
    public static void updateTaskSchedule(VideoScheduleBean bean, String taskId) {
        TaskEntity task = UserManage.findTaskById(taskId);
        if (task == null) {
            return;
        }
        task.taskStatus = bean.taskStatus;
        task.schedule = bean.schedule;
        if (CommonUtils.toBigDecimal(bean.waitTime).signum() > 0) {
            task.speed = CommonUtils.toBigDecimal(bean.moveDistance).divide(CommonUtils.toBigDecimal(bean.waitTime), 3, RoundingMode.HALF_DOWN).toString();
            task.targetSchedule = CommonUtils.toBigDecimal(bean.schedule).add(CommonUtils.toBigDecimal(task.speed)
                    .multiply(CommonUtils.toBigDecimal(bean.intervalTime))).toString();
        } else {
            task.targetSchedule = bean.schedule;
        }
        task.scheduleImgUrl = bean.scheduleImgUrl;
        task.intervalTime = bean.intervalTime;
        task.updateTime = String.valueOf(System.currentTimeMillis() + CommonUtils.toLong(bean.intervalTime) * 1000L);
        task.isOver = bean.isOver;
        DbMigrationHelper.getDaoSession().taskEntityDao.update(task);
    }

    /** Stores the failed status and shows the server's reason. */
    public static void onTaskFailed(int status, String taskId, String message) {
        TaskEntity task = UserManage.findTaskById(taskId);
        if (task != null) {
            task.taskStatus = status;
            DbMigrationHelper.getDaoSession().taskEntityDao.update(task);
        }
        AppBootstrap.getCurrentActivity().runOnUiThread(new ToastMessageRunnable(message));
    }

    /** Stores the finished video and downloads it unless a local copy is already kept. */
    public static void onTaskSucceeded(String taskId, int status, VideoScheduleBean bean) {
        TaskEntity task = UserManage.findTaskById(taskId);
        if (task == null) {
            return;
        }
        task.taskStatus = status;
        task.schedule = "100";
        task.videoUrl = bean.videoUrl;
        task.videoDuration = CommonUtils.toInt(bean.duration);
        task.scheduleImgUrl = bean.scheduleImgUrl;
        task.isOver = bean.isOver;
        DbMigrationHelper.getDaoSession().taskEntityDao.update(task);
        if (TextUtils.isEmpty(task.videoPath)) {
            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
            String path = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
            DownloadManager.getInstance().download(bean.videoUrl, path, new VideoSaveResultCallback(bean, taskId));
        }
    }

    /** Stores a story video of the history list as a local task row. */
    public static void saveVideoTask(VideoDetailEntity entity) {
        TaskEntity task = new TaskEntity();
        task.taskID = entity.taskId;
        task.taskStatus = entity.taskStatus;
        task.scriptTheme = entity.title;
        task.videoUrl = entity.videoUrl;
        task.scheduleImgUrl = entity.videoCover;
        task.isMixVideoStyle = entity.isMixVideoStyle;
        task.setIsAiScript(entity.ownScript == 1);
        task.videoDuration = CommonUtils.toInt(entity.duration);
        DbMigrationHelper.getDaoSession().taskEntityDao.insert(task);
    }

    /** Stores a mix video of the history list as a local task row. */
    public static void addVideo(VideoDetailEntity entity) {
        TaskEntity task = new TaskEntity();
        task.taskID = entity.taskId;
        task.mixTaskStatus = entity.mixTaskStatus;
        task.scriptTheme = entity.title;
        task.videoUrl = entity.videoUrl;
        task.scheduleImgUrl = entity.videoCover;
        task.queueWaitTime = entity.waitTime;
        task.isMixVideoStyle = true;
        task.videoDuration = CommonUtils.toInt(entity.duration);
        DbMigrationHelper.getDaoSession().taskEntityDao.insert(task);
    }

    /**
     * Asks the server to make a failed video again (mix videos through retrymontagetask). On code
     * 1 the callback reloads the list; any other reply shows its message.
     */
    public static void retryVideo(VideoDetailEntity entity, NovelManageCallback callback) {
        Callback reply = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new ToastRunnable("无法连接到网络，请检查网络连接"));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("code") == 1) {
                        scheduleHandler.post(callback::onComplete);
                    } else {
                        AppBootstrap.getCurrentActivity().runOnUiThread(new ToastRunnable(json.optString("msg")));
                    }
                } catch (Exception e) {
                    AppBootstrap.getCurrentActivity().runOnUiThread(new ToastRunnable("重试失败，请稍后重试"));
                }
            }
        };
        if (entity.isMixVideoStyle) {
            DataService.retryMixTask(entity.taskId, reply);
        } else {
            DataService.retryTask(entity.taskId, reply);
        }
    }

    /** Avatars shown on a book row: four of the publishers' heads, starting at the row's position. */
    public static List<String> getHeadImages(int position) {
        List<String> heads = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            heads.add(String.format("https://media.example/novel/head_%d.png", (position + i) % 12 + 1));
        }
        return heads;
    }

    public interface NovelManageCallback {
        void onComplete();
    }

    /** Told about every progress report of the polled video (see ScheduleUpdateListener). */
    public interface TaskScheduleListener {
    }
}
