/*
 * Animator listener for ChecklistFragment. When an animation ends, it calls c() on the fragment's
 * progressBar Lottie view, hides that view with GONE and calls startPrint on topBar. The finish
 * callback for that print, registered in ChecklistFragment, runs the fades that follow.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import app.anim.base.AnimatorListenerAdapter2;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public final class ChecklistEndListener extends AnimatorListenerAdapter2 {
	public final ChecklistFragment fragment;

	public ChecklistEndListener(ChecklistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		((LottieAnimationView) fragment.binding.progressBar).c();
		((LottieAnimationView) fragment.binding.progressBar).setVisibility(View.GONE);
		((AiBoxPrinterEditText) fragment.binding.topBar).startPrint();
	}
}
