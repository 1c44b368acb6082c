/*
 * Shows or hides the loading indicator of the V2 banner video screen as an observed Boolean
 * changes: true shows it and false hides it. A null value throws when unboxed.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

public final class AiInspirationBannerVideoV2LoadingObserver implements Observer {
    public final AiInspirationBannerVideoV2Activity activity;

    public AiInspirationBannerVideoV2LoadingObserver(AiInspirationBannerVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        Boolean bool = (Boolean) value;
        if (bool.booleanValue()) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
