/*
 * Forwards a click to the adapter's actionListener through onEdit with this VideoDetailEntity. It
 * does nothing while the adapter is in selectMode or when no listener is set. Both are read at
 * click time, so changes made after the handler was created still apply.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.VideoDetailEntity;

public final class FileCommandCallback implements View.OnClickListener {
    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity entity;

    public FileCommandCallback(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.adapter.selectMode) {
            VideoDetailAdapter.VideoItemActionListener listener = this.adapter.actionListener;
            if (listener != null) {
                listener.onEdit(this.entity);
            }
        }
    }
}
