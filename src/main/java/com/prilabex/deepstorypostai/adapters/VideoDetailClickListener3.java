package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * Delete icon of a VideoDetailAdapter2 row, outside select mode: the more-actions popup (it holds delete).
 */
public final class VideoDetailClickListener3 implements View.OnClickListener {
    public final VideoDetailAdapter2 adapter;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener3(VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!adapter.selectMode && adapter.actionListener != null) {
            adapter.actionListener.onItemClick(view, entity);
        }
    }
}
