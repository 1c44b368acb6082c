/*
 * Forwards each frame's animated Float to the owning ProtocolWebViewClient's applyAnimatedValue,
 * so the animator must produce floats.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;

public final class ValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProtocolWebViewClient owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ProtocolWebViewClient webView = owner;
        webView.getClass();
        webView.applyAnimatedValue((Float) animation.getAnimatedValue());
    }

    public ValueAnimatorListener(ProtocolWebViewClient owner) {
        this.owner = owner;
    }
}
