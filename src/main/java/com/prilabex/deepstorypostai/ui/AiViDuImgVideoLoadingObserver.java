/*
 * Mirrors an observed Boolean loading state onto the image-to-video screen, calling showLoading
 * for true and hideLoading for false. A null value throws when unboxed.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.lifecycle.Observer;

public final class AiViDuImgVideoLoadingObserver implements Observer {
    public final AiViDuImgVideoActivity activity;

    public AiViDuImgVideoLoadingObserver(AiViDuImgVideoActivity aiViDuImgVideoActivity) {
        this.activity = aiViDuImgVideoActivity;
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
