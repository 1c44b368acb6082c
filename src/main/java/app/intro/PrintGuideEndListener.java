/*
 * Animator listener for PrintGuideFragment. When an animation ends, it calls c() on the fragment's
 * contentView Lottie view, hides that view with GONE and starts printing animView. The finish
 * callback for that print, in PrintGuideFragment, fades in the option group.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public final class PrintGuideEndListener extends AnimatorListenerAdapter2 {
	public final PrintGuideFragment fragment;

	public PrintGuideEndListener(PrintGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		((LottieAnimationView) fragment.binding.contentView).c();
		((LottieAnimationView) fragment.binding.contentView).setVisibility(View.GONE);
		((AiBoxPrinterEditText) fragment.binding.animView).startPrint();
	}
}
