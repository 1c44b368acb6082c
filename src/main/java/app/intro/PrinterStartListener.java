/*
 * At the end of the guide activity's intro animation, hides and cancels the Lottie view. It then
 * starts the printer text with an interval of 30 and a GuidePrintCallback, so the step animation
 * begins once printing finishes.
 */
package app.intro;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;

public class PrinterStartListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;

    public PrinterStartListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.binding.lottieView.setVisibility(View.GONE);
        this.activity.binding.lottieView.cancelAnimation();
        GuideActivity guideActivity = this.activity;
        // The interval and callback are set before startPrint, so this print run uses them and
        // reports its end.
        guideActivity.binding.printerText.printTimeInterval = 30;
        guideActivity.binding.printerText.setOnPrintCallback(new GuidePrintCallback(guideActivity));
        guideActivity.binding.printerText.startPrint();
    }
}
