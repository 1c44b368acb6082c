/*
 * When the gender fragment's Lottie animation ends, stops and hides it, then starts printing the
 * fragment's first text.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public class LottieHideListener extends AnimatorListenerAdapter {
    public final GuideGenderFragment fragment;

    public LottieHideListener(GuideGenderFragment guideGenderFragment) {
        this.fragment = guideGenderFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cancelling before hiding stops the view from running any further frames.
        fragment.binding.lottieView.cancelAnimation();
        fragment.binding.lottieView.setVisibility(View.GONE);
        fragment.binding.firstPrinterText.startPrint();
    }
}
