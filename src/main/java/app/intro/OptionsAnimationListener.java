package app.intro;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

/**
 * When the spinner animation ends, it hides the spinner and starts printing inputText. That print
 * leads to the options fade-in in OptionsFragment.
 */
public class OptionsAnimationListener extends AnimatorListenerAdapter {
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
