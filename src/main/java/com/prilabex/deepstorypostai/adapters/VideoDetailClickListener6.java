/*
 * Opens a video's detail through the adapter's itemListener, but only outside select mode, the
 * reverse of VideoCheckClickListener2, which acts only inside it.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoDetailClickListener6 implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity video;

    public VideoDetailClickListener6(VideoDetailAdapter adapter, VideoDetailEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        VideoDetailAdapter adapter = this.adapter;
        if (!adapter.selectMode) {
            VideoDetailAdapter.VideoItemListener videoItemListener = adapter.itemListener;
            if (videoItemListener != null) {
                videoItemListener.onDetailClick(this.video);
            }
        }
    }
}
