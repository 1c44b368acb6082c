/*
 * Once the animation it listens to ends, waits 800 ms on the widget's handler and then runs
 * UiActionTask with code 26 on the widget.
 */
package app.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prilabex.deepstorypostai.ui.UiActionTask;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;

public final class GiftAnimAdapter extends AnimatorListenerAdapter {
    public final AiBoxSubGiftAnimWidget widget;

    public GiftAnimAdapter(AiBoxSubGiftAnimWidget aiBoxSubGiftAnimWidget) {
        this.widget = aiBoxSubGiftAnimWidget;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.widget.handler.postDelayed(new UiActionTask(26, this.widget), 800);
    }
}
