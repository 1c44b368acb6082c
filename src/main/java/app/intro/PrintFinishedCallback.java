/*
 * Continues the GuideTwoFragment sequence once a printed text finishes. It shows firstFadeView and
 * fades it in over 1500 ms. Only when that fade ends does it attach a GuidePrintCallback2 to
 * secondText and start printing, so each step waits for the previous one.
 */
package app.intro;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.prilabex.baselib.widgets.AiBoxPrinterEditText;

import app.anim.base.AnimationListenerAdapter;

public final class PrintFinishedCallback implements AiBoxPrinterEditText.PrintCallback {
    public PrintFinishedCallback(GuideTwoFragment fragment) {
        this.host = fragment;
    }

    public final GuideTwoFragment host;

    @Override
    public void onPrintFinished() {
        host.binding.firstFadeView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {

            @Override
            public void onAnimationEnd(Animation animation) {
                GuideTwoFragment guideFragment = PrintFinishedCallback.this.host;
                // The callback is attached before startPrint, so the finish of secondText is not
                // missed.
                guideFragment.binding.secondText.setOnPrintCallback(new GuidePrintCallback2(guideFragment));
                guideFragment.binding.secondText.startPrint();
            }
        });
        host.binding.firstFadeView.startAnimation(alphaAnimation);
    }

    @Override
    public void onPrintStart() {
    }
}
