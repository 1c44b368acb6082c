/*
 * Installed on CalnoVikTask by HistoryListObserver; when a polled task finishes it records the
 * AI_PIC_SING tab id as the last function with a finished history task, then passes the entity to
 * the adapter's updateItem.
 */
package com.prilabex.libaipicsing.ui.fragment;

import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;

import sytevo.HomeTab;
import app.calnovik.CalnoVikTask;

public final class TaskFinishedListener implements CalnoVikTask.TaskListener {
    public final CalnoVikHistoryFragment fragment;
    public TaskFinishedListener(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onTaskFinished(CalnoVikHistoryItemEntity entity) {
        AppPrefs.setHistoryTaskFinishLastFunction(HomeTab.AI_PIC_SING.id);
        // runOnUiThread moves the adapter update onto the main thread, whatever thread delivers
        // the callback.
        fragment.fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TaskFinishedListener.this.fragment.adapter.updateItem(entity);
            }
        });
    }
}
