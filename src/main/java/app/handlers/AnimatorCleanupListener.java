/*
 * Removes an animated child view from its barrage widget once that view's animation stops, whether
 * it ends normally or is cancelled, so finished items do not stay attached.
 */
package app.handlers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.prilabex.deepstorypostai.widgets.AiBoxBarrageWidget;

public final class AnimatorCleanupListener implements Animator.AnimatorListener {
    public final AiBoxBarrageWidget barrageWidget;
    public final ObjectAnimator objectAnimator;
    public final View animatedView;

    public AnimatorCleanupListener(AiBoxBarrageWidget aiBoxBarrageWidget, ObjectAnimator objectAnimator, View view) {
        this.barrageWidget = aiBoxBarrageWidget;
        this.objectAnimator = objectAnimator;
        this.animatedView = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.animatedView.clearAnimation();
        this.barrageWidget.removeView(this.animatedView);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.objectAnimator.cancel();
        this.animatedView.clearAnimation();
        this.barrageWidget.removeView(this.animatedView);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
