/*
 * Forwards each frame of a ValueAnimator to one of three targets picked by kind. Kind 0 writes the
 * frame's Float onto a media3 DefaultTimeBar and asks it to redraw. Kind 1 turns the value into
 * the alpha of a ScrimController's drawable. Every other kind hands the value to a Material helper
 * object.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;

import androidx.media3.ui.DefaultTimeBar;

import scrim.ScrimController;

/**
 * 类：{@link AnimatorUpdateDispatcher} 功能描述：动画更新监听器
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    // Selects which target type this listener updates.
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                DefaultTimeBar bar = (DefaultTimeBar) target;
                int i = DefaultTimeBar.P;
                bar.getClass();
                // The value is stored before invalidate so the redraw reads the new frame; the
                // Float cast needs a float-valued animator.
                bar.F = (Float) animation.getAnimatedValue();
                bar.invalidate(bar.a);
                break;
            }
            case 1: {
                ScrimController controller = (ScrimController) target;
                ColorDrawable colorDrawable = ScrimController.COLOR_DRAWABLE;
                controller.getClass();
                float fraction = (Float) animation.getAnimatedValue();
                // Scales the fraction to the 0-255 alpha range by truncation, e.g. 0.5 gives 127.
                controller.scrim.setAlpha((int) (255.0f * fraction));
                controller.alphaFraction = fraction;
                break;
            }
            default: {
                ((com.google.android.material.internal.e_2) target).a((Float) animation.getAnimatedValue());
                break;
            }
        }
    }
}
