/*
 * When the gift widget's animation ends, rolls the price text from 68 to the subscription price
 * and queues two follow-up steps on the widget. GiftAnimAdapter is registered on
 * rollingTextView.f, and ActionRunnable with code 21 is posted to run 400 ms later.
 */
package app.handlers;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;
import com.yy.mobile.rollingtextview.RollingTextView;

import android.animation.AnimatorListenerAdapter;
import toast.CharStrategyFactory;
import rolling.CharStrategyType;
import strategy.NoOpCharStrategy;

public final class GiftAnimEndListener extends AnimatorListenerAdapter {
    public final AiBoxSubGiftAnimWidget widget;

    public GiftAnimEndListener(AiBoxSubGiftAnimWidget aiBoxSubGiftAnimWidget) {
        this.widget = aiBoxSubGiftAnimWidget;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        boolean isNewUser = UserManage.hasNewUser();
        RollingTextView rollingTextView = this.widget.binding.priceText;
        // Show a placeholder value first, then roll down to the actual price.
        rollingTextView.setCharStrategy(new NoOpCharStrategy());
        rollingTextView.setText(String.valueOf(68));
        rollingTextView.setAnimationDuration(1000);
        rollingTextView.setCharStrategy(CharStrategyFactory.forDirection(CharStrategyType.SCROLL_DOWN));
        rollingTextView.c();
        rollingTextView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        rollingTextView.f.addListener(new GiftAnimAdapter(this.widget));
        float subGoodsPrice = UserManage.getUserBean().subGoodsPrice;
        // A saved subGoodsPrice above zero is used as is; otherwise new users see 6.8 and everyone
        // else 19.9. For example, subGoodsPrice 0 with hasNewUser true gives "6.8", while 12.5
        // gives "12.5" for anyone.
        rollingTextView.setText(String.valueOf(subGoodsPrice > 0.0f ? subGoodsPrice : isNewUser ? 6.8f : 19.9f));
        this.widget.handler.postDelayed(new ActionRunnable(21, this.widget), 400);
    }
}
