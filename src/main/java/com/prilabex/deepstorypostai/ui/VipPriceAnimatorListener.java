/*
 * After an animation ends, this rolls the price text in the first goods holder to amount plus 20,
 * using a RollingCharStrategy.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prilabex.deepstorypostai.R;
import com.yy.mobile.rollingtextview.RollingTextView;

import rolling.RollingCharStrategy;

public final class VipPriceAnimatorListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;
    public final int amount;

    public VipPriceAnimatorListener(VipPayActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The first holder's page_content_view is cast to RollingTextView, so that view must be
        // one.
        RollingTextView rollingTextView = (RollingTextView) this.activity.binding.goodsList.getFirstGoodHolder().findView(R.id.page_content_view);
        rollingTextView.setCharStrategy(new RollingCharStrategy());
        // The strategy is set before the text, so the change animates with it. An amount of 30
        // rolls to "50".
        rollingTextView.setText(String.valueOf(this.amount + 20));
    }
}
