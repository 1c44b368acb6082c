/*
 * Drives the progress display of a video mix task. requestSchedule asks the server for the task's
 * schedule, and startPolling derives a speed and target from the reply. startPolling then posts a
 * SchedulePoller on the main-thread handler; the poller advances the shared progress, saves it and
 * calls back into requestSchedule, handleMixResult or downloadResultVideo. Progress is kept scaled
 * by UserManage.limit1000c, and points converts a decimal into that scale. All state is static:
 * one poller, one progress value and one listener of each kind are shared by every caller, so
 * starting a new poll replaces the previous one.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.baselib.utils.ToastTask;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.drm.DrmUtils;
import json.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 合成视频相关
 */
public final class MixVideoTaskManager {

    /**
     * 轮询进度更新数据
     */
    public static SchedulePoller schedulePoller;

    /**
     * 当前进度(已缩放)
     */
    public static float progress = 0f;

    /**
     * 主线程 Handler（用于 UI 更新）
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 数据更新监听接口
     */
    public static MixScheduleListener scheduleListener;

    /**
     * 进度更新监听接口
     */
    public static MixProgressListener progressListener;

    /**
     * 数据更新回调接口
     */
    public interface MixScheduleListener {

        /**
         * 数据更新回调
         */
        void onScheduleUpdate(MixVideoScheduleEntity data);

        /**
         * 结束
         */
        void onFinished();
    }

    /**
     * 进度更新回调接口
     */
    public interface MixProgressListener {

        /**
         * 进度更新回调
         */
        void onProgress(int progress);
    }

    /**
     * 启动轮询
     */
    public static void startPolling(TaskEntity tmpTaskEntity, MixVideoScheduleEntity scheduleEntity) {

        // Read before the status check but only used once the task has left status 0.
        MixVideoScheduleEntity.MontageSchedule aiMontageScheduleVO = scheduleEntity.aiMontageScheduleVO;

        // 任务刚创建：稍后再查询进度
        if (scheduleEntity.getTaskStatus() == 0) {
            // A just-created task gets no poller: the bar is set to 0 and the server is queried
            // again after 2 seconds.
            notifyProgress(scheduleEntity.getTaskStatus(), 0);
            mainHandler.postDelayed(() -> requestSchedule(tmpTaskEntity), 2000L);
            return;
        }

        // 推进
        String speed = tmpTaskEntity.speed;
        // The speed and interval saved by the previous round act as fallbacks when the server
        // sends zero.
        String intervalTime = tmpTaskEntity.intervalTime;

        // 速度：每秒推进步长
        float paramSpeed = aiMontageScheduleVO.moveRate;
        // 间隔：单位秒
        int paramIntervalTime = aiMontageScheduleVO.nextTime;
        // 目标中间态
        float targetSchedule = aiMontageScheduleVO.schedule;

        // A nextTime of 0 falls back to the stored interval, and then to 2 seconds if that is also
        // 0 or unparsable.
        if (paramIntervalTime == 0) {
            paramIntervalTime = CommonUtils.toInt(intervalTime);
            if (paramIntervalTime == 0) {
                paramIntervalTime = 2;
            }
        }

        // A server speed of 0 falls back to the stored speed, and then to 0.5 per second.
        if (paramSpeed == 0) {
            paramSpeed = CommonUtils.toFloat(speed);
            if (paramSpeed == 0) {
                paramSpeed = 0.5f;
            }
        } else {
            // 当前进度 < 目标中间态时，按差值重新计算速度
            int mainProgressValue = CommonUtils.toInt(tmpTaskEntity.schedule);
            // The stored schedule is already scaled, while the server target is a plain decimal,
            // so only the target goes through points.
            int outProgressValue = points(String.valueOf(targetSchedule)); // 目标中间态

            if (mainProgressValue < outProgressValue) {
                // Divides the scaled gap by the scale factor and by the interval to get plain
                // units per second. For example, a target of 0.4, a stored 0.1 (scaled) and a
                // 2-second interval give 0.3 / 2 = 0.15.
                paramSpeed = (outProgressValue - mainProgressValue) / (float) UserManage.limit1000c / paramIntervalTime;
            }

        }
        // Example: a 2-second interval gives 2000 ms and a tick every 20 ms (a hundredth of the
        // interval). A speed of 0.5 gives a scaled speed of 0.5×limit1000c and a first step of a
        // tenth of that.
        int intervalTimeMillisecond = paramIntervalTime * 1000;
        int paramSpeedPoints = points(String.valueOf(paramSpeed)); // 缩放后的速度
        int intX = intervalTimeMillisecond / 100; // 进度平滑过渡时间X
        float intXs = paramSpeedPoints / 10f; // 每次推进的步长

        String schedule = tmpTaskEntity.schedule;
        float realSchedule;
        // With no server target, the poller aims one whole scaled unit above the stored value.
        // Otherwise it aims at the stored value plus speed×interval: a stored 0.1 (scaled), speed
        // 0.15 and 2 s give 0.1 + 0.3 = 0.4 scaled.
        if (targetSchedule == 0) {
            realSchedule = CommonUtils.toInt(schedule) == 0 ? points(String.valueOf(1)) : CommonUtils.toFloat(String.valueOf(CommonUtils.toInt(schedule) + points(String.valueOf(1))));
        } else {
            realSchedule = CommonUtils.toInt(schedule) + points(String.valueOf(paramSpeed * paramIntervalTime));
        }

        // 保存最新数据-总
        tmpTaskEntity.speed = String.valueOf(paramSpeed);
        tmpTaskEntity.intervalTime = String.valueOf(paramIntervalTime);

        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(tmpTaskEntity);

        // Restarts the shared progress from the stored value, truncated to an int, so the bar
        // continues from the last saved point.
        progress = CommonUtils.toInt(tmpTaskEntity.schedule);
        // Removing the previous poller first keeps a single poller advancing the shared progress.
        // The new poller's first tick runs one tick length later.
        mainHandler.removeCallbacks(schedulePoller);
        schedulePoller = new SchedulePoller(intXs, realSchedule, tmpTaskEntity, scheduleEntity, intX, intervalTimeMillisecond, paramSpeedPoints);
        mainHandler.postDelayed(schedulePoller, intX);

    }

    /**
     * 根据详情创建任务并保存到本地数据库
     *
     * @param detailEntity
     */
    public static void saveTaskFromDetail(VideoDetailEntity detailEntity) {

        int waitTimeValue = detailEntity.waitTime;

        // Each call inserts a fresh row built from the detail; this method does not look for an
        // existing row with the same taskID.
        TaskEntity taskEntity = new TaskEntity();

        taskEntity.mixTaskStatus = detailEntity.mixTaskStatus;
        taskEntity.scriptTheme = detailEntity.title;
        taskEntity.videoUrl = detailEntity.videoUrl;
        taskEntity.scheduleImgUrl = detailEntity.videoCover;
        taskEntity.queueWaitTime = detailEntity.waitTime;
        taskEntity.taskID = detailEntity.taskId;
        taskEntity.isMixVideoStyle = detailEntity.isMixVideoStyle;
        // Only ownScript equal to 1 marks the task as an AI script; any other value clears the
        // flag.
        taskEntity.setIsAiScript(detailEntity.ownScript == 1);
        taskEntity.videoDuration = CommonUtils.toInt(detailEntity.duration);

        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.insert(taskEntity);
    }

    /**
     * 合成任务：根据请求返回参数----任务失败
     *
     * @param taskStatus
     * @param taskId
     */
    public static void markTaskFailed(int taskStatus, String taskId, String msg) {
        // The failure is logged before the lookup, so it is logged even when no local row exists.
        UserManage.logEvent(AppBootstrap.app, "boardFail", "&taskID=" + taskId);

        // A missing row skips the update, but the toast below is still shown.
        TaskEntity failedTaskEntity = UserManage.findTaskById(taskId);
        if (failedTaskEntity != null) {
            // 任务失败
            failedTaskEntity.mixTaskStatus = taskStatus;

            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.taskEntityDao.update(failedTaskEntity);
        }

        // The toast is posted to the UI thread because this method is reached from the OkHttp
        // response callback in requestSchedule; ToastRunnable shows nothing for an empty message.
        AppBootstrap.getCurrentActivity().runOnUiThread(new ToastRunnable(msg));
    }

    /**
     * 合成任务：根据请求返回参数----处理任务结果(成功)
     *
     * @param taskId
     * @param taskStatus
     * @param scheduleEntity
     */
    public static void handleMixResult(String taskId, int taskStatus, MixVideoScheduleEntity scheduleEntity) {
        // 视频已生成
        TaskEntity processingTaskEntity = UserManage.findTaskById(taskId);

        // The row is used without a null check, so the task must already be stored locally.
        processingTaskEntity.mixTaskStatus = taskStatus;
        processingTaskEntity.videoUrl = scheduleEntity.videoUrl;
        processingTaskEntity.videoDuration = CommonUtils.toInt(scheduleEntity.duration);
        processingTaskEntity.setScheduleImgUrl(scheduleEntity.pic_url);
        // The timeline list is kept on the row as a JSON string.
        processingTaskEntity.storyboardImgListResps = JsonParser.toJsonString(scheduleEntity.aiMontageTaskTimelineVOList);
        processingTaskEntity.isOver = String.valueOf(scheduleEntity.aiMontageScheduleVO.scheduleStatus);

        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(processingTaskEntity);

        // 本地已有视频时不再下载
        String videoPath = processingTaskEntity.getVideoPath();
        // A local file that passes the threshold check is kept, and no download is started.
        if (!TextUtils.isEmpty(videoPath) && ThresholdChecker.isAboveThreshold(videoPath)) {
            return;
        }
        if (!ThresholdChecker.isAboveThreshold(videoPath)) {
            // DownloadResultCallback stores the new path on the row and reports the save before
            // this callback runs.
            downloadResultVideo(processingTaskEntity, (code, msg) -> {
                Application application = AppBootstrap.app;
                StringBuilder build = DrmUtils.toStringBuilder("&way=queryVideoSchedule&msg=")
                        .append(CommonUtils.urlEncode(msg)).append("&url=");
                DrmUtils.showAppMessage(scheduleEntity.videoUrl, build, application, "saveFail");
            }, scheduleEntity.videoUrl);
        }

    }

    /**
     * 请求进度数据(轮询)
     *
     * @param tmpTaskEntity
     */
    public static void requestSchedule(TaskEntity tmpTaskEntity) {
        String queryEntityVideo = tmpTaskEntity.schedule;
        BigDecimal bigDecimal = CommonUtils.toBigDecimal(queryEntityVideo);

        // The server expects the plain decimal, so the scaled stored value is divided back: a
        // stored 0.4×limit1000c is sent as 0.4.
        String newSchedule = bigDecimal.divide(CommonUtils.toBigDecimal(UserManage.limit1000c)).toString();

        String taskID = tmpTaskEntity.taskID;

        DataService.queryMixSchedule(newSchedule, taskID, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is reported, and a follow-up for this task is posted after 3 seconds
                // only while the current activity is neither finishing nor destroyed.
                UserManage.reportRequestError("query_schedule", e.getMessage());
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                if (!currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                    mainHandler.postDelayed(new androidx.activity.d_2(21, tmpTaskEntity), 3000L);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any exception while reading or parsing is only printed, and no further
                    // request is posted from this callback.
                    String resultStr = response.body().string();
                    com.alibaba.fastjson.JSONObject jsonObject = JsonParser.parseObject(resultStr);

                    Integer code = jsonObject.getInteger("code");
                    String msg = jsonObject.getString("msg");

                    // Code 1 means "result" holds a schedule; any other code shows a toast on the
                    // UI thread and reports the raw body.
                    if (code == 1) {
                        String resultParam = jsonObject.getString("result");
                        MixVideoScheduleEntity mixVideoScheduleEntity = new app.user.JsonParser().fromJson(resultParam, MixVideoScheduleEntity.class);

                        // In queue or still making: the row is refreshed and polling restarts.
                        // Failed: the task is marked failed and the bar is forced to 100. Success:
                        // startPolling lets the poller reach 100 and fetch the video. Any other
                        // state does nothing.
                        if (mixVideoScheduleEntity.getIsInlineOrMaking()) {
                            updateTaskFromSchedule(mixVideoScheduleEntity, mixVideoScheduleEntity.taskId);
                            startPolling(tmpTaskEntity, mixVideoScheduleEntity);
                        } else if (mixVideoScheduleEntity.getIsFailed()) {
                            String taskId = tmpTaskEntity.taskID;
                            markTaskFailed(CommonUtils.toInt(mixVideoScheduleEntity.getTaskStatus()), taskId, msg);
                            //----修正进度条
                            notifyProgress(mixVideoScheduleEntity.getTaskStatus(), 100);
                        } else if (mixVideoScheduleEntity.getIsSuccess()) {
                            startPolling(tmpTaskEntity, mixVideoScheduleEntity);
                        }
                    } else {
                        Activity currentActivity = AppBootstrap.getCurrentActivity();
                        currentActivity.runOnUiThread(new ToastTask(currentActivity, 1));
                        UserManage.reportRequestErrorDetail("query_schedule", resultStr, "&code=0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重试
     *
     * @param videoDetail
     */
    public synchronized static void retryTask(VideoDetailEntity videoDetail, FragmentActivity activity, RetryCallback callback) {

        // The method is synchronized on the class, so concurrent retry calls run one at a time,
        // but the server reply arrives later in RetryTaskCallback outside that lock.
        String taskId = videoDetail.taskId;
        TaskEntity slectTaskEntity = UserManage.findTaskById(taskId);

        // With no local row or an expired video, the history page is opened instead of retrying.
        if (slectTaskEntity == null || UserManage.isVideoExpired(videoDetail)) {
            // 不存在：应该跳转历史页面来查询
            AiVideoAnswerActivity.launchHistory(activity, taskId);
            return;
        }

        DataService.retryMixTask(slectTaskEntity.taskID, new RetryTaskCallback(videoDetail, callback));
    }

    /**
     * 通知进度条更新
     *
     * @param progress
     */
    public static void notifyProgress(int taskStatus, int progress) {
        // taskStatus is accepted, but only the progress value reaches the listener, and only when
        // one is set.
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    /**
     * 下载结果视频到本地
     *
     * @param processingTaskEntity
     * @param callback
     */
    public static void downloadResultVideo(TaskEntity processingTaskEntity, MixResultCallback callback, String url) {
        // The output path is built from the app's "video" directory, a "/video_" prefix, the row
        // id and an ".mp4" suffix.
        StringBuilder videoPathBuilder = new StringBuilder();
        CommonHelpers.appendFilePath(AppBootstrap.app, "video", videoPathBuilder, "/video_");
        String outPath = StartupHelper.appendTimestamped(videoPathBuilder, processingTaskEntity.id, "_", ".mp4");

        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(url);
        // Completion goes to DownloadResultCallback, which saves the path on the row and then
        // forwards a result code to the callback.
        param.setOnFileWriteCallback(new DownloadResultCallback(processingTaskEntity, callback, url));
        FileUtils.downloadFile(param);
    }

    /**
     * 继续后续逻辑，并去轮询进度
     */
    public static void resumeTask(TaskEntity tmpTaskEntity) {
        // 已有待处理的查询消息时不重复查询
        if (mainHandler.hasMessages(6211619)) return;
        // Clears every pending runnable and message on the shared handler, including any
        // SchedulePoller, so the fresh query below starts the only poll chain.
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        // The reset is temporary, because startPolling reloads progress from the stored row.
        progress = 0;
        requestSchedule(tmpTaskEntity);
    }

    /**
     * 按缩放系数转换为整数
     *
     * @param str 小数
     * @return
     */
    public static int points(String str) {
        // Multiplies by the scale factor and truncates with intValue: "95" gives 95×limit1000c,
        // and "0.5" gives half of limit1000c.
        return CommonUtils.toBigDecimal(str).multiply(CommonUtils.toBigDecimal(UserManage.limit1000c)).intValue();
    }

    /**
     * 判断视频是否有效可以保存
     */
    public static boolean isVideoValidForSave(String tmpTaskId, String durationTmp) {
        // Returns false when there is no row, no file, a file under UserManage.minVideoBytes, or a
        // duration that is too short.
        TaskEntity taskEntity = UserManage.findTaskById(tmpTaskId);
        if (taskEntity == null) {
            return false;
        }
        // 视频时长去计算
        if (FileUtils.exists(taskEntity.videoPath)) {
            long blLen = FileUtils.getFileSize(taskEntity.videoPath);
            if (blLen < UserManage.minVideoBytes) return false;
            long videoDurationFromPath = VideoManager.getInstance().getVideoDuration(taskEntity.videoPath);
            long duration = CommonUtils.toLong(durationTmp);
            // The file's duration must be positive and at least the expected duration minus 3000,
            // in the same units. For example, an expected 60000 accepts 57000 or more.
            if (videoDurationFromPath > 0L) {
                long minDuration = duration - 3000L;
                if (videoDurationFromPath >= minDuration) {
                    UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone",
                            ToastHelper.buildWithLong("&isLoadVideo=1&videoDurationFromPath=", videoDurationFromPath, "&duration=")
                                    .append(duration).append("&fileLength=").append(blLen).toString());
                    return true;
                }
            }
            // Reached when the duration could not be read or is too short, and logged with
            // isLoadVideo=0.
            UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone",
                    ToastHelper.buildWithLong("&isLoadVideo=0&videoDurationFromPath=", videoDurationFromPath, "&duration=")
                            .append(duration).append("&fileLength=").append(blLen).toString());
        }
        return false;
    }

    /**
     * 根据进度数据更新本地任务
     */
    public static void updateTaskFromSchedule(MixVideoScheduleEntity scheduleEntity, String taskId) {
        // The row is used without a null check, so the task must already exist locally.
        TaskEntity taskEntity = UserManage.findTaskById(taskId);
        taskEntity.mixTaskStatus = scheduleEntity.getTaskStatus();
        int nextTime = scheduleEntity.aiMontageScheduleVO.nextTime;
        taskEntity.scheduleImgUrl = scheduleEntity.pic_url;
        taskEntity.queueWaitTime = scheduleEntity.waitTime;
        taskEntity.intervalTime = String.valueOf(nextTime);
        long currentTimeMillis = System.currentTimeMillis();
        // Records when the next query is due, which is now plus nextTime seconds: a nextTime of 2
        // gives the current time plus 2000 ms.
        taskEntity.updateTime = String.valueOf(CommonUtils.toLong(nextTime) * 1000L + currentTimeMillis);
        taskEntity.storyboardImgListResps = JsonParser.toJsonString(scheduleEntity.aiMontageTaskTimelineVOList);
        taskEntity.isOver = String.valueOf(scheduleEntity.aiMontageScheduleVO.scheduleStatus);
        // Set to true on every schedule update that goes through this method.
        taskEntity.slowDecimalPoint = true;

        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
        }
        DbMigrationHelper.daoSession.taskEntityDao.update(taskEntity);
    }

    /**
     * Called by RetryTaskCallback after a successful retry has reset the row and restarted
     * polling.
     */
    public interface RetryCallback {

        /**
         * 重试成功回调
         */
        void onRetried();
    }

    /**
     * DownloadResultCallback sends 1 with an empty message on success and -1 with the failure
     * message otherwise.
     */
    public interface MixResultCallback {

        /**
         * 结果回调
         */
        void onResult(int resultCode, String msg);
    }
}
