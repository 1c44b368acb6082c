/*
 * Load-more trigger for the video list. On each emission it checks that the fragment is visible,
 * the list is idle and the list is scrolled near its end, and if so it requests the page after the
 * last loaded task.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import com.prilabex.baselib.entities.VideoDetailEntity;

import app.callbacks.LogHelpers;

import java.util.List;

public final class LoadMoreOnIdleObserver implements Observer {

    public final VideoListFragment3 owner;

    public LoadMoreOnIdleObserver(VideoListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        Boolean aBoolean = (Boolean) o;
        if (owner.isVisible()) {
            // isIdle is true when the list's message queue has no messages due now, so loading
            // waits until queued UI work has drained.
            boolean condition1 = owner.binding.list.getHandler().getLooper().getQueue().isIdle();
            // hasPendingTask must be false. The next check passes when three or fewer items lie
            // past the last visible one: with 20 items, position 17 gives 3 and loads, while 16
            // gives 4 and does not.
            boolean condition2 = owner.hasPendingTask;
            // 如果最后一个可见项接近列表底部
            if (condition1 && !condition2 && owner.layoutManager.getItemCount() - owner.layoutManager.findLastVisibleItemPosition() <= 3) {
                boolean condition4 = owner.videoAdapter.selectMode;
                boolean condition5 = owner.isLoading;
                // Select mode or a running load blocks the request. isLoading is set before
                // listTasks, so repeated emissions cannot start another request while it stays
                // true.
                if (!condition4 && !condition5) {
                    // 防止重复加载
                    owner.isLoading = true;
                    List<VideoDetailEntity> dataSet = owner.videoAdapter.items;
                    String empty;
                    if (dataSet.size() > 0) {
                        VideoDetailEntity item = (VideoDetailEntity) LogHelpers.getFromEnd(dataSet, 1);
                        empty = item.taskId;
                    } else {
                        empty = "";
                    }
                    owner.listViewModel.listTasks(0, 1, empty);
                }
            }
        }
    }
}
