/*
 * Maps a Boolean loading flag onto the activity's loading indicator, showing it on true and hiding
 * it on false; the value is unboxed, so null would throw.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final AiVideoScheduleActivity activity;

    public LoadingStateObserver(AiVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        if ((boolean) obj) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
