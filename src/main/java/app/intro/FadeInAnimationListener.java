/*
 * When an animation it listens to ends, fades the host GuideTwoFragment's secondFadeView in from
 * alpha 0 to 1 over 300 ms.
 */
package app.intro;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.anim.base.AnimationListenerAdapter;

public final class FadeInAnimationListener extends AnimationListenerAdapter {
    public FadeInAnimationListener(GuideTwoFragment fragment) {
        this.host = fragment;
    }

    public final GuideTwoFragment host;

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(300L);
        GuideTwoFragment fragment = host;
        // The view is made visible before the fade starts, since a view that is not visible is not
        // drawn and the fade would not be seen.
        fragment.binding.secondFadeView.setVisibility(View.VISIBLE);
        fragment.binding.secondFadeView.startAnimation(fadeInAnimation);
    }
}
