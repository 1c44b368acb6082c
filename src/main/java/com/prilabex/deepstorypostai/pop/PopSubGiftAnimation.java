/*
 * Plays the subscription gift animation in a modal popup that ignores outside taps and back.
 * Showing the popup starts the widget's animation. The widget calls back when the animation ends
 * or when the payment popup it opened is dismissed, and both close this popup. Every dismiss also
 * clears AiFuncGuard.payPending.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;

import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;

import razerdp.basepopup.BasePopupWindow;

public class PopSubGiftAnimation extends BasePopupWindow implements
        AiBoxSubGiftAnimWidget.OnGiftAnimEndListener,
        AiBoxSubGiftAnimWidget.OnSubPayPopDismissListener {

    public AiBoxSubGiftAnimWidget giftAnimWidget;

    public PopSubGiftAnimation(Context context) {
        super(context);
        setContentView(onCreateContentView());

        setBackgroundColor(context.getColor(R.color.black_modal_color));
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sub_gift_animation);
    }

    @Override
    public void onViewCreated(View parentView) {
        giftAnimWidget = (AiBoxSubGiftAnimWidget) parentView.findViewById(R.id.view_gift_anim);

        giftAnimWidget.setOnGiftAnimEndListener(this);
        giftAnimWidget.setOnSubPayPopDismissListener(this);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The gift animation starts each time the popup is shown.
        giftAnimWidget.play();
    }

    /**
     * Each way out, whether gift end, payment popup closed or a direct call, passes through here,
     * so payPending is cleared after the base dismiss on every close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AiFuncGuard.payPending = false;
    }

    /** The gift was closed: the popup goes too. */
    @Override
    public void onGiftAnimEnd() {
        dismiss();
    }

    /** The payment opened from the gift was closed: the popup goes too. */
    @Override
    public void onSubPayPopDismiss() {
        dismiss();
    }

    /**
     * Back presses are answered with false here; closing is left to dismiss() calls such as the
     * two widget callbacks.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
