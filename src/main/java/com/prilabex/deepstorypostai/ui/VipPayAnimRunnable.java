package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Runs one of two VIP-pay UI steps: a 1.2-second fade-in of the fade-in layout, or hiding the
 * bottom area and showing the top bar with its close button.
 */
public final class VipPayAnimRunnable implements Runnable {
    public final int action;
    public final VipPayActivity activity;

    public VipPayAnimRunnable(VipPayActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Only 0 fades in. Any other code swaps in the top bar.
        switch (action) {
            case 0:
                AlphaAnimation startAnim = new AlphaAnimation(0, 1.0f);
                startAnim.setDuration(1200);
                // Keeps the layout fully opaque after the animation ends.
                startAnim.setFillAfter(true);
                activity.binding.fadeInLayout.setVisibility(View.VISIBLE);
                activity.binding.fadeInLayout.startAnimation(startAnim);
                break;
            default:
                activity.binding.bottomLayout.setVisibility(View.GONE);
                activity.binding.topBar.getRoot().setVisibility(View.VISIBLE);
                ((ImageView) activity.binding.topBar.ivClose).setOnClickListener(new VipPayCloseClickListener(activity));
                break;
        }
    }
}
