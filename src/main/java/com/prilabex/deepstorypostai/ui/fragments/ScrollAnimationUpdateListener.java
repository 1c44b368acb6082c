package com.prilabex.deepstorypostai.ui.fragments;

import android.animation.ValueAnimator;

/**
 * 对话列表自动滚动动画的实时位置更新监听
 * <p>
 * 动画每一帧都将 ScrollView 滚动到 ValueAnimator 当前计算的目标 Y 坐标位置。
 * </p>
 */
public final class ScrollAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ChatFragment fragment;

    public ScrollAnimationUpdateListener(ChatFragment chatFragment) {
        fragment = chatFragment;
    }

    /**
     * The animator must produce Integer values, as from ValueAnimator.ofInt; a float animator
     * throws ClassCastException here. Each frame calls scrollTo.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        fragment.binding.scrollView.scrollTo(0, animatedValue);
    }
}
