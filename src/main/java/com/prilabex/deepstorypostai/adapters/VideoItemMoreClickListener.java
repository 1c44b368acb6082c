/*
 * Click handler for a VideoDetailAdapter2 item. It is ignored in select mode; otherwise it passes
 * the clicked view and the bound video to actionListener.onItemClick when a listener is set.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoItemMoreClickListener implements View.OnClickListener {
    public final VideoDetailEntity video;
    public final VideoDetailAdapter2 adapter;

    public VideoItemMoreClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selectMode) return;
        if (adapter.actionListener != null) {
            adapter.actionListener.onItemClick(v, video);
        }
    }
}
