/*
 * Runnable that asks the demo page's adapter to update playback against the video list
 * RecyclerView, so it can be posted and run later.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class DemoRecyclerLayoutTask implements Runnable {
    public final InspirationPlayDemoActivity activity;

    public DemoRecyclerLayoutTask(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.adapter.updatePlayback(this.activity.binding.videoList);
    }
}
