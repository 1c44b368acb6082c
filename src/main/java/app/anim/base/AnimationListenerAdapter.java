package app.anim.base;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing, so a listener overrides only the ones
 * it needs (like android.animation.AnimatorListenerAdapter for Animator).
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
