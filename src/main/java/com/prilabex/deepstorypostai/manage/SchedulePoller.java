/*
 * Advances the shared scaled progress in MixVideoTaskManager by one step per run and saves it,
 * along with the target, on the task row. Above 95%, it finishes on success by downloading the
 * video if needed and calling handleMixResult; otherwise it holds at 99.9% and posts a later
 * check. Below 95%, it queries the server once the target is reached, or reposts itself with a
 * step chosen by whether progress is above or below 30%. Each instance is posted on the shared
 * main handler by startPolling and keeps reposting itself until a branch stops doing so.
 */
package com.prilabex.deepstorypostai.manage;

import android.app.Application;
import android.text.TextUtils;

import app.activity.AppBootstrap;
import app.camera.TaskRunnable;
import app.drm.DrmUtils;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

public final class SchedulePoller implements Runnable {
    /**
     * The first-run step: a tenth of the scaled speed.
     */
    public final float stepIncrement;
    public final float targetValue;
    public final TaskEntity taskEntity;
    public final int intervalMs;
    /**
     * The scaled speed; later steps are fractions of it.
     */
    public final int stepUnit;
    /**
     * The full polling interval in ms, used as the delay before the follow-up once progress is
     * held at 99.9%.
     */
    public final int retryDelayMs;
    public final MixVideoScheduleEntity scheduleEntity;
    /**
     * Starts at 0, meaning unset, and is later replaced by stepUnit/50 or stepUnit/30.
     */
    public float currentStep;

    public SchedulePoller(float stepIncrement, float targetValue, TaskEntity taskEntity,
            MixVideoScheduleEntity scheduleEntity, int intervalMs, int retryDelayMs,
            int stepUnit) {
        this.stepIncrement = stepIncrement;
        this.targetValue = targetValue;
        this.taskEntity = taskEntity;
        this.scheduleEntity = scheduleEntity;
        this.intervalMs = intervalMs;
        this.retryDelayMs = retryDelayMs;
        this.stepUnit = stepUnit;
    }

    @Override
    public void run() {
        // 赋初值
        if (currentStep == 0) {
            // Only the first run uses stepIncrement; afterwards the 30% branches decide the step.
            currentStep = stepIncrement;
        }

        // The progress value is static, so resumeTask or a new startPolling can reset it under a
        // running poller.
        MixVideoTaskManager.progress += currentStep;

        // 保存最新数据
        taskEntity.schedule = String.valueOf(MixVideoTaskManager.progress);
        taskEntity.targetSchedule = String.valueOf(targetValue);
        // Saved on every tick so a restart can continue from the last value.
        DbMigrationHelper.getTaskEntityDao().update(taskEntity);

        String schedule = taskEntity.schedule;
        String targetSchedule = taskEntity.targetSchedule;
        // Compares against 95×limit1000c, i.e. 95% in the scaled units.
        if (MixVideoTaskManager.progress > MixVideoTaskManager.points(String.valueOf(95))) { // 超过95%
            if (scheduleEntity.getIsSuccess()) {
                // While still under 100% on success, the poller keeps ticking at intervalMs so the
                // bar eases up to the end.
                if (MixVideoTaskManager.progress < MixVideoTaskManager.points(String.valueOf(100))) {
                    MixVideoTaskManager.notifyProgress(scheduleEntity.getTaskStatus(), (int) MixVideoTaskManager.progress);
                    MixVideoTaskManager.mainHandler.postDelayed(this, intervalMs);
                } else {
                    // Without a local path the video is downloaded first, and finishing happens
                    // only when the download returns code 1.
                    if (TextUtils.isEmpty(taskEntity.videoPath)) { // 本地还没有视频时先下载
                        String countGeneratedVideo = scheduleEntity.videoUrl;
                        MixVideoTaskManager.downloadResultVideo(taskEntity, (resultCode, msg) -> {
                            if (resultCode == 1) {
                                MixVideoTaskManager.handleMixResult(taskEntity.taskID, CommonUtils.toInt(scheduleEntity.getTaskStatus()), scheduleEntity);
                                MixVideoTaskManager.notifyProgress(scheduleEntity.getTaskStatus(), (int) MixVideoTaskManager.progress);
                            } else {
                                Application application = AppBootstrap.app;
                                StringBuilder build = DrmUtils.toStringBuilder("&way=bornSecondSaveVideo&msg=");
                                build.append(CommonUtils.urlEncode(msg));
                                build.append("&url=");
                                DrmUtils.showAppMessage(scheduleEntity.videoUrl, build, application, "saveFail");
                            }
                        }, countGeneratedVideo);
                    } else {
                        MixVideoTaskManager.handleMixResult(taskEntity.taskID, CommonUtils.toInt(scheduleEntity.getTaskStatus()), scheduleEntity);
                        MixVideoTaskManager.notifyProgress(scheduleEntity.getTaskStatus(), (int) MixVideoTaskManager.progress);
                    }
                }
            } else {
                // 未成功，显示当前进度&&保持轮询后台请求数据
                if (MixVideoTaskManager.progress < MixVideoTaskManager.points(String.valueOf(99.9))) {
                    // Not yet successful and under 99.9%: the poller keeps ticking at intervalMs.
                    MixVideoTaskManager.notifyProgress(scheduleEntity.getTaskStatus(), (int) MixVideoTaskManager.progress);
                    MixVideoTaskManager.mainHandler.postDelayed(this, intervalMs);
                } else {
                    // 停在99.9%，稍后再处理
                    MixVideoTaskManager.progress = UserManage.limit1000c * 99.9f;
                    taskEntity.schedule = String.valueOf(MixVideoTaskManager.progress);
                    MixVideoTaskManager.notifyProgress(scheduleEntity.getTaskStatus(), (int) MixVideoTaskManager.progress);
                    DbMigrationHelper.getTaskEntityDao().update(taskEntity);

                    MixVideoTaskManager.mainHandler.postDelayed(new TaskRunnable(17, taskEntity), retryDelayMs);
                }
            }
        } else {
            // Compares the saved strings as BigDecimal. Neither branch reposts this poller, so
            // ticking stops until the server reply starts a new one.
            if (CommonUtils.toBigDecimal(schedule).compareTo(CommonUtils.toBigDecimal(targetSchedule)) >= 0) {
                /**
                 * 1、已到目标中间态：主动请求后台进度
                 */

                if (taskEntity.getIsMixSuccess()) { // 已成功，更新为100%
                    // Only the row is set to 100% here; the shared progress and the listener are
                    // left unchanged.
                    taskEntity.schedule = String.valueOf(MixVideoTaskManager.points(String.valueOf(100)));
                    DbMigrationHelper.getTaskEntityDao().update(taskEntity);
                } else {
                    MixVideoTaskManager.requestSchedule(taskEntity);
                }
            } else {
                /**
                 * 2、未到目标中间态：按30%前后不同步长推进
                 */

                if (taskEntity.getIsMixSuccess()) { // 已成功，更新为100%
                    taskEntity.schedule = String.valueOf(MixVideoTaskManager.points(String.valueOf(100)));
                    DbMigrationHelper.getTaskEntityDao().update(taskEntity);
                    MixVideoTaskManager.notifyProgress(scheduleEntity.getTaskStatus(), MixVideoTaskManager.points(String.valueOf(100)));
                } else {
                    // Above 30% the step shrinks to stepUnit/50, and below 30% it becomes
                    // stepUnit/30. For example, a stepUnit of 0.5×limit1000c gives 0.01 versus
                    // about 0.0167 of the scale. At exactly 30% the current step is kept.
                    if (CommonUtils.toInt(taskEntity.schedule) > MixVideoTaskManager.points(String.valueOf(30))) {
                        // 大于30%
                        currentStep = (stepUnit / 50f);
                        // The server's scheduleStatus is copied onto the row only in the above-30%
                        // branch.
                        taskEntity.scheduleStatus = scheduleEntity.aiMontageScheduleVO.scheduleStatus;
                        DbMigrationHelper.getTaskEntityDao().update(taskEntity);
                    } else if (CommonUtils.toInt(taskEntity.schedule) < MixVideoTaskManager.points(String.valueOf(30))) {
                        // 小于30%
                        currentStep = (stepUnit / 30f);
                    }
                    MixVideoTaskManager.notifyProgress(scheduleEntity.getTaskStatus(), (int) MixVideoTaskManager.progress);
                    MixVideoTaskManager.mainHandler.postDelayed(this, intervalMs);
                }
            }
        }
    }
}
