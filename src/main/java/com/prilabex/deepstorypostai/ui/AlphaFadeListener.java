/*
 * Each time the animation it listens to repeats, this starts a new 300 ms fade of the activity's
 * fade view from fully opaque to fully transparent, and the view stays transparent afterwards.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.anim.base.AnimationListenerAdapter;

public final class AlphaFadeListener extends AnimationListenerAdapter {
    public final VipPayActivity activity;

    public AlphaFadeListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onAnimationRepeat(Animation animation) {
        AlphaAnimation alphaAnimation_ = new AlphaAnimation(1.0f, 0.0f); // 从完全不透明到完全透明
        alphaAnimation_.setDuration(300); // 设置动画持续时间
        alphaAnimation_.setFillAfter(true); // 设置动画结束时保留最后一帧的状态
        // startAnimation replaces whatever animation the view was running, so every repeat
        // restarts the fade from opaque.
        activity.binding.fadeView.startAnimation(alphaAnimation_); // 开始动画
    }
}
