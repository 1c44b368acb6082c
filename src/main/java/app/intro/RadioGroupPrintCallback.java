/*
 * When the printed text finishes, fades in the fragment's radio group over 1.5 seconds. Once that
 * fade ends, it starts printing the second text with a CheckRadioShowCallback attached, and that
 * callback reveals the remaining controls.
 */
package app.intro;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RadioGroup;

import app.anim.base.AnimationListenerAdapter;
import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

public class RadioGroupPrintCallback implements AiBoxPrinterEditText.PrintCallback {
    public final GuideGenderFragment fragment;

    public RadioGroupPrintCallback(GuideGenderFragment guideGenderFragment) {
        this.fragment = guideGenderFragment;
    }

    @Override
    public void onPrintFinished() {
        // Made visible before the fade starts so the group is drawn while the fade runs.
        fragment.binding.radioGroup.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500L);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback is attached before startPrint so the end of this print is reported
                // to it.
                fragment.binding.secondPrinterText.setOnPrintCallback(new CheckRadioShowCallback(fragment));
                fragment.binding.secondPrinterText.startPrint();
            }
        });
        fragment.binding.radioGroup.startAnimation(alphaAnimation);
    }

    @Override
    public void onPrintStart() {
    }
}
