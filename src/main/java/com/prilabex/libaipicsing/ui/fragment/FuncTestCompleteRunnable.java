/*
 * Posted three seconds after HistoryListObserver shows its function-test placeholder, it marks the
 * first row as status 100 and redraws it; get(0) throws if the list is empty by then.
 */
package com.prilabex.libaipicsing.ui.fragment;

import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

public final class FuncTestCompleteRunnable implements Runnable {
    public final CalnoVikHistoryFragment fragment;
    public FuncTestCompleteRunnable(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = fragment.adapter.items.get(0);
        calnoVikHistoryItemEntity.taskStatus = 100;
        fragment.adapter.updateItem(calnoVikHistoryItemEntity);
    }
}
