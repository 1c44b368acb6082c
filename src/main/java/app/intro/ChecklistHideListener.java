/*
 * Animator listener that, when its animation ends, calls c() on ChecklistFragment2's lottieView,
 * hides that view with GONE and starts printText, whose print callback leads to the checklist
 * fading in.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

final class ChecklistHideListener extends AnimatorListenerAdapter2 {
    private final ChecklistFragment2 fragment;

    ChecklistHideListener(ChecklistFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.lottieView.c();
        fragment.binding.lottieView.setVisibility(View.GONE);
        fragment.binding.printText.startPrint();
    }
}
