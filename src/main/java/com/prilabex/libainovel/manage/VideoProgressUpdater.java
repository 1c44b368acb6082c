package com.prilabex.libainovel.manage;

import android.app.Application;
import android.text.TextUtils;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import report.ReportUtils;

/**
 * Progress updater runnable for video scheduling.
 *
 * Each tick adjusts `MixVideoPoller.progress` by `progressStep` and updates task state.
 * If progress crosses thresholds, it either schedules next ticks, triggers downloads,
 * or finishes the task.
 */
public final class VideoProgressUpdater implements Runnable {
    /**
     * Initial progress step to add per tick.
     */
    public final float initialStep;
    /**
     * Target progress stored on the task.
     */
    public final float targetProgress;
    /**
     * The associated task entity.
     */
    public final TaskEntity task;
    /**
     * Schedule entity of the mix video.
     */
    public final MixVideoScheduleEntity scheduleEntity;
    /**
     * Delay in milliseconds between tick runs.
     */
    public final int delayMillis;
    /**
     * Delay before the finishing runnable is posted.
     */
    public final int finishDelayMillis;
    /**
     * Base value from which the progress step is derived.
     */
    public final int maxStep;
    /**
     * Current progress step used by the updater. Starts at 0 and is initialized by run().
     */
    public float progressStep = 0;

    /**
     * Create a progress updater for a task.
     */
    public VideoProgressUpdater(float initialStep, float targetProgress,
                                TaskEntity task, MixVideoScheduleEntity scheduleEntity,
                                int delayMillis, int finishDelayMillis,
                                int maxStep) {
        this.initialStep = initialStep;
        this.targetProgress = targetProgress;
        this.task = task;
        this.scheduleEntity = scheduleEntity;
        this.delayMillis = delayMillis;
        this.finishDelayMillis = finishDelayMillis;
        this.maxStep = maxStep;
    }

    /**
     * Run a single progress tick: advance progress, persist schedule, and decide next actions.
     */
    @Override
    public final void run() {
        // A step of 0 means not yet set, so the first tick uses initialStep. Later ticks keep
        // whatever step the slow-down branch below chose, because the same instance is reposted.
        if (progressStep == 0) progressStep = initialStep;
        // MixVideoPoller.progress is a static shared counter. Every tick of every updater adds to
        // the same value.
        MixVideoPoller.progress += progressStep;
        task.schedule = String.valueOf(MixVideoPoller.progress);
        task.targetSchedule = String.valueOf(targetProgress);
        // This tick's progress is persisted before any branching, so the stored schedule is
        // current even on paths that stop ticking.
        DbMigrationHelper.getTaskEntityDao().update(task);
        final String schedule = task.schedule;
        final String targetSchedule = task.targetSchedule;
        // Thresholds go through MixVideoPoller.scaleToInt before being compared with progress.
        // Convert any new threshold the same way.
        if (MixVideoPoller.progress > MixVideoPoller.scaleToInt(String.valueOf(95))) {
            if (this.scheduleEntity.getIsSuccess()) {
                if (MixVideoPoller.progress < MixVideoPoller.scaleToInt(String.valueOf(100))) {
                    this.scheduleEntity.getTaskStatus();
                    // Ticking continues only by reposting this instance; a branch that does not
                    // repost ends the loop.
                    MixVideoPoller.handler.postDelayed(this, delayMillis);
                } else {
                    // An empty or null videoPath means the file is not local yet. saveFinished
                    // then runs only from the download callback.
                    if (TextUtils.isEmpty(task.videoPath)) {
                        // Job done, download video
                        final TaskEntity pollingTask = task;
                        MixVideoPoller.downloadVideo(pollingTask, new MixVideoPoller.DownloadCallback() {
                            @Override
                            public final void onError(int code, String msg) {
                                // VideoDownloadListener reports a finished download as code 1 with
                                // an empty message. Any other code is reported as saveFail and
                                // nothing is saved.
                                if (code == 1) {
                                    MixVideoPoller.saveFinished(task.taskID, CommonUtils.toInt(scheduleEntity.getTaskStatus()), scheduleEntity);
                                    scheduleEntity.getTaskStatus();
                                } else {
                                    Application app = AppBootstrap.app;
                                    StringBuilder builder = ReportUtils.newBuilder("&way=bornSecondSaveVideo&msg=")
                                            .append(CommonUtils.urlEncode(msg)).append("&url=");
                                    ReportUtils.appendAndLog(scheduleEntity.videoUrl, builder, app, "saveFail");
                                }
                            }
                        }, scheduleEntity.videoUrl);
                    } else {
                        // Local path exists, save the result
                        MixVideoPoller.saveFinished(task.taskID, CommonUtils.toInt(scheduleEntity.getTaskStatus()), scheduleEntity);
                        scheduleEntity.getTaskStatus();
                    }
                }
            } else {
                // Without success, progress is held below 99.9 on the scaled value and never
                // reaches 100.
                if (MixVideoPoller.progress < MixVideoPoller.scaleToInt(String.valueOf(99.9))) {
                    scheduleEntity.getTaskStatus();
                    MixVideoPoller.handler.postDelayed(this, delayMillis);
                } else {
                    // Progress and the stored schedule are pinned to the same capped value, so any
                    // later reader sees no overshoot.
                    MixVideoPoller.progress = 99.9f * UserManage.limit1000;
                    task.schedule = String.valueOf(99.9f * UserManage.limit1000);
                    scheduleEntity.getTaskStatus();
                    DbMigrationHelper.getTaskEntityDao().update(task);
                    final TaskEntity pollingTask = task;
                    // This instance is not reposted, so ticking stops. The finishing runnable runs
                    // once, after finishDelayMillis.
                    MixVideoPoller.handler.postDelayed(() -> MixVideoPoller.querySchedule(pollingTask), finishDelayMillis);
                }
            }
        } else {
            // The persisted strings are compared as BigDecimal, not as floats. Once the schedule
            // reaches the target, neither branch reposts this tick.
            if (CommonUtils.toBigDecimal(schedule).compareTo(CommonUtils.toBigDecimal(targetSchedule)) >= 0) {
                if (task.getIsMixSuccess()) {
                    // On mix success the stored schedule jumps straight to the scaled 100,
                    // whatever the current progress is.
                    task.schedule = String.valueOf(MixVideoPoller.scaleToInt(String.valueOf(100)));
                    DbMigrationHelper.getTaskEntityDao().update(task);
                    // Saved done by another poll of the task (the making page's) while this reply
                    // was still making: one more query brings the done reply to the listener.
                    if (!scheduleEntity.getIsSuccess()) MixVideoPoller.querySchedule(task);
                } else {
                    MixVideoPoller.querySchedule(task);
                }
            } else {
                if (task.getIsMixSuccess()) {
                    task.schedule = String.valueOf(MixVideoPoller.scaleToInt(String.valueOf(100)));
                    DbMigrationHelper.getTaskEntityDao().update(task);
                    // As above: a making reply asks once more.
                    if (!scheduleEntity.getIsSuccess()) MixVideoPoller.querySchedule(task);
                    MixVideoPoller.scaleToInt(String.valueOf(100));
                } else {
                    // The step is chosen from the stored schedule: maxStep/50 above 30 and
                    // maxStep/30 below it. With maxStep 300 that gives 6 and 10. Exactly 30 keeps
                    // the current step.
                    if (CommonUtils.toInt(task.schedule) > MixVideoPoller.scaleToInt(String.valueOf(30))) {
                        progressStep = (float) maxStep / 50;
                        // The schedule status is copied and persisted only in the above-30 branch.
                        task.scheduleStatus = scheduleEntity.aiMontageScheduleVO.scheduleStatus;
                        DbMigrationHelper.getTaskEntityDao().update(task);
                    } else if (CommonUtils.toInt(task.schedule) < MixVideoPoller.scaleToInt(String.valueOf(30))) {
                        progressStep = (float) maxStep / 30;
                    }
                    scheduleEntity.getTaskStatus();
                    MixVideoPoller.handler.postDelayed(this, delayMillis);
                }
            }
        }
    }
}
