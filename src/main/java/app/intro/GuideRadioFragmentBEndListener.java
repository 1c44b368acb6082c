/*
 * When an animator ends, calls c() on the Lottie view in GuideRadioFragmentB's
 * binding.tabLayoutView, sets it GONE, and starts typing binding.titleText, whose finish reveals
 * the option group.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import app.anim.base.AnimatorListenerAdapter2;

public final class GuideRadioFragmentBEndListener extends AnimatorListenerAdapter2 {
    public GuideRadioFragmentBEndListener(GuideRadioFragmentB fragment) {
        this.fragment = fragment;
    }

    public final GuideRadioFragmentB fragment;

    /**
     * Reads the binding, so it must not fire before the fragment's createView has run.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.tabLayoutView).c();
        ((LottieAnimationView) fragment.binding.tabLayoutView).setVisibility(View.GONE);
        ((AiBoxPrinterEditText) fragment.binding.titleText).startPrint();
    }
}
