/*
 * Click handler for a VideoDetailAdapter item. It does nothing while the adapter is in select
 * mode; otherwise it asks itemListener, if one is set, to delete the bound video.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class VideoItemClickListener3 implements View.OnClickListener {
    public final VideoDetailEntity video;
    public final VideoDetailAdapter adapter;

    public VideoItemClickListener3(VideoDetailAdapter adapter, VideoDetailEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.selectMode) return;
        if (adapter.itemListener != null) {
            adapter.itemListener.onDelete(video);
        }
    }
}
