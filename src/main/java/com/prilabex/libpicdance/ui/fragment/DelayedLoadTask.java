/*
 * Swaps the history adapter's contents for one locally built entry when run by a Timer, marking
 * the owning DanceHistoryFragment's data as no longer stale. The entry has taskStatus 100, the
 * current date-time for both addTime and retryTime, and the video URL passed in.
 */
package com.prilabex.libpicdance.ui.fragment;

import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public final class DelayedLoadTask extends TimerTask {
    public final DanceHistoryFragment owner;
    public final String videoUrl;

    public DelayedLoadTask(DanceHistoryFragment owner, String videoUrl) {
        this.owner = owner;
        this.videoUrl = videoUrl;
    }

    @Override
    public final void run() {
        ZaltaRelHistoryEntity entity = new ZaltaRelHistoryEntity();
        entity.taskStatus = 100;
        entity.addTime = CommonUtils.currentDateTime();
        entity.retryTime = CommonUtils.currentDateTime();
        entity.videoUrl = videoUrl;
        List<ZaltaRelHistoryEntity> tempList = new ArrayList<>();
        tempList.add(entity);
        owner.isDataStale = false;
        // The whole item list is replaced rather than appended to, so any earlier entries
        // disappear from the grid.
        owner.adapter.items = tempList;
        owner.adapter.refreshOnMain();
    }
}
