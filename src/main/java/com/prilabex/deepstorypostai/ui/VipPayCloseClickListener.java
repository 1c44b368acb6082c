/*
 * On click, this cancels all pending work on the activity's main handler, hides the countdown
 * overlay and plays the goods fly animation.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

public final class VipPayCloseClickListener implements View.OnClickListener {
    public final VipPayActivity activity;

    public VipPayCloseClickListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passing null removes every callback and message posted to mainHandler, not just one
        // task.
        this.activity.mainHandler.removeCallbacksAndMessages(null);
        this.activity.binding.countDownOverlay.setVisibility(View.GONE);
        this.activity.playGoodsFlyAnim();
    }
}
