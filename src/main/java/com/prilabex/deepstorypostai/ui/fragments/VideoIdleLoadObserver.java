/*
 * On each change event, starts the next page request when the list has scrolled to within three
 * items of its end. The request is keyed by the taskId of the last loaded item.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.VideoDetailEntity;

import java.util.List;

/**
 * When the list goes idle near its end, loads the next page of the mix history.
 */
public final class VideoIdleLoadObserver implements Observer<Object> {
    public final HistoryZLVideoFragment fragment;

    public VideoIdleLoadObserver(HistoryZLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        HistoryZLVideoFragment owner = this.fragment;
        // No request is sent while the fragment is hidden, while isLoaded or saveInProgress is
        // set, in select mode, or with an empty list.
        if (!owner.isVisible() || owner.isLoaded || owner.saveInProgress || owner.videoAdapter.selectMode || owner.videoAdapter.items.isEmpty()) {
            return;
        }
        // For example, with 20 items and position 17 the last one visible, 20 - 17 = 3 and a load
        // starts. With position 16 visible, the difference is 4 and nothing happens.
        if (owner.layoutManager.getItemCount() - owner.layoutManager.findLastVisibleItemPosition() <= 3) {
            // The flag is set before the request is sent, so later scroll events skip it while the
            // flag stays set.
            owner.saveInProgress = true;
            List<VideoDetailEntity> items = owner.videoAdapter.items;
            String lastTaskId = items.isEmpty() ? "" : items.get(items.size() - 1).taskId;
            owner.videoMakeViewModel.listTasks(0, -1, lastTaskId);
        }
    }
}
