/*
 * Binds the in-progress video card on the history video screen from a server VideoDetailEntity and
 * its local TaskEntity, using the same steps as the video list screen's binder. It sets the type
 * label, title, time and progress bar, chooses between the placeholder animation and the schedule
 * image, and refreshes the bar with the task info last. It works on views directly, so it runs on
 * the UI thread.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.widget.TextView;
import android.text.TextUtils;
import android.view.View;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.deepstorypostai.R;

public final class VideoItemBindRunnableAlt2 implements Runnable {

    public final HistoryZLVideoFragment fragment;

    public final VideoDetailEntity entity;

    public final TaskEntity taskEntity;

    public VideoItemBindRunnableAlt2(HistoryZLVideoFragment fragment, VideoDetailEntity entity, TaskEntity taskEntity) {
        this.fragment = fragment;
        this.entity = entity;
        this.taskEntity = taskEntity;
    }

    @Override
    public final void run() {
        // Types 1 and 2 show labelled tags in orange and red. Other types hide the label with
        // INVISIBLE, so the layout does not shift.
        if (entity.videoType == 1) {
            fragment.binding.label3.setText("口令推文");
            fragment.binding.label3.setVisibility(View.VISIBLE);
            fragment.binding.label3.setTextColor(AppBootstrap.getCurrentActivity().getColor(R.color.theme_orange));
        } else if (entity.videoType == 2) {
            fragment.binding.label3.setText("直链推文");
            fragment.binding.label3.setVisibility(View.VISIBLE);
            fragment.binding.label3.setTextColor(AppBootstrap.getCurrentActivity().getColor(R.color.theme_red));
        } else {
            fragment.binding.label3.setVisibility(View.INVISIBLE);
        }
        fragment.binding.container.setVisibility(View.VISIBLE);
        ((TextView) fragment.binding.footer).setText(entity.title);
        fragment.binding.label4.setText(entity.addTime);
        // limit1000c times 100 sets the bar's maximum; a limit of 3 gives 300.
        fragment.binding.progressBar.setMaxProgress(UserManage.limit1000c * 100);
        fragment.binding.progressBar.setLinearCheckInfoState(taskEntity);
        // While there is no schedule image, the animation is shown, started only if not already
        // running, and the icon is cleared.
        if (TextUtils.isEmpty(taskEntity.scheduleImgUrl)) {
            fragment.binding.animation.setVisibility(View.VISIBLE);
            if (!fragment.binding.animation.isAnimating()) {
                fragment.binding.animation.playAnimation();
            }
            fragment.binding.iconStart.setImageResource(0);
        } else {
            // With an image URL present, the animation is stopped and hidden before the rounded
            // image loads with the dp_8 corner radius.
            fragment.binding.animation.cancelAnimation();
            fragment.binding.animation.setVisibility(View.GONE);
            float cornerRadius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            ImageLoader.loadRoundedImage(fragment.fragmentActivity, fragment.binding.iconStart, taskEntity.scheduleImgUrl, cornerRadius);
        }
        // The bar is refreshed with the task last, after its maximum and check state have been
        // applied.
        fragment.binding.progressBar.refreshTaskInfo(taskEntity);
    }
}
