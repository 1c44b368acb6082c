package com.prilabex.baselib.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * 视图属性动画：设好目标视图、动画种类（透明度、平移、旋转、缩放）、时长与取值后 start。
 * repeatCount 为 -1 时无限重复；listener、interpolator 可选。
 */
public final class LottieFadeHelper {
    public Context context;
    public View target;
    public int repeatCount;
    public TimeInterpolator interpolator;
    public Animator.AnimatorListener listener;

    private String[] properties = new String[0];
    private long duration = 300L;
    private float[] values = new float[0];

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** 透明度，例如 fade(200, 1f, 0f) 淡出。 */
    public void fade(long duration, float... values) {
        set(duration, values, "alpha");
    }

    /** fade under the name the guide fragments' fade-outs use (200, 1f, 0f). */
    public void setAlphaRange(long duration, float... values) {
        fade(duration, values);
    }

    /** The animated view, under the name the guide fragments' fade-outs set. */
    public View getAnimationView() {
        return target;
    }

    public void setAnimationView(View view) {
        this.target = view;
    }

    public void translateX(long duration, float... values) {
        set(duration, values, "translationX");
    }

    public void translateY(long duration, float... values) {
        set(duration, values, "translationY");
    }

    public void rotation(long duration, float... values) {
        set(duration, values, "rotation");
    }

    /** 横纵同时缩放。 */
    public void scale(long duration, float... values) {
        set(duration, values, "scaleX", "scaleY");
    }

    /** duration 为 0 时沿用 setDuration 设的时长。 */
    private void set(long duration, float[] values, String... properties) {
        if (duration > 0) {
            this.duration = duration;
        }
        this.values = values;
        this.properties = properties;
    }

    /** 延迟 delay 毫秒开始，返回正在运行的动画（可用于取消）。 */
    public AnimatorSet start(long delay) {
        AnimatorSet set = new AnimatorSet();
        if (target == null || properties.length == 0) {
            return set;
        }
        Animator[] animators = new Animator[properties.length];
        for (int i = 0; i < properties.length; i++) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, properties[i], values);
            animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
            animators[i] = animator;
        }
        set.playTogether(animators);
        set.setDuration(duration);
        set.setStartDelay(delay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        return set;
    }
}
