/*
 * Animation listener for PrintGuideFragment. When the fade it is attached to ends, it makes
 * titleText visible and fades it from alpha 0 to 1 over 300 ms, so the two fades play back to
 * back.
 */
package app.intro;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.anim.base.AnimationListenerAdapter;

public final class FadeInListener extends AnimationListenerAdapter {
	public final PrintGuideFragment fragment;

	public FadeInListener(PrintGuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(300);
		fragment.binding.titleText.setVisibility(View.VISIBLE);
		fragment.binding.titleText.startAnimation(anim);
	}
}
