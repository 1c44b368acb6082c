/*
 * Posted three seconds after HistoryListObserver shows its inspiration placeholder, it marks the
 * first row as status 100, gives it the stored inspiration video path and redraws it; get(0)
 * throws if the list is empty by then.
 */
package com.prilabex.libaipicsing.ui.fragment;

import com.prilabex.baselib.entities.InspirationTSBean;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

public final class TaskCompleteRunnable implements Runnable {
    public final CalnoVikHistoryFragment fragment;
    public final InspirationTSBean bean;
    public TaskCompleteRunnable(CalnoVikHistoryFragment fragment, InspirationTSBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }
    @Override
    public final void run() {
        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = fragment.adapter.items.get(0);
        calnoVikHistoryItemEntity.taskStatus = 100;
        calnoVikHistoryItemEntity.videoPath = bean.videoResultPath;
        fragment.adapter.updateItem(calnoVikHistoryItemEntity);
    }
}
