/*
 * When the animation it listens to ends, calls c() on the guide fragment's loading animation,
 * hides it and starts printing the ask text, which begins the guide's print chain.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

public class GuideAnimationListener extends AnimatorListenerAdapter2 {
    public final VideoGuideFragment fragment;

    public GuideAnimationListener(VideoGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.loadingAnimation.c();
        fragment.binding.loadingAnimation.setVisibility(View.GONE);
        fragment.binding.askText.startPrint();
    }
}
