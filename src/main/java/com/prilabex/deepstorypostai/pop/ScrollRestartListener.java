/*
 * Ends each second scroll phase of PopStoryboardDescribe by calling startScroll again, which keeps
 * the strip looping until dismiss removes this listener and cancels the animator.
 */
package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class ScrollRestartListener extends AnimatorListenerAdapter {

    public final PopStoryboardDescribe owner;

    public ScrollRestartListener(PopStoryboardDescribe poppStoryboardDescribe) {
        owner = poppStoryboardDescribe;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.startScroll();
    }
}
