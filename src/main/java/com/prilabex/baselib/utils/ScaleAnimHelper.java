package com.prilabex.baselib.utils;

import android.animation.ValueAnimator;

/**
 * Holds the scale animator of a pulsing guide view, so its popup can cancel it when closed.
 */
public final class ScaleAnimHelper {
    public ValueAnimator animator;
}
