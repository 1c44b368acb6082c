package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;

import app.anim.base.AnimatorListenerAdapter2;

public final class ScrollRestartListener extends AnimatorListenerAdapter2 {

    public final PopStoryboardDescribe owner;

    public ScrollRestartListener(PopStoryboardDescribe poppStoryboardDescribe) {
        owner = poppStoryboardDescribe;
    }

    /**
     * Restarting when the second stage ends keeps the scroll looping until dismiss removes this
     * listener.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        owner.startScroll();
    }
}
