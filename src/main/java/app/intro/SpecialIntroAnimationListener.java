/*
 * When its animation ends, calls c() on the fragment's animation view, hides that view with GONE
 * and starts inputA printing, which sets off the fragment's chained print callbacks.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

public final class SpecialIntroAnimationListener extends AnimatorListenerAdapter2 {
    public final SpecialIntroFragment fragment;

    public SpecialIntroAnimationListener(SpecialIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.animation.c();
        fragment.binding.animation.setVisibility(View.GONE);
        fragment.binding.inputA.startPrint();
    }
}
