package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * Share button of a VideoDetailAdapter2 row, outside select mode: shares the saved video file (onEdit).
 */
public final class VideoShareClickListener implements View.OnClickListener {
    public final VideoDetailAdapter2 adapter;
    public final VideoDetailEntity entity;

    public VideoShareClickListener(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.selectMode && adapter.actionListener != null) {
            adapter.actionListener.onEdit(entity);
        }
    }
}
