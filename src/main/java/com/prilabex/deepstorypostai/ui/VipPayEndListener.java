/*
 * Runs when the price roll animation on the VIP pay screen ends. It shows the original price row
 * and sets its rolling text to the forever goods' original price. It then posts UiActionTask type
 * 8 after 0x64 ms, which is 100 ms, to continue the sequence.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;
import rolling.CharStrategyType;
import strategy.NoOpCharStrategy;
import toast.CharStrategyFactory;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prilabex.baselib.entities.GoodsEntity;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class VipPayEndListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayEndListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator a) {
        final VipPayActivity vipPayActivity = activity;
        vipPayActivity.binding.originalPriceLayout.setVisibility(View.VISIBLE);
        final GoodsEntity goods = vipPayActivity.binding.goodsWidget.getForeverGoodsEntity();
        final RollingTextView p = vipPayActivity.binding.originalPriceText;
        // The strategy is set before setText, so it governs this text change.
        p.setCharStrategy(new NoOpCharStrategy());
        // oPrice is cast to int, which drops any fraction: 199.9 shows as 199.
        p.setText(String.valueOf((int) goods.oPrice));
        final UiActionTask task = new UiActionTask(8, vipPayActivity);
        vipPayActivity.mainHandler.postDelayed(task, 0x64L);
    }
}
