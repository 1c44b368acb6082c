/*
 * When an animator ends, calls c() on the Lottie view in GuideRadioFragmentC's binding.bottomView,
 * sets it GONE, and starts typing topView, whose finish reveals the option group.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import app.anim.base.AnimatorListenerAdapter2;

public final class GuideRadioFragmentCEndListener extends AnimatorListenerAdapter2 {
    public GuideRadioFragmentCEndListener(GuideRadioFragmentC fragment) {
        this.fragment = fragment;
    }

    public final GuideRadioFragmentC fragment;


    /**
     * Needs the fragment's binding to exist already.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.bottomView).c();
        ((LottieAnimationView) fragment.binding.bottomView).setVisibility(View.GONE);
        ((AiBoxPrinterEditText) fragment.binding.topView).startPrint();
    }
}
