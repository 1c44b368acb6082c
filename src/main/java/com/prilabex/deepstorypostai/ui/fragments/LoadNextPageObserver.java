/*
 * Observes a Boolean signal for VideoHistoryFragment and asks videoViewModel for the next page of
 * history, passing 1 as the last argument. It only asks when the fragment is visible, the message
 * queue is idle, loadPending is set and the list is near its end. The value itself is ignored.
 * unusedFlag works as the in-flight guard here, despite its name.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter;

import java.util.List;

public final class LoadNextPageObserver implements Observer {
    public final VideoHistoryFragment fragment;
    public LoadNextPageObserver(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    // Requests the next page once the list is idle and close to its end
    @Override
    public final void onChanged(Object o) {
        VideoHistoryFragment fragment = this.fragment;
        Boolean value = (Boolean) o;
        if (fragment.isVisible()) {
            boolean idle = fragment.binding.list.getHandler().getLooper().getQueue().isIdle();
            VideoHistoryFragment fragment1 = this.fragment;
            boolean load = fragment1.loadPending;
            // The threshold is at most 3 items past the last visible position. For example, 30
            // items with position 27 visible triggers a load, while position 26 does not.
            if (idle && load && fragment1.layoutManager.getItemCount() - this.fragment.layoutManager.findLastVisibleItemPosition() <= 3) {
                VideoHistoryFragment fragment2 = this.fragment;
                VideoDetailAdapter adapter = fragment2.videoAdapter;
                if (!adapter.selectMode && !fragment2.unusedFlag) {
                    // Set before loadHistory, so while unusedFlag stays true, later emissions
                    // request nothing.
                    fragment2.unusedFlag = true;
                    List<VideoDetailEntity> entities = adapter.items;
                    // The cursor is the id of the item that LogHelpers.getFromEnd returns for
                    // offset 1, and it falls back to 0 for an empty adapter.
                    int id = entities.size() > 0 ? ((VideoDetailEntity) LogHelpers.getFromEnd(entities, 1)).id : 0;
                    VideoHistoryFragment fragment3 = this.fragment;
                    fragment3.videoViewModel.loadHistory(id, 0, 1);
                }
            }
        }
    }
}
