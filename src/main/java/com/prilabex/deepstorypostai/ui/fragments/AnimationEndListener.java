/*
 * Animator callback for ChatRecordFragment that sets the fragment's animationEnded flag once the
 * scroll animation ends.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 消息滚动动画的结束监听
 * <p>
 * 动画结束时在 onAnimationEnd 中标记
 * animationEnded=true，作为自动滚动动画已完成的标志位。
 * </p>
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final ChatRecordFragment fragment;

    public AnimationEndListener(ChatRecordFragment chatFragment) {
        fragment = chatFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // This listener only sets the flag to true. Nothing here clears it for a later animation.
        fragment.animationEnded = true;
    }
}
