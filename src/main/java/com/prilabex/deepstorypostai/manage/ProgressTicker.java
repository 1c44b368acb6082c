/*
 * Animates the displayed video progress for one task toward a target derived from its stored
 * schedule, stepping by 100 every 100 ms on VideoManage.messageHandler. It shares
 * VideoManage.queryCount, the value currently shown, and VideoManage.isScheduleActive with the
 * schedule query callbacks. A ticker sets isScheduleActive to true when it stops reposting itself,
 * and ScheduleQueryCallback posts a new ticker only while that flag is true, clearing it first.
 * Each value shown goes both to UserManage.errorCallback as text and to
 * VideoManage.statusListener.
 */
package com.prilabex.deepstorypostai.manage;

import java.math.RoundingMode;

import app.callbacks.FragmentHelper;
import app.callbacks.ToastHelper;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

public final class ProgressTicker implements Runnable {
    public final String taskId;

    public ProgressTicker(String str) {
        this.taskId = str;
    }

    @Override
    public final void run() {
        // The row is re-read on each tick, so schedule and status written by the query callbacks
        // in between are picked up.
        TaskEntity findTaskById = UserManage.findTaskById(taskId);
        // A failed task freezes the display at the current count and ends the chain without
        // reposting.
        if (findTaskById.getIsFailed()) {
            VideoManage.isScheduleActive = true;
            int i = VideoManage.queryCount;
            VideoManage.StatusListener statusListener2 = VideoManage.statusListener;
            if (statusListener2 != null) {
                statusListener2.onStatusChanged(i);
                return;
            }
            return;
        }
        // A zero count means nothing has been shown yet, so the display jumps straight to the
        // target instead of counting up from 0, and this tick does not repost.
        if (VideoManage.queryCount == 0) {
            VideoManage.queryCount = VideoManage.scaleByDuration(findTaskById.schedule);
            VideoManage.isScheduleActive = true;
            String str = "" + VideoManage.scaleByDuration(findTaskById.schedule);
            if (UserManage.errorCallback != null) {
                UserManage.errorCallback.onError(str);
            }
            int scaleByDuration = VideoManage.scaleByDuration(findTaskById.schedule);
            VideoManage.StatusListener statusListener3 = VideoManage.statusListener;
            if (statusListener3 != null) {
                statusListener3.onStatusChanged(scaleByDuration);
                return;
            }
            return;
        }
        int scaleByDuration2 = VideoManage.scaleByDuration(findTaskById.schedule);
        // Without slowDecimalPoint the target is floored to a multiple of limit1000c: with
        // limit1000c 100, a target of 1234 gives 1234 / 100 = 12, and 12 * 100 = 1200.
        if (!findTaskById.slowDecimalPoint) {
            scaleByDuration2 = CommonUtils.toBigDecimal(scaleByDuration2).divide(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000c)), 0, RoundingMode.DOWN).intValue() * UserManage.limit1000c;
        }
        // On success the target is limit1000c * 100, whatever the stored schedule says.
        if (findTaskById.getIsSuccess()) {
            scaleByDuration2 = UserManage.limit1000c * 100;
        }
        // Step the shown progress by 100 per tick until it reaches the target value
        int i2 = VideoManage.queryCount + 100;
        // Reaching or passing the target clamps to it and ends the chain; for example, with a
        // count of 1150 and a target of 1200, the step to 1250 is clamped to 1200.
        if (i2 >= scaleByDuration2) {
            VideoManage.queryCount = scaleByDuration2;
            VideoManage.isScheduleActive = true;
            if (findTaskById.getIsSuccess()) {
                // After success the count resets to 0 and the row is saved with schedule "100", so
                // the last value reported is scaled from 100 and the next task starts from zero.
                VideoManage.queryCount = 0;
                findTaskById.schedule = "100";
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                DbMigrationHelper.daoSession.taskEntityDao.update(findTaskById);
                String str2 = "" + VideoManage.scaleByDuration(findTaskById.schedule);
                if (UserManage.errorCallback != null) {
                    UserManage.errorCallback.onError(str2);
                }
                int scaleByDuration3 = VideoManage.scaleByDuration(findTaskById.schedule);
                VideoManage.StatusListener statusListener4 = VideoManage.statusListener;
                if (statusListener4 != null) {
                    statusListener4.onStatusChanged(scaleByDuration3);
                    return;
                }
                return;
            }
            String formatProgress = FragmentHelper.concatIntPrefix(scaleByDuration2, "");
            if (UserManage.errorCallback != null) {
                UserManage.errorCallback.onError(formatProgress);
            }
            VideoManage.StatusListener statusListener5 = VideoManage.statusListener;
            if (statusListener5 != null) {
                statusListener5.onStatusChanged(scaleByDuration2);
                return;
            }
            return;
        }
        // Still below the target: store the stepped value, report it, and post the next tick 100
        // ms later.
        VideoManage.queryCount = i2;
        String buildString = ToastHelper.appendIntThenString(new StringBuilder(), VideoManage.queryCount, "");
        if (UserManage.errorCallback != null) {
            UserManage.errorCallback.onError(buildString);
        }
        int i3 = VideoManage.queryCount;
        VideoManage.StatusListener statusListener6 = VideoManage.statusListener;
        if (statusListener6 != null) {
            statusListener6.onStatusChanged(i3);
        }
        String str3 = taskId;
        VideoManage.messageHandler.postDelayed(new ProgressTicker(str3), 100L);
    }
}
