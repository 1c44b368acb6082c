/*
 * Maps each Boolean loading flag to the activity: true shows its loading indicator and false hides
 * it.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

public final class InspirationLoadingObserver2 implements Observer {
    public final AiInspirationTiaoshiBannerVideoActivity activity;

    public InspirationLoadingObserver2(AiInspirationTiaoshiBannerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unboxing assumes the LiveData never emits null.
        if (((Boolean) obj).booleanValue()) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
