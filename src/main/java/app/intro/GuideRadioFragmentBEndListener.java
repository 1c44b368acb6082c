package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import android.animation.AnimatorListenerAdapter;

/**
 * When page B's opening animation ends, calls c() on that view and sets it to GONE. It then starts
 * typing the prompt that reveals the option group.
 */
public final class GuideRadioFragmentBEndListener extends AnimatorListenerAdapter {
    public GuideRadioFragmentBEndListener(GuideRadioFragmentB fragment) {
        this.fragment = fragment;
    }

    public final GuideRadioFragmentB fragment;

    @Override
    public void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.tabLayoutView).c();
        ((LottieAnimationView) fragment.binding.tabLayoutView).setVisibility(View.GONE);
        ((AiBoxPrinterEditText) fragment.binding.titleText).startPrint();
    }
}
