/*
 * Triggers paging for VideoHistoryFragment3 when its LiveData emits. It requests the next history
 * page only when several conditions all hold, and it uses the fragment's isSaving flag to keep
 * requests from overlapping.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.VideoDetailEntity;

import app.callbacks.LogHelpers;

public final  class LoadMoreScrollObserver implements Observer {
    public final VideoHistoryFragment3 fragment;

    public LoadMoreScrollObserver(VideoHistoryFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object loadMore) {
        Boolean isRefreshing = (Boolean)loadMore;
        if (this.fragment.isVisible()) {
            // MessageQueue.isIdle is true only when the list's looper has no pending messages, so
            // a load is not started while layout work is still queued.
            boolean state = this.fragment.binding.list.getHandler().getLooper().getQueue().isIdle();
            // Load the next page when close to the end of the list
            if (state && this.fragment.isRefreshing && this.fragment.layoutManager.getItemCount() - this.fragment.layoutManager.findLastVisibleItemPosition() <= 3 && !this.fragment.adapter.selectMode && !this.fragment.isSaving) {
                // isSaving is set before the request so further emissions skip loading until the
                // fragment clears it. For example, 20 items with the last visible at index 17
                // gives 20 - 17 = 3, which triggers a load.
                this.fragment.isSaving = true;
                // The id of the last adapter item is the paging cursor; an empty adapter sends 0.
                int id = this.fragment.adapter.items.size() > 0 ? ((VideoDetailEntity) LogHelpers.getFromEnd(this.fragment.adapter.items, 1)).id : 0;
                this.fragment.listViewModel.loadHistory(id, 0, 0);
            }
        }

    }
}
