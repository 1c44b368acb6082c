/*
 * Handles only the end of the voice button's fade in DeepAiHelperInputView, switching the
 * callback's input view to text mode once that fade finishes.
 */
package app.listeners;

import android.view.animation.Animation;

import com.prilabex.baselib.widgets.DeepAiHelperInputView;

import app.anim.base.AnimationListenerAdapter;

public final class InputHideListener extends AnimationListenerAdapter {

    public final DeepAiInputCallback callback;

    public InputHideListener(DeepAiInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DeepAiHelperInputView inputView = callback.inputView;
        inputView.switchToTextMode();
    }
}
