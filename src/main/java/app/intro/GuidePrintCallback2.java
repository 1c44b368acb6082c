package app.intro;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

/**
 * Print callback for GuideTwoFragment that reveals the option group
 * and the content once printing finishes.
 */
public final class GuidePrintCallback2 implements AiBoxPrinterEditText.PrintCallback {

  public final GuideTwoFragment fragment;

  public GuidePrintCallback2(GuideTwoFragment f) {
    this.fragment = f;
  }

  /**
   * The option and button listeners are attached only here, so they cannot fire while the text is
   * still printing.
   */
  @Override
  public final void onPrintFinished() {
    // Show option group with fade in animation
    AlphaAnimation optionGroupAlpha = new AlphaAnimation(0, 1);
    optionGroupAlpha.setDuration(500);
    fragment.binding.optionGroup.setVisibility(View.VISIBLE);
    fragment.binding.optionGroup.startAnimation(optionGroupAlpha);
    fragment.binding.optionGroup.setOnCheckedListener(fragment);

    // Show content layout with fade in animation
    AlphaAnimation introAlpha = new AlphaAnimation(0, 1);
    // The content fades in over 2000 ms, four times slower than the option group's 500 ms, so the
    // options appear first.
    introAlpha.setDuration(2000);
    fragment.binding.contentLayout.setVisibility(View.VISIBLE);
    fragment.binding.contentLayout.startAnimation(introAlpha);
    fragment.binding.introButton.setOnClickListener(fragment);
    fragment.binding.skipButton.setOnClickListener(fragment);
  }

  @Override
  public final void onPrintStart() {
    // Not used
  }
}
