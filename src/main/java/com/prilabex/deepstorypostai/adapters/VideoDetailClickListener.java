/*
 * Click handler for a VideoDetailAdapter2 row that passes the bound entity to the adapter's action
 * listener as onDelete. It does nothing while the adapter is in select mode or when no listener is
 * set, and it reads both at click time.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoDetailClickListener implements View.OnClickListener {
    public final VideoDetailAdapter2 adapter;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        VideoDetailAdapter2 adapter = this.adapter;
        if (!adapter.selectMode) {
            VideoDetailAdapter2.VideoItemActionListener listener = adapter.actionListener;
            if (listener != null) {
                listener.onDelete(entity);
            }
        }
    }
}
