/*
 * Runs one of two VIP pay screen actions: a VIP success toast for 0, or for any other code hiding
 * the cover and starting the goods fly animation.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import android.widget.Toast;

/**
 * VIP 支付页的界面操作
 */
public final class VipPayRunnable implements Runnable {
    public final int action;
    public final VipPayActivity activity;

    public VipPayRunnable(VipPayActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                Toast.makeText(activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Cover is hidden before the fly animation starts.
                activity.binding.layoutCover.setVisibility(View.GONE);
                activity.playGoodsFlyAnim();
                break;
        }
    }
}
