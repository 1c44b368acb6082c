/*
 * Shrinks the inspiration screen's video view as the app bar collapses. Both axes scale equally,
 * from full size down to 0.65 at full collapse.
 */
package com.prilabex.deepstorypostai.ui;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarScaleListener implements AppBarLayout.OnOffsetChangedListener {
    public final AiVideoInspirationActivity activity;

    public AppBarScaleListener(AiVideoInspirationActivity aiVideoInspirationActivity) {
        this.activity = aiVideoInspirationActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        AiVideoInspirationActivity activity = this.activity;
        int i = AiVideoInspirationActivity.UNUSED_INT;
        int i2 = appBarLayout.getTotalScrollRange();
        // With a zero scroll range the ratio is undefined, so scaling is skipped. For example,
        // offset -200 of range 400 gives 1 - 0.5 * 0.35 = 0.825.
        if (i2 != 0) {
            float abs = 1.0f - ((float) Math.abs(verticalOffset) / i2 * 0.35f);
            activity.binding.videoView.setScaleX(abs);
            activity.binding.videoView.setScaleY(abs);
        }
    }
}
