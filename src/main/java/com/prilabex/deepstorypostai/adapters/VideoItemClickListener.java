/*
 * Outside select mode, a click passes the item's entity to the action listener's onDelete. In
 * select mode, or when there is no action listener, the click is ignored.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * item 的点击事件回调
 */
public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoDetailAdapter2 owner;
    public final VideoDetailEntity entity;

    public VideoItemClickListener(VideoDetailAdapter2 itemAdapter, VideoDetailEntity entity) {
        this.owner = itemAdapter;
        this.entity = entity;
    }

    /**
     * 非选择模式下的item点击事件
     */
    @Override
    public void onClick(View view) {
        if (!owner.selectMode && owner.actionListener != null) {
            owner.actionListener.onDelete(entity);
        }
    }
}
