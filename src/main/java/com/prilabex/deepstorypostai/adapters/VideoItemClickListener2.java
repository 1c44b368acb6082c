/*
 * Click handler that opens a video's detail through the adapter's listener, but only outside
 * select mode and only when a listener is set.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoItemClickListener2 implements View.OnClickListener {
    public final VideoDetailAdapter owner;
    public final VideoDetailEntity video;

    public VideoItemClickListener2(VideoDetailAdapter owner, VideoDetailEntity video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // In select mode taps are left to selection handling, so no detail opens.
        if (!owner.selectMode) {
            VideoDetailAdapter.VideoItemListener listener = owner.itemListener;
            if (listener != null) {
                listener.onDetailClick(video);
            }
        }
    }
}
