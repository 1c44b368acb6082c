/*
 * When its animation ends, calls c() on the options screen's spinner, removes the spinner from
 * layout and starts printing the input text.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

public class OptionsAnimationListener extends AnimatorListenerAdapter2 {
    public final OptionsFragment fragment;

    public OptionsAnimationListener(OptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.spinner.c();
        fragment.binding.spinner.setVisibility(View.GONE);
        fragment.binding.inputText.startPrint();
    }
}
