/*
 * When an animator ends, stops the host GuideTwoFragment's Lottie view, sets it GONE, and only
 * then starts typing firstText.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

public final class HideAnimationEndListener extends AnimatorListenerAdapter {
    public HideAnimationEndListener(GuideTwoFragment fragment) {
        this.host = fragment;
    }

    public final GuideTwoFragment host;

    @Override
    public void onAnimationEnd(Animator animation) {
        host.binding.lottieView.cancelAnimation();
        host.binding.lottieView.setVisibility(View.GONE);
        host.binding.firstText.startPrint();
    }
}
