/*
 * Animator listener that, when its animation ends, calls c() on GuideVideoFragment's lottieView,
 * hides that view with GONE and starts printText1, the first print of that fragment's chain.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

final class CoverHideListener extends AnimatorListenerAdapter2 {
    private final GuideVideoFragment fragment;

    CoverHideListener(GuideVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.lottieView.c();
        fragment.binding.lottieView.setVisibility(View.GONE);
        fragment.binding.printText1.startPrint();
    }
}
