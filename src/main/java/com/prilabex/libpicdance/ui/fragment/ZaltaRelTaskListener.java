/*
 * Receives task status updates from ZaltaRelManager for the history fragment. It stores
 * HomeTab.AI_PIC_DANCE.id through AppPrefs, then on the UI thread copies the update onto the
 * adapter item with the same taskId and refreshes only that row.
 */
package com.prilabex.libpicdance.ui.fragment;

import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import app.pic.dance.ZaltaRelManager;
import sytevo.HomeTab;

import java.util.List;

public final class ZaltaRelTaskListener implements ZaltaRelManager.TaskResultListener {
    public final DanceHistoryFragment host;

    public ZaltaRelTaskListener(DanceHistoryFragment danceHistoryFragment) {
        host = danceHistoryFragment;
    }

    public final void onTaskResult(ZaltaRelHistoryEntity entity) {
        AppPrefs.setHistoryTaskFinishLastFunction(HomeTab.AI_PIC_DANCE.id);

        host.fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZaltaRelHistoryEntity ref = entity;
                host.adapter.getClass();
                String str = ref.taskId;

                List items = host.adapter.items;
                int i = 0;
                // Only the first item with a matching taskId is handled. If none matches, nothing
                // changes.
                while (i < items.size()) {
                    ZaltaRelHistoryEntity entity2 = (ZaltaRelHistoryEntity) items.get(i);
                    if (!entity2.taskId.equals(ref.taskId)) {
                        i++;
                        continue;
                    }
                    // Updates that keep an item at status 50, or at status 0 with the same
                    // queueLeng, are skipped without a refresh. For example, status 0 with
                    // queueLeng 3 followed by status 0 with queueLeng 2 is applied.
                    if (entity2.taskStatus == 50 && ref.taskStatus == 50) {
                        break;
                    }
                    if (entity2.taskStatus == 0 && ref.taskStatus == 0) {
                        if (entity2.queueLeng == ref.queueLeng) {
                            break;
                        }
                    }
                    entity2.auditStatus = ref.auditStatus;
                    entity2.taskStatus = ref.taskStatus;
                    entity2.failReason = ref.failReason;
                    entity2.canRetry = ref.canRetry;
                    entity2.msg = ref.msg;
                    entity2.videoUrl = ref.videoUrl;
                    entity2.waitTime = ref.waitTime;
                    entity2.queueLeng = ref.queueLeng;

                    host.adapter.notifyItemChangedOnMain(i);
                    break;
                }
            }
        });
    }
}
