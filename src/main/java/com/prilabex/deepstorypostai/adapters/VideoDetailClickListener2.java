package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * Tap on a VideoDetailAdapter2 row, outside select mode: opens the task's result page (onDelete).
 */
public final class VideoDetailClickListener2 implements View.OnClickListener {
    public final VideoDetailAdapter2 adapter;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener2(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.selectMode && adapter.actionListener != null) {
            adapter.actionListener.onDelete(entity);
        }
    }
}
