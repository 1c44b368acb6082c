/*
 * Pages the history grid on scroll by requesting the entries after the last one shown. It shares
 * the loading and hasMore flags with VideoListObserver, which clears loading and updates hasMore
 * on each response.
 */
package com.prilabex.baselib.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.VideoDetailEntity;

import app.callbacks.LogHelpers;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final NovelVideoSuccessFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(NovelVideoSuccessFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Request the next page once the list is within five items of its end.
        if (fragment.hasMore && (layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition()) <= 5 && !fragment.loading) {
            // Set before the request so that the scroll events that follow can't send the same
            // page again. With 40 items and item 35 last visible the gap is 5, so a load starts.
            fragment.loading = true;
            // An empty list sends 0, the same cursor a fresh first-page request uses.
            int lastId = 0;
            if (!fragment.adapter.items.isEmpty()) {
                VideoDetailEntity last = (VideoDetailEntity) LogHelpers.getFromEnd(fragment.adapter.items, 1);
                lastId = last.id;
            }
            fragment.videoViewModel.loadHistory(lastId,0, fragment.book.id, fragment.book.tweetType);
        }
    }
}
