package app.intro;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

public final class IntroAnimationListener extends AnimatorListenerAdapter {
    public final IntroTextFragment fragment;

    public IntroAnimationListener(IntroTextFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the Lottie view and starts inputA, the first step of the fragment's print chain.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.animation.c();
        fragment.binding.animation.setVisibility(View.GONE);
        fragment.binding.inputA.startPrint();
    }
}
