/*
 * Drives video playback in the inspiration demo list from the scroll state. When scrolling stops,
 * the adapter decides what plays. While the list is being dragged or is settling, each attached
 * video that is playing is paused.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.deepstorypostai.adapters.GameplayVideoAdapter;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class InspirationScrollListener extends RecyclerView.OnScrollListener {
    public final InspirationPlayDemoActivity activity;

    public InspirationScrollListener(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rcv, int state) {
        // Only the idle state hands control back to the adapter, so a fling that passes many items
        // does not start each one.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            activity.adapter.updatePlayback(activity.binding.videoList);
        } else {
            // Pause every visible video that is still playing while the list moves
            RecyclerView recyclerView = activity.binding.videoList;
            // Only attached children are visited; holders that are off screen or recycled are left
            // alone.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                // The cast requires every attached child to be bound by GameplayVideoAdapter.
                GameplayVideoAdapter.GameplayViewHolder holder =
                        (GameplayVideoAdapter.GameplayViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder != null) {
                    BaseVideoView videoView = holder.videoView;
                    if (videoView != null && videoView.isPlaying()) {
                        holder.pausePlayback();
                    }
                }
            }
        }
    }
}
