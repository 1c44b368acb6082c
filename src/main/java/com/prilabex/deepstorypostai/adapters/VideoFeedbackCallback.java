/*
 * Handles the feedback popup's submit for one video row: on a charged submission it hides the
 * first icon, shows the second with its completed drawable, and passes the feedback text with the
 * video to the adapter's item listener.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.pop.PopFeedbackWindow;
import com.prilabex.deepstorypostai.R;

public final class VideoFeedbackCallback implements PopFeedbackWindow.FeedbackCallback {

    public final VideoDetailAdapter adapter;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final VideoDetailEntity video;

    public VideoFeedbackCallback(ImageView firstIcon, ImageView secondIcon, VideoDetailEntity video, VideoDetailAdapter adapter) {
        this.adapter = adapter;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.video = video;
    }

    @Override
    public final void onFeedbackSubmit(String feedback, boolean isCharged) {
        // A submission with isCharged false changes no icon and reaches no listener.
        if (isCharged) {
            firstIcon.setImageDrawable(adapter.hostContext.getDrawable(R.drawable.ic_more_feedback));
            firstIcon.setVisibility(View.GONE);

            secondIcon.setImageDrawable(ContextCompat.getDrawable(adapter.hostContext, R.drawable.ic_more_complete));
            secondIcon.setVisibility(View.VISIBLE);

            adapter.itemListener.onFeedback(2, video, feedback);      // 回调反馈结果
        }
    }
}
