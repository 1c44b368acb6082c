/*
 * Top-level listener that does the same as PicDeepAiInputCallback's nested one: when its animation
 * ends, the callback's picture input view shows text mode.
 */
package app.listeners;

import android.view.animation.Animation;

import app.anim.base.AnimationListenerAdapter;

public final class PicInputHideListener extends AnimationListenerAdapter {

    public final PicDeepAiInputCallback callback;

    public PicInputHideListener(PicDeepAiInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        callback.inputView.showTextMode();
    }
}
