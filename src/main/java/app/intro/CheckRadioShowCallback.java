/*
 * Runs when the printed text it is attached to finishes. It fades in the check-radio group over
 * 500 ms and the bottom layout over 2000 ms. The fragment is attached as the listener for both
 * only at this point, so choices and button taps are not handled before the controls appear.
 */
package app.intro;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;
import com.prilabex.deepstorypostai.widgets.AiBoxGuideCheckRadioGroup;

public class CheckRadioShowCallback implements AiBoxPrinterEditText.PrintCallback {
    public final GuideGenderFragment fragment;

    public CheckRadioShowCallback(GuideGenderFragment guideGenderFragment) {
        this.fragment = guideGenderFragment;
    }

    @Override
    public void onPrintFinished() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500L);
        fragment.binding.checkRadioGroup.setVisibility(View.VISIBLE);
        fragment.binding.checkRadioGroup.startAnimation(animation);
        // The group reports choices back to the fragment once it is visible.
        fragment.binding.checkRadioGroup.setOnCheckedListener(fragment);
        Animation layoutAnimation = new AlphaAnimation(0.0f, 1.0f);
        layoutAnimation.setDuration(2000L);
        fragment.binding.bottomLayout.setVisibility(View.VISIBLE);
        fragment.binding.bottomLayout.startAnimation(layoutAnimation);
        // Both action buttons send their clicks to the fragment.
        fragment.binding.primaryAction.setOnClickListener(fragment);
        fragment.binding.secondaryAction.setOnClickListener(fragment);
    }

    @Override
    public void onPrintStart() {
    }
}
