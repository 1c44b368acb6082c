package com.prilabex.deepstorypostai.pop;

import android.text.TextUtils;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;

/**
 * Background steps of the schedule pages (run on the shared executor).
 * 1: a finished schedule (VideoScheduleBean) is written into the page's task row, so the history
 * shows the video as made: its video address, full schedule and the finished flag.
 */
public final class DispatchRunnable4 implements Runnable {
    public final Object target;
    public final int action;
    public final Object argument;

    public DispatchRunnable4(Object target, int action, Object argument) {
        this.target = target;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (action) {
            case 1: {
                VideoScheduleBean bean = (VideoScheduleBean) argument;
                String taskId = !TextUtils.isEmpty(bean.taskId) ? bean.taskId
                        : ((com.prilabex.deepstorypostai.ui.AiFuncTestVideoScheduleActivity) target).taskId;
                TaskEntity task = TextUtils.isEmpty(taskId) ? null : UserManage.findTaskById(taskId);
                // A task the device does not keep (e.g. the function test's replay) has nothing to update.
                if (task == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bean.videoUrl)) {
                    task.videoUrl = bean.videoUrl;
                }
                if (!TextUtils.isEmpty(bean.scheduleImgUrl)) {
                    task.scheduleImgUrl = bean.scheduleImgUrl;
                }
                task.schedule = "100";
                task.isOver = "2";
                DbMigrationHelper.daoSession.taskEntityDao.update(task);
                return;
            }
            default:
                return;
        }
    }
}
