/*
 * Requests the next history page once five or fewer items remain past the last visible one, using
 * the last loaded task id as the cursor. The fragment's loadingMore flag keeps at most one request
 * in flight, and historyEmpty stops requests after an empty page.
 */
package com.prilabex.baselib.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.LogHelpers;

import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.VideoDetailEntity;

import app.aitask.MontageTaskViewModel;

import java.util.List;

// Loads the next page when the list is scrolled near its end.
public final class RecyclerLoadMoreListener extends RecyclerView.OnScrollListener {

    public final MixVideoHistoryFragment fragment;
    public final GridLayoutManager layoutManager;
    public RecyclerLoadMoreListener(MixVideoHistoryFragment fragment, GridLayoutManager layoutMgr) {
        this.fragment = fragment;
        this.layoutManager = layoutMgr;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        VideoDetailEntity videoDetailEntity;

        // For example, 40 items with position 35 last visible gives 5 and triggers a load, while
        // position 34 gives 6 and does not.
        if (!this.fragment.historyEmpty &&
            this.layoutManager.getItemCount() - this.layoutManager.findLastVisibleItemPosition() <= 5) {
            if (!this.fragment.loadingMore) {
                this.fragment.loadingMore = true;
                List<VideoDetailEntity> e = this.fragment.adapter.items;
                String str = "";
                // With no items, the cursor stays empty.
                if (e.size() > 0) {
                    videoDetailEntity = (VideoDetailEntity) LogHelpers.getFromEnd(e, 1);
                    str = videoDetailEntity.taskId;
                }

                MontageTaskViewModel historyViewModel =
                        this.fragment.historyViewModel;

                BookEntity bookEntity =
                        this.fragment.selectedBook;
                // The first argument is 0 here, while BookSelectObserver and the refresh click
                // pass 1.
                historyViewModel.loadHistory(0, bookEntity.id, bookEntity.tweetType, str);
            }
        }
    }
}
