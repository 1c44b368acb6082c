/*
 * Scales a view evenly on every animation frame by copying the animated Float into both scaleX and
 * scaleY; the animator must produce Float values, such as one built with ValueAnimator.ofFloat, or
 * the cast fails.
 */
package com.prilabex.baselib.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ScaleUpdateListener(ImageView imageView) {
        this.view = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.view.setScaleX(floatValue);
        this.view.setScaleY(floatValue);
    }
}
