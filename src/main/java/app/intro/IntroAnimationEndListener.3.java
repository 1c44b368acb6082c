/*
 * On animation end, calls c on the fragment's animation view, sets that view to GONE so it no
 * longer takes layout space, then starts printing in the fragment's input field.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

public final class IntroAnimationEndListener extends AnimatorListenerAdapter2 {
    public final IntroPrintFragment fragment;

    public IntroAnimationEndListener(IntroPrintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.animation.c();
        fragment.binding.animation.setVisibility(View.GONE);
        fragment.binding.input.startPrint();
    }
}
