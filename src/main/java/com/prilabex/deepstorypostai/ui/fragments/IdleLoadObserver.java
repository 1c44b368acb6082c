/*
 * Loads more tasks into a fragment's list when a Boolean LiveData fires and the user has scrolled
 * near the bottom. It sets the fragment's isActive flag before calling listTasks, so later
 * emissions skip the request while that flag stays set.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2;

import java.util.List;

public final class IdleLoadObserver implements Observer<Boolean> {
    public final VideoListFragment2 fragment;

    public IdleLoadObserver(VideoListFragment2 fragment) {
        this.fragment = fragment;
    }

    // Requests the next page once the UI queue is idle and the list is close to its end
    @Override
    public final void onChanged(Boolean value) {
        // The emitted Boolean is ignored; nothing happens unless isVisible() holds.
        if (this.fragment.isVisible()) {
            boolean idle = this.fragment.binding.container.getHandler().getLooper().getQueue().isIdle();
            VideoListFragment2 fragment = this.fragment;
            // Near the end means at most three items past the last visible position: with 20
            // items, position 17 gives 3 and loads, while position 16 gives 4 and does not.
            if (idle && !fragment.isPendingRefresh && fragment.layoutManager.getItemCount() - this.fragment.layoutManager.findLastVisibleItemPosition() <= 3) {
                VideoDetailAdapter2 adapter = this.fragment.adapter;
                if (!adapter.selectMode && !this.fragment.isActive) {
                    this.fragment.isActive = true;
                    List<VideoDetailEntity> items = adapter.items;
                    String lastTaskId;
                    // The last item's task id tells listTasks where the next page continues; an
                    // empty list sends an empty id.
                    if (items.size() > 0) {
                        lastTaskId = ((VideoDetailEntity) LogHelpers.getFromEnd(items, 1)).taskId;
                    } else {
                        lastTaskId = "";
                    }
                    this.fragment.videoViewModel.listTasks(0, 0, lastTaskId);
                }
            }
        }
    }
}
