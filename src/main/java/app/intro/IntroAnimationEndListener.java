/*
 * When an animator ends, calls c() on VideoIntroFragment's binding.editText, sets it GONE, and
 * starts printing inputA, which begins the fragment's chained A, C, B printing.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

public final class IntroAnimationEndListener extends AnimatorListenerAdapter2 {

    public final VideoIntroFragment fragment;

    public IntroAnimationEndListener(VideoIntroFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.editText.c();
        fragment.binding.editText.setVisibility(View.GONE);
        fragment.binding.inputA.startPrint();
    }
}
