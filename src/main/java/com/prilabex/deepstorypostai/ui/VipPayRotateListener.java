/*
 * Chains the VIP pay page's intro animations. When the first animator ends, the rotate view swings
 * 10 degrees about its bottom-right corner over 400 ms and stays there. When that swing ends, the
 * fly view is made visible and grows from zero scale while it moves from a fixed offset to the
 * target view's position over 500 ms. VipPayPriceAnimListener then takes over when that set ends.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import app.binding.VipPayLayoutBinding;
import app.anim.base.AnimationListenerAdapter;
import android.animation.AnimatorListenerAdapter;

public final class VipPayRotateListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayRotateListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public  void onAnimationEnd(Animator animation) {
        // 再摇一个小角度
        RotateAnimation rotateAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        // 动画的持续时间，单位为毫秒
        rotateAnimation.setDuration(400);
        // 设置true，意味着，view将停留在动画的结束位置。默认是false，意味着，view会回到初始位置
        rotateAnimation.setFillAfter(true);
        // 设置动画监听器
        rotateAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                VipPayActivity thiz = activity;
                VipPayLayoutBinding binding = thiz.binding;
                View anchorView = binding.targetView;
                // Target coordinates are read when the swing ends, so they reflect the target
                // view's position at that moment. The start values -100 and -337 are fixed.
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(binding.flyView, "translationX", new float[]{-100, anchorView.getX()});
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(thiz.binding.flyView, "translationY", new float[]{-337, anchorView.getY()});
                ObjectAnimator objectAnimatorSx = ObjectAnimator.ofFloat(thiz.binding.flyView, "scaleX", new float[]{0.0f, 1.0f});
                ObjectAnimator objectAnimatorSy = ObjectAnimator.ofFloat(thiz.binding.flyView, "scaleY", new float[]{0.0f, 1.0f});
                // Each playTogether call adds one animator, so all four run at once, and
                // setDuration gives every one of them 500 ms.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(objectAnimatorX);
                set.playTogether(objectAnimatorY);
                set.playTogether(objectAnimatorSx);
                set.playTogether(objectAnimatorSy);
                set.setDuration(500L);
                set.addListener(new VipPayPriceAnimListener(thiz));
                thiz.binding.flyView.setVisibility(View.VISIBLE);
                set.start();
            }
        });
        // 启动动画
        activity.binding.rotateView.startAnimation(rotateAnimation);
    }
}
