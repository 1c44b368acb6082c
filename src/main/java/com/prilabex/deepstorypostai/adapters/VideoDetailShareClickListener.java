/*
 * Click handler for a video detail row's button. It does nothing while the adapter is in select
 * mode; otherwise it passes the clicked view and the entity to the item listener's onItemClick.
 * State is read at click time.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public class VideoDetailShareClickListener implements View.OnClickListener {

    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoDetailShareClickListener(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }


    @Override
    public void onClick(View v) {
        if (adapter.selectMode) {
            return;
        }
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, entity);
        }
    }
}
