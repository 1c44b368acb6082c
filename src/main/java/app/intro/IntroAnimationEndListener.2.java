/*
 * When the photo Lottie animation ends, calls c() on that view, hides it with GONE and starts
 * printing the first text line. Printing therefore follows the animation. The fragment's binding
 * is read at that moment and must already be set.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import app.anim.base.AnimatorListenerAdapter2;

/**
 * Animation end listener for IntroVideoFragment that handles transition
 * from photo animation to main content.
 */
public final class IntroAnimationEndListener extends AnimatorListenerAdapter2 {

  /**
   * The fragment whose binding is read when the animation ends.
   */
  public final IntroVideoFragment fragment;

  public IntroAnimationEndListener(IntroVideoFragment f) {
    this.fragment = f;
  }

  /**
   * GONE also removes the view's space from layout, not just its drawing.
   */
  @Override
  public final void onAnimationEnd(Animator animation) {
    ((LottieAnimationView) fragment.binding.photoView).c();
    ((LottieAnimationView) fragment.binding.photoView).setVisibility(View.GONE);
    ((AiBoxPrinterEditText) fragment.binding.contentLayout).startPrint();
  }
}
