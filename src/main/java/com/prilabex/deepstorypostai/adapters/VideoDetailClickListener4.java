/*
 * Forwards a retry tap on a video detail item to the adapter's action listener. Taps are ignored
 * while the adapter is in select mode or when no action listener is set, and both are read at
 * click time.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoDetailClickListener4 implements View.OnClickListener {

    public final VideoDetailAdapter2 adapter;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener4(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.adapter.selectMode) {
            VideoDetailAdapter2.VideoItemActionListener listener = this.adapter.actionListener;
            if (listener != null) {
                VideoDetailEntity entity = this.entity;
                listener.onRetry(entity);
            }
        }
    }
}
