/*
 * Maps a Boolean LiveData onto the activity's loading indicator: true shows it and false hides it.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

public final class InspirationPicSingLoadingObserver implements Observer {
    public final AiInspirationPicSingActivity activity;

    public InspirationPicSingLoadingObserver(AiInspirationPicSingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unboxing a null value would throw NullPointerException, so the source must post only
        // true or false.
        if (((Boolean) obj).booleanValue()) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
