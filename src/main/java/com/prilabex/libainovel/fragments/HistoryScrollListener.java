/*
 * Requests the next page of video history when the user scrolls near the end of the grid in
 * TweetHistoryFragment. It reads and sets the fragment's hasMore and loadingMore flags, so a new
 * page request is not started until TweetResultObserver2 clears loadingMore.
 */
package com.prilabex.libainovel.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilabex.baselib.entities.VideoDetailEntity;
import app.callbacks.LogHelpers;

public final class HistoryScrollListener extends RecyclerView.OnScrollListener {

    public final TweetHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public HistoryScrollListener(TweetHistoryFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.hasMore) {
            // Example: with 20 items and the last visible item at position 15, the gap is 5 and
            // the next page is requested; at position 14 the gap is 6 and nothing happens.
            int totalItemCount = layoutManager.getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // 预留5条数据未滑动到底部
            if ((totalItemCount - lastVisibleItem) <= 5) {
                // Scrolling is ignored while the adapter is in select mode or while an earlier
                // page request has not yet been answered.
                if (fragment.adapter.selectMode || fragment.loadingMore) return;
                fragment.loadingMore = true;
                // The cursor stays 0 on an empty list. Otherwise it is the id of the item the
                // helper takes from the end of the list, and the second argument is 0 where the
                // first load passes 1.
                int lastId = 0;
                if (fragment.adapter.items.size() > 0) {
                    // 获取列表底部id
                    lastId = ((VideoDetailEntity) LogHelpers.getFromEnd(fragment.adapter.items, 1)).id;
                }
                // 继续加载更多
                fragment.viewModel.loadHistory(lastId, 0, fragment.novel.id, fragment.novel.tweetType);
            }
        }
    }
}
