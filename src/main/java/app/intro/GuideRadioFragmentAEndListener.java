/*
 * When an animator ends, calls c() on the Lottie view in GuideRadioFragmentA's binding.checkGroup,
 * sets it GONE, and starts typing binding.editText, whose finish fades in the options.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import app.anim.base.AnimatorListenerAdapter2;

public final class GuideRadioFragmentAEndListener extends AnimatorListenerAdapter2 {
    public final GuideRadioFragmentA fragment;

    public GuideRadioFragmentAEndListener(GuideRadioFragmentA fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.checkGroup).c();
        ((LottieAnimationView) fragment.binding.checkGroup).setVisibility(View.GONE);
        ((AiBoxPrinterEditText) fragment.binding.editText).startPrint();
    }
}
