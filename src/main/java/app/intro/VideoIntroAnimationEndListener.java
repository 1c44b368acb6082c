/*
 * When the intro animation ends, stops the fragment's Lottie view, removes it from layout with
 * GONE, and starts printing the first text line, which begins the typing chain set up in
 * VideoIntroFragment2.initListener.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import android.animation.AnimatorListenerAdapter;

public final class VideoIntroAnimationEndListener extends AnimatorListenerAdapter {
    public final VideoIntroFragment2 fragment;

    public VideoIntroAnimationEndListener(VideoIntroFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.binding.animationView.cancelAnimation();
        fragment.binding.animationView.setVisibility(View.GONE);
        fragment.binding.printText1.startPrint();
    }
}
