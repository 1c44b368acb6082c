/*
 * Moves the displayed progress of one trailer task toward its stored schedule by rescheduling
 * itself every 100 ms on TrailerManage.messageHandler. The displayed value lives in the static
 * TrailerManage.counter and is shared with TrailerManage together with the pollAgain flag;
 * schedules are scaled by multiplyByRate before they are compared or shown. Polling stops when the
 * task is missing or failed, after the first run, or once a succeeded task's counter has reached
 * the full value, in which case the task is stored as finished and counter is set back to 0.
 */
package com.tormetra.libaitrailer.mgr;

import android.util.Log;


import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;

import java.math.RoundingMode;

public final class ProgressPollRunnable implements Runnable {

    public final String taskId;


    public ProgressPollRunnable(
            String id) {
        this.taskId = id;
    }

    @Override
    public void run() {
        // Re-read on every run so that status changes written elsewhere are seen.
        TrailerTaskEntity entity = UserManage.findTrailerTaskById(taskId);
        if (entity == null) {
            return;
        } else if (entity.getIsFailed()) {
            TrailerManage.pollAgain = true;
            TrailerManage.refreshMakingState(TrailerManage.counter);
            return;
        } else {
            // A counter of 0 means first run: the display jumps straight to the current schedule,
            // and nothing is posted again from this branch.
            if (TrailerManage.counter == 0) {
                int progress = TrailerManage.multiplyByRate(entity.schedule);
                TrailerManage.counter = progress;
                TrailerManage.pollAgain = true;
                TrailerManage.refreshMakingState(TrailerManage.multiplyByRate(entity.schedule));
            } else {
                int newProgress = TrailerManage.multiplyByRate(entity.schedule);
                // For example, a value of 1234 with limit1000b of 500 gives 1234 / 500 = 2 rounded
                // down, so the result is 1000; tasks with slowDecimalPoint set keep the exact
                // value.
                if (!entity.slowDecimalPoint) {
                    // round down to a multiple of the progress step
                    newProgress = CommonUtils.toBigDecimal(newProgress).divide(CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000b)), 0, RoundingMode.DOWN).intValue() * UserManage.limit1000b;
                }
                if (entity.getIsSuccess()) {
                    newProgress = TrailerManage.multiplyByRate(String.valueOf(100));//强制变为100%
                }
                // Success alone is not enough: the counter must first climb to the full value, so
                // the bar finishes its animation before the task is closed.
                if (entity.getIsSuccess() && TrailerManage.counter >= TrailerManage.multiplyByRate(String.valueOf(100))) {
                    TrailerManage.counter = 0;
                    // Marks the stored task as finished at 100 before the update is written.
                    entity.status = 2;
                    entity.taskStatus = 100;
                    entity.schedule = String.valueOf(100);
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.trailerTaskDao.update(entity);
                    TrailerManage.refreshMakingState(TrailerManage.multiplyByRate(String.valueOf(100)));//强制变为100%
                    Log.d("wdc", "更新进度条 结束_current_progress=" + TrailerManage.counter);
                } else {


                    // Each tick adds 100 and is capped at the target; for example, 800 toward 950
                    // goes to 900, then to 950, and later runs stay at 950 until the target moves.
                    TrailerManage.counter += 100;

                    if (TrailerManage.counter >= newProgress) {
                        TrailerManage.counter = newProgress;
                        TrailerManage.pollAgain = true;
                    }
                    Log.d("wdc", "进度更新 progress=" + TrailerManage.counter + "，new_progress=" + newProgress);
                    TrailerManage.refreshMakingState(TrailerManage.counter);
                    String taskId = this.taskId;
                    // A new runnable for the same id is posted each tick, so this loop continues
                    // until one of the stopping branches runs.
                    TrailerManage.messageHandler.postDelayed(new ProgressPollRunnable(taskId), 100L);
                }

            }
        }

    }


}
