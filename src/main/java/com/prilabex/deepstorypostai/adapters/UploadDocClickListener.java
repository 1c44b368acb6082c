/*
 * Row click handler created by UploadDocAdapter for each bound item. It keeps the adapter so it
 * can reach the adapter's listener at click time, and it does nothing when that listener is null.
 */
package com.prilabex.deepstorypostai.adapters;

import android.view.View;

import com.prilabex.baselib.entities.ChatFileEntity;

public final class UploadDocClickListener implements View.OnClickListener {
    public final UploadDocAdapter adapter;

    public UploadDocClickListener(UploadDocAdapter adapter, ChatFileEntity entity, int position) {
        this.adapter=adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.getClass();
        }
    }
}
