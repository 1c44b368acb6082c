package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;

import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.widgets.AiBoxSubGiftAnimWidget;

import razerdp.basepopup.BasePopupWindow;

/**
 * Modal popup hosting the gift animation widget. It listens for the widget's animation-end and
 * dismiss events.
 */
public class PopSubGiftAnimation extends BasePopupWindow implements
        AiBoxSubGiftAnimWidget.OnGiftAnimEndListener,
        AiBoxSubGiftAnimWidget.OnSubPayPopDismissListener {

    public AiBoxSubGiftAnimWidget giftAnimWidget;

    public PopSubGiftAnimation(Context context) {
        super(context);

        v(context.getColor(R.color.black_modal_color));
        w(false);
        x(false);
    }

    @Override
    public View l() {
        return e(R.layout.pop_sub_gift_animation);
    }

    @Override
    public void s(View parentView) {
        giftAnimWidget = (AiBoxSubGiftAnimWidget) parentView.findViewById(R.id.view_gift_anim);

        giftAnimWidget.setOnGiftAnimEndListener(this);
        giftAnimWidget.setOnSubPayPopDismissListener(this);
    }

    @Override
    public void y() {
        super.y();
        // The widget is released only on this path, after the base class's y().
        giftAnimWidget.release();
    }

    @Override
    public void f() {
        super.f();
        // Every call to f() on this popup clears AiFuncGuard.payPending, after the base behaviour.
        AiFuncGuard.payPending = false;
    }

    @Override
    public boolean j() {
        return false;
    }
}
