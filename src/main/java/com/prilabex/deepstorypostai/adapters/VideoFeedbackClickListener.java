/*
 * Handles a tap on a video's feedback icon by opening one of two feedback flows, picked by the
 * entity's isOpenAdjust. With 0 it shows the feedback window directly. Otherwise it makes sure the
 * task exists locally and opens a PopReceiveFeedBack for the task. That popup's cancel falls back
 * to the same feedback window, and its change action swaps the play and stop icons and reports
 * feedback. Taps are ignored in select mode, when the play icon is hidden, or when no item
 * listener is set.
 */
package com.prilabex.deepstorypostai.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.activity.AppBootstrap;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.manage.BornReminderManager;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.PopReceiveFeedBack;

public final class VideoFeedbackClickListener implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final ImageView playIcon;
    public final VideoDetailEntity video;
    public final ImageView stopIcon;

    public VideoFeedbackClickListener(int index, ImageView imageView, ImageView imageView2, VideoDetailEntity videoDetailEntity, VideoDetailAdapter videoDetailAdapter) {
        this.adapter = videoDetailAdapter;
        this.playIcon = imageView;
        this.video = videoDetailEntity;
        this.stopIcon = imageView2;
    }

    @Override
    public void onClick(View view) {
        // Once onToChange hides playIcon, this check stops later taps on this listener here.
        if (this.adapter.selectMode || this.playIcon.getVisibility() == View.GONE) {
            return;
        }
        VideoDetailAdapter videoDetailAdapter = this.adapter;
        if (videoDetailAdapter.itemListener != null) {
            if (this.video.isOpenAdjust == 0) {
                ImageView imageView = this.playIcon;
                ImageView imageView2 = this.stopIcon;
                // Passes 3 and a VideoFeedbackCallback holding both icons, the video and the
                // adapter; onCancel below makes the same call.
                RemindDialogs.showFeedbackWindow(3, new VideoFeedbackCallback(imageView, imageView2, this.video, videoDetailAdapter));
            } else {
                // make sure the task is known locally before asking for feedback
                if (UserManage.findTaskById(this.video.taskId) == null) {
                    VideoManage.saveTaskFromDetail(this.video);
                }
                BornReminderManager instance = BornReminderManager.getInstance();
                final String taskId = this.video.taskId;
                // Both callbacks read this listener's final fields, so they act on the same icons
                // and video as the tap that opened the popup.
                Contact.ReceiveFeedBackCallBack callback = new Contact.ReceiveFeedBackCallBack() {
                    @Override
                    public final void onCancel() {
                        VideoDetailAdapter videoDetailAdapter = adapter;
                        ImageView imageView = playIcon;
                        ImageView imageView2 = stopIcon;
                        VideoDetailEntity videoDetailEntity = video;
                        videoDetailAdapter.getClass();
                        RemindDialogs.showFeedbackWindow(3, new VideoFeedbackCallback(imageView, imageView2, videoDetailEntity, videoDetailAdapter));
                    }

                    @Override
                    public final void onToChange() {
                        // The play icon gets a new drawable but is hidden, and the stop icon is
                        // shown; onFeedback then reports 2, the video and a fixed label string.
                        playIcon.setImageDrawable(adapter.hostContext.getDrawable(2131755272));
                        playIcon.setVisibility(View.GONE);
                        stopIcon.setImageDrawable(ContextCompat.getDrawable(adapter.hostContext, 2131755234));
                        stopIcon.setVisibility(View.VISIBLE);
                        adapter.itemListener.onFeedback(2, video, "去调整");
                    }
                };
                instance.getClass();
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                PopReceiveFeedBack popup = new PopReceiveFeedBack(currentActivity);
                popup.boardId = taskId;
                popup.callback = callback;
                popup.showPopupWindow();
            }
        }
    }
}
