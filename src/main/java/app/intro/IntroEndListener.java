/*
 * Animator listener for IntroVideoFragment2. When an animation ends, it calls c() on the
 * fragment's headerImage Lottie view, hides that view with GONE and starts printing
 * comparisonView, the first of the fragment's three chained prints.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public final class IntroEndListener extends AnimatorListenerAdapter2 {
	public final IntroVideoFragment2 fragment;

	public IntroEndListener(IntroVideoFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		((LottieAnimationView) fragment.binding.headerImage).c();
		((LottieAnimationView) fragment.binding.headerImage).setVisibility(View.GONE);
		((AiBoxPrinterEditText) fragment.binding.comparisonView).startPrint();
	}
}
