/*
 * Click handler that opens a video's detail through the adapter's item listener, ignored while the
 * adapter is in select mode or has no listener.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoDetailOpenClickListener implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity video;

    public VideoDetailOpenClickListener(VideoDetailAdapter adapter, VideoDetailEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        if (!adapter.selectMode && adapter.itemListener != null) {
            adapter.itemListener.onDetailClick(video);
        }
    }
}
