/*
 * Animator listener for OptionsFragment2: when its animation ends, it cancels the Lottie
 * animation, hides lottieView with GONE and starts printText, whose print callback in the fragment
 * fades in the options and then the next and skip row.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import android.animation.AnimatorListenerAdapter;

final class OptionsHideListener extends AnimatorListenerAdapter {
        private final OptionsFragment2 fragment;

        OptionsHideListener(OptionsFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.binding.lottieView.cancelAnimation();
            fragment.binding.lottieView.setVisibility(View.GONE);
            fragment.binding.printText.startPrint();
        }
    }
