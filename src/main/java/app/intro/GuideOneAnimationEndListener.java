package app.intro;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import app.anim.base.AnimatorListenerAdapter2;

/**
 * Animation end listener for GuideOneFragment that handles transition
 * from intro animation to main content.
 */
public final class GuideOneAnimationEndListener extends AnimatorListenerAdapter2 {

  public final GuideOneFragment fragment;

  public GuideOneAnimationEndListener(GuideOneFragment f) {
    this.fragment = f;
  }

  /**
   * The Lottie view is set to GONE, which also frees its layout space, before the first text
   * starts printing.
   */
  @Override
  public final void onAnimationEnd(Animator animation) {
    // Hide the Lottie animation
    ((LottieAnimationView) fragment.binding.tabLayoutView).c();
    ((LottieAnimationView) fragment.binding.tabLayoutView).setVisibility(View.GONE);
    // Start printing the text
    ((AiBoxPrinterEditText) fragment.binding.divider).startPrint();
  }
}
