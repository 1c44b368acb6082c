/*
 * Requests the next page of video history for VideoHistoryFragment2 when the list nears its end.
 * It goes on only if the fragment is visible, the list's looper queue is idle and isRefreshing is
 * true. It then loads when three or fewer items remain past the last visible one, outside select
 * mode and with no save in progress. The observed Boolean itself is not read.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;

import java.util.List;

public final class LoadMoreObserver implements Observer {
    public final VideoHistoryFragment2 fragment;

    public LoadMoreObserver(VideoHistoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean shouldLoad = (Boolean) value;
        if (!this.fragment.isVisible())
            return;

        boolean isIdle = this.fragment.binding.list.getHandler().getLooper().getQueue().isIdle();
        boolean canLoad = this.fragment.isRefreshing;

        if (!(isIdle && canLoad))
            return;

        // For example, 20 items with the last visible item at position 17 leaves 3, which triggers
        // a load.
        int remainingItems = this.fragment.layoutManager.getItemCount() - this.fragment.layoutManager.findLastVisibleItemPosition();
        if (remainingItems <= 3) {
            VideoDetailAdapter adapter = this.fragment.adapter;
            if (!adapter.selectMode && !this.fragment.isSaving) {
                // Set before the request, so further callbacks skip loading while isSaving stays
                // true.
                this.fragment.isSaving = true;
                List<VideoDetailEntity> items = adapter.items;
                // The id of the last item is the paging cursor; an empty list starts from 0.
                int lastId = 0;

                if (items.size() > 0) {
                    VideoDetailEntity lastEntity = (VideoDetailEntity) LogHelpers.getFromEnd(items, 1);
                    lastId = lastEntity.id;
                }

                this.fragment.videoViewModel.loadHistory(lastId, 0, -1);
            }
        }
    }
}
