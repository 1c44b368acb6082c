/*
 * Posted 300 ms after a fresh start in GameplayVideoAdapter.updatePlayback. It starts the holder's
 * video again if it is still not playing, and otherwise does nothing.
 */
package com.prilabex.deepstorypostai.adapters;

import java.util.Objects;

public final class ResumePlaybackRunnable implements Runnable {
    public final GameplayVideoAdapter.GameplayViewHolder holder;

    public ResumePlaybackRunnable(GameplayVideoAdapter.GameplayViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (!this.holder.videoView.isPlaying()) {
            this.holder.videoView.start();
            Objects.toString(this.holder.titleText.getText());
            GameplayVideoAdapter.GameplayViewHolder holder = this.holder;
            String videoUrl = holder.videoUrl;
            holder.videoView.getCurrentPlayState();
        }
    }
}
