package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

/** Tap on the video frame of a VideoDetailAdapter row, outside select mode: opens the task (onDetailClick). */
public final class VideoDetailClickListener5 implements View.OnClickListener {

    public final VideoDetailAdapter adapter;

    public final VideoDetailEntity entity;

    public VideoDetailClickListener5(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (!adapter.selectMode && adapter.itemListener != null) {
            adapter.itemListener.onDetailClick(entity);
        }
    }
}
