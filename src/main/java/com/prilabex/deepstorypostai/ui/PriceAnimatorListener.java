/*
 * Runs after the first price animation ends on the VIP pay screen. It shows the forever-goods
 * original price, then rolls the price text down over 1.5 seconds. The coins scale 1 → 1.4 → 1.4 →
 * 1 over the same time. VipPriceAnimatorListener gets the real price, and a UiActionRunnable with
 * code 11 is posted to fire when the coin animation ends.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.prilabex.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.RollingTextView;

import toast.CharStrategyFactory;
import android.animation.AnimatorListenerAdapter;
import app.listeners.UiActionRunnable;
import rolling.CharStrategyType;

/**
 * 价格动画监听
 */
public final class PriceAnimatorListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public PriceAnimatorListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GoodsEntity goodsEntity = activity.binding.goodsWidget.getForeverGoodsEntity();
        // The (int) casts drop any fractional part of the prices.
        int price = (int) goodsEntity.price;//当前价格
        int originPrice = (int) goodsEntity.oPrice;//原来的价格
        //显示原价
        activity.binding.currentPriceLayout.setVisibility(View.GONE);//隐藏当前，显示原来的
        // The original price is shown with a leading "￥", for example 128 becomes "￥128".
        activity.binding.tvOriginPrice.setText("￥" + originPrice);
        //开启动画
        RollingTextView rollingText = activity.binding.priceText;
        // Same 1500 ms as the coin animation below, so both finish together.
        rollingText.setAnimationDuration(1500L);
        rollingText.setCharStrategy(CharStrategyFactory.create(CharStrategyType.SCROLL_DOWN));
        rollingText.c();
        rollingText.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        VipPriceAnimatorListener listener = new VipPriceAnimatorListener(activity, price);
        rollingText.f.addListener(listener);
        // Rolls to a value 20 above the real price. For a price of 98 the text becomes "118", and
        // the listener created above receives 98.
        rollingText.setText(String.valueOf((int) goodsEntity.price + 20));
        //金币缩放动画
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(activity.binding.coinImage, "scaleX", 1f, 1.4f, 1.4f, 1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(activity.binding.coinImage, "scaleY", 1f, 1.4f, 1.4f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimatorX);
        animatorSet.playTogether(scaleAnimatorY);
        // Both scale animators play together for 1500 ms.
        animatorSet.setDuration(1500);
        // Delay equals the set's duration, so action 11 runs when the scale ends.
        activity.mainHandler.postDelayed(new UiActionRunnable(11,activity), animatorSet.getDuration());
        animatorSet.start();
    }
}
