/*
 * Timer task that replaces the history fragment's list with a single entry for the given video
 * url. The entry has task status 100, and its add and retry times are both set to the current
 * time.
 */
package com.prilabex.libpicdance.ui.fragment;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public final class DelayedCompleteTask extends TimerTask {
    public final String videoUrl;

    public final DanceHistoryFragment host;

    public DelayedCompleteTask(DanceHistoryFragment danceHistoryFragment, String str) {
        host = danceHistoryFragment;
        videoUrl = str;
    }

    @Override
    public final void run() {
        ZaltaRelHistoryEntity entity = new ZaltaRelHistoryEntity();
        entity.taskStatus = 100;
        entity.addTime = CommonUtils.currentDateTime();
        entity.retryTime = CommonUtils.currentDateTime();
        entity.videoUrl = videoUrl;

        List<ZaltaRelHistoryEntity> list = new ArrayList<>();
        list.add(entity);

        // The task runs on the Timer's thread, so the adapter is refreshed through refreshOnMain
        // instead of a direct notify.
        host.isDataStale = false;
        host.adapter.getClass();
        host.adapter.items = list;
        host.adapter.refreshOnMain();
    }
}
