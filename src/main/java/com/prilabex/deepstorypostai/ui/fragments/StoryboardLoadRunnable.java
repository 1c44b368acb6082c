package com.prilabex.deepstorypostai.ui.fragments;

import com.prilabex.baselib.mgr.StoryboardPictureManageV2;

/**
 * Posted 300 ms after a video whose storyboard frame was being made is deleted: the cached born
 * frame of that video task is cleared (saved as none), as the other history pages do through
 * UiActionTask 11. kind 2 is the trailer history's delete, the one kind started.
 */
public final class StoryboardLoadRunnable implements Runnable {
    public final String taskId;
    public final int kind;

    public StoryboardLoadRunnable(String taskId, int kind) {
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public void run() {
        StoryboardPictureManageV2.saveBornFrame(null, taskId);
    }
}
