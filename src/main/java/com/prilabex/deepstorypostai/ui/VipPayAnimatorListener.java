/*
 * When an animation ends, this marks the pay activity's animation as finished and then starts the
 * button pulse.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class VipPayAnimatorListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayAnimatorListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        VipPayActivity vipPayActivity = this.activity;
        // The flag is set before pulseButton, so that call already sees animationFinished as true.
        vipPayActivity.animationFinished = true;
        vipPayActivity.pulseButton();
    }
}
