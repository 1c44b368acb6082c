/*
 * Paging trigger for the video management list, run on every LiveData change whatever its value.
 * It requests the next page only when all of these hold: the fragment is visible, the list's
 * looper queue is idle, no load is pending, the list is near its end, the adapter is not in select
 * mode, and no request is already out. Setting loadRequested then blocks duplicate requests.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import app.callbacks.LogHelpers;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.deepstorypostai.adapters.VideoDetailAdapter2;

import java.util.List;

/**
 * 作品管理页的分页加载观察者
 * <p>
 * 主线程空闲、未在刷新且列表接近底部时，以最后一条的 taskId 请求下一页
 * </p>
 */
public final class IdleLoadMoreObserver implements Observer {
    public final VideoManageFragment fragment;

    public IdleLoadMoreObserver(VideoManageFragment videoManageFragment) {
        fragment = videoManageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (fragment.isVisible()) {
            boolean idle = fragment.binding.recyclerView.getHandler().getLooper().getQueue().isIdle();
            boolean refreshing = fragment.loadPending;
            // The list counts as near its end when the item count minus the last visible index is
            // at most 3. For 20 items, last visible index 17 gives 3 and loads, while index 16
            // gives 4 and does not.
            if (idle && !refreshing && fragment.layoutManager.getItemCount() - fragment.layoutManager.findLastVisibleItemPosition() <= 3) {
                VideoDetailAdapter2 adapter = fragment.adapter;
                if (!adapter.selectMode && !fragment.loadRequested) {
                    fragment.loadRequested = true;
                    List<VideoDetailEntity> items = adapter.items;
                    // The last item's taskId serves as the paging cursor. An empty list sends an
                    // empty string.
                    String lastTaskId = items.size() > 0 ? ((VideoDetailEntity) LogHelpers.getFromEnd(items, 1)).taskId : "";
                    fragment.taskViewModel.listTasks(0, 2, lastTaskId);
                }
            }
        }
    }
}
