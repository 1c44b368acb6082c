/*
 * Fills the fragment's progress card for one generating video. HistoryListObserver posts it to the
 * UI thread after picking that video. It shows the card and sets the title and time. It then
 * scales the progress bar and picks the queued or generating label. Last, it shows either a
 * looping loading animation or the task's rounded cover. ProgressUpdateRunnable later repeats the
 * label and cover steps as progress arrives.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.text.TextUtils;
import android.view.View;

import com.tormetra.libaitrailer.widgets.AiBoxTrailerConvertProgressBar;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.R;

/**
 * 绑定任务运行处理器类
 */
public final class BindTaskRunnable implements Runnable {
    public final TrailerListFragment fragment;
    public final VideoDetailEntity video;
    public final TrailerTaskEntity task;

    public BindTaskRunnable(TrailerListFragment fragment, VideoDetailEntity video, TrailerTaskEntity task) {
        this.fragment = fragment;
        this.video = video;
        this.task = task;
    }

    @Override
    public void run() {
        fragment.binding.cardLayout.setVisibility(View.VISIBLE);
        
        String videoTitle = video.title;
        // An empty or null video title falls back to the task's script title.
        if(TextUtils.isEmpty(videoTitle)){
            videoTitle = task.getScriptTitle();
        }
        fragment.binding.titleText.setText(videoTitle);
        fragment.binding.timeText.setText(video.addTime);
        
        int progressScale = UserManage.limit1000b;
        // The maximum is 100 times the UserManage.limit1000b scale, and TaskStatusRunnable treats
        // progress at that product as complete; for example, a scale of 10 gives 1000.
        fragment.binding.progressView.setMaxProgress(progressScale * 100);
        
        String defaultProgress = String.valueOf(0);
        if (task.getSchedule().equals(defaultProgress)) {
            fragment.binding.progressView.setTvProgressInfo("排队中，请稍候");
        } else {
            fragment.binding.progressView.setTvProgressInfo("视频生成中");
        }
        
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            fragment.binding.loadingView.setVisibility(View.VISIBLE);
            if (!fragment.binding.loadingView.isAnimating())
                fragment.binding.loadingView.playAnimation();
            // Clearing the image keeps a cover from an earlier binding from showing under the
            // animation.
            fragment.binding.coverImage.setImageResource(0);
        } else {
            fragment.binding.loadingView.cancelAnimation();
            fragment.binding.loadingView.setVisibility(View.GONE);
            float cornerRadius = fragment.fragmentActivity.getResources().getDimension(R.dimen.dp_8);
            com.prilabex.baselib.utils.ImageLoader.loadRoundedImage(fragment.fragmentActivity, fragment.binding.coverImage, task.scheduleImgUrl, cornerRadius);
        }
    }
}
