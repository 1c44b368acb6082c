/*
 * Sets the result page from one task snapshot. The play, remake and loading layouts and the save
 * button follow the success and failed flags, and success also loads the cover. A task still being
 * made shows its percentage, resumes the progress query and sends a message to the page's handler
 * one second later. Only that last branch posts anything, so the repeating stops once the task
 * succeeds or fails.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.os.Message;
import android.view.View;

import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.tormetra.libaitrailer.mgr.TrailerManage;

/**
 * Shows a trailer task's state on its result page: done (its cover, ready to play and save),
 * failed (remake), or still making (the progress, checked again each second while the progress
 * queries run).
 */
public final class TrailerStatusRunnable implements Runnable {
    public final AiTrailerMakeResultActivity activity;
    public final TrailerTaskEntity task;

    public TrailerStatusRunnable(AiTrailerMakeResultActivity activity, TrailerTaskEntity task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        boolean success = task.getIsSuccess();
        boolean failed = task.getIsFailed();
        // If both flags are set, the play and remake layouts both show, loading hides, and the
        // success branch below runs.
        activity.binding.playLayout.setVisibility(success ? View.VISIBLE : View.GONE);
        activity.binding.remakeLayout.setVisibility(failed ? View.VISIBLE : View.GONE);
        activity.binding.loadingLayout.setVisibility(success || failed ? View.GONE : View.VISIBLE);
        activity.binding.saveButton.setEnabled(success);
        if (success) {
            ImageLoader.loadImage(activity, activity.binding.coverImage, task.scheduleImgUrl, true);
            return;
        }
        if (failed) {
            return;
        }
        // schedule is turned into a whole number before it is shown; a schedule of 40, for
        // example, shows as "宣传片生成中 40%".
        activity.binding.progressText.setText(String.format("宣传片生成中 %s%%", CommonUtils.toBigDecimal(task.schedule).intValue()));
        TrailerManage.resumeQuery(task);
        Message message = Message.obtain();
        // The handler tells this message apart by its what code, and obj carries the task id.
        message.what = 4011006;
        message.obj = task.taskID;
        activity.handler.sendMessageDelayed(message, 1000L);
    }
}
