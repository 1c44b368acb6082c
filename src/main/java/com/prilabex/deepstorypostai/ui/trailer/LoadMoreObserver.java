/*
 * Starts a next-page history request when the scroll signal fires. It does nothing if no further
 * page exists, the list is in edit mode, or a request is already running.
 */
package com.prilabex.deepstorypostai.ui.trailer;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;

import com.prilabex.baselib.entities.VideoDetailEntity;

/**
 * 加载更多观察者
 */
public final class LoadMoreObserver implements Observer<Boolean> {
    public final TrailerListFragment fragment;

    public LoadMoreObserver(TrailerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean shouldLoadMore) {
        if (fragment.isVisible() && shouldLoadMore) {
            if (!fragment.isInitialized) {
                Log.d("pagetrace", "没有下一页了");
                return;
            }
            
            if (fragment.adapter.inEditMode) {
                return;
            }
            
            if (fragment.isBusy) {
                return;
            }
            
            // isBusy is raised before the request, so further signals are dropped until it is
            // cleared.
            fragment.isBusy = true;
            int startIdx = 1;
            int totalItems = fragment.adapter.items.size();
            
            // The cursor is the id of the item getFromEnd returns at offset 1; an empty list sends
            // 0.
            int lastId = totalItems > 0 ? 
                    ((VideoDetailEntity) LogHelpers.getFromEnd(fragment.adapter.items, startIdx)).id : 0;
            fragment.trailerViewModel.requestHistory(lastId, 0);
        }
    }
}
