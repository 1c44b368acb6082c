/*
 * Observes a Boolean signal for VideoListFragment and asks its view model for the next page of
 * history. It only asks when the fragment is visible, its message queue is idle, hasNext is set
 * and the list is near its end. The value itself is ignored and serves only as a trigger.
 * isLoading guards against a second request being started while one is in flight.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;

import java.util.List;

public final class LoadMorePageObserver implements Observer {
    public final VideoListFragment fragment;
    public LoadMorePageObserver(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    // Requests the next page once the list is idle and close to its end
    @Override
    public final void onChanged(Object o) {
        VideoListFragment fragment = this.fragment;
        Boolean value = (Boolean) o;
        if (fragment.isVisible()) {
            boolean idle = fragment.binding.list.getHandler().getLooper().getQueue().isIdle();
            VideoListFragment fragment1 = this.fragment;
            boolean load = fragment1.hasNext;
            // "Near the end" means at most 3 items past the last visible one. With 20 items, a
            // last visible position of 17 gives 3 and loads, while 16 gives 4 and does not.
            if (idle && load && fragment1.layoutManager.getItemCount() - this.fragment.layoutManager.findLastVisibleItemPosition() <= 3) {
                VideoListFragment fragment2 = this.fragment;
                VideoDetailAdapter adapter = fragment2.adapter;
                // No page is requested while the adapter is in select mode.
                if (!adapter.selectMode && !fragment2.isLoading) {
                    // The flag is set before the request, so while it stays true, further
                    // emissions request nothing.
                    fragment2.isLoading = true;
                    List<VideoDetailEntity> entities = adapter.items;
                    // The cursor is the id of the item that LogHelpers.getFromEnd returns for
                    // offset 1, or 0 when the adapter holds no items.
                    int id = entities.size() > 0 ? ((VideoDetailEntity) LogHelpers.getFromEnd(entities, 1)).id : 0;
                    VideoListFragment fragment3 = this.fragment;
                    fragment3.viewModel.loadHistory(id, 0, 2);
                }
            }
        }
    }
}
