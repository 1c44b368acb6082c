/*
 * Observes a Boolean flag. When the flag is true, it posts a TaskRunnable that wraps this observer
 * to the activity's main handler with a 200 ms delay; false does nothing.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

import app.camera.TaskRunnable;

/** 标志为 true 时延迟 200 毫秒执行任务。 */
public final class PersonalCenterLoadingObserver implements Observer {
    public final AiPersonalCenterActivity activity;

    public PersonalCenterLoadingObserver(AiPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean showLoading = (Boolean) obj;
        if (showLoading) {
            activity.mainHandler.postDelayed(new TaskRunnable(21, this), 200L);
        }
    }
}
