package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * Save button of a VideoDetailAdapter2 row, outside select mode: saves the video to the phone (onShare).
 */
public final class VideoDetailActionListener implements View.OnClickListener {
    public final VideoDetailAdapter2 adapter;
    public final VideoDetailEntity entity;

    public VideoDetailActionListener(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.selectMode && adapter.actionListener != null) {
            adapter.actionListener.onShare(entity);
        }
    }
}
