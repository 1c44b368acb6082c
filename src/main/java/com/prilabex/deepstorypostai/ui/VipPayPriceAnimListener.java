/*
 * Runs at the end of an earlier VIP pay screen animation and starts the price roll. priceText is
 * first set to the original price, then given a SCROLL_DOWN strategy with a 1500 ms duration and
 * set to the sale price plus 20. VipPayEndListener is attached so the original price row follows
 * when the roll ends, and ActionRunnable type 7 is posted after 0x190 ms, which is 400 ms.
 */
package com.prilabex.deepstorypostai.ui;

import rolling.CharStrategyType;
import strategy.NoOpCharStrategy;
import toast.CharStrategyFactory;
import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import android.animation.AnimatorListenerAdapter;

import com.prilabex.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class VipPayPriceAnimListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayPriceAnimListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator a) {
        VipPayActivity vipPayActivity = activity;
        GoodsEntity entity = vipPayActivity.binding.goodsWidget.getForeverGoodsEntity();
        RollingTextView p = vipPayActivity.binding.priceText;
        p.setCharStrategy(new NoOpCharStrategy());
        // This first value is set before the scroll strategy is installed, so the later roll
        // starts from the original price.
        p.setText(String.valueOf((int) entity.oPrice));
        p.setAnimationDuration(1500L);
        p.setCharStrategy(CharStrategyFactory.forDirection(CharStrategyType.SCROLL_DOWN));
        p.c();
        p.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        final VipPayEndListener listener = new VipPayEndListener(vipPayActivity);
        // Added before the second setText, so the listener is in place before that change starts.
        p.f.addListener(listener);
        // The cast comes before the addition: a price of 98.5 with oPrice 199 rolls from 199 to
        // 118.
        p.setText(String.valueOf((int) entity.price + 20));
        final ActionRunnable r = new ActionRunnable(7, vipPayActivity);
        vipPayActivity.mainHandler.postDelayed(r, 0x190L);
    }
}
