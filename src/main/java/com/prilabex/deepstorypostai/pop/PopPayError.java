/*
 * Shows a payment-failure popup that stays up against outside taps and back presses. The retry
 * text records an action through the ActionRecorder singleton and leaves the popup open.
 */
package com.prilabex.deepstorypostai.pop;

import anim.AnimatorBuilder;
import anim.AnimationType;
import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.utils.ActionRecorder;

import razerdp.basepopup.BasePopupWindow;

//支付失败弹框
public class PopPayError extends BasePopupWindow implements View.OnClickListener {
    
    /**
     * onClick matches the tapped view by reference against these two fields.
     */
    public TextView tvRetry;
    public ImageView ivClose;
    
    public PopPayError(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        // Together with setOutSideDismiss(false), this keeps the popup on screen until code calls
        // dismiss().
        setBackPressEnable(false);
    }
    
    public final View onCreateContentView() {
        return createPopupById(2131559118);
    }
    
    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder animationBuilder = new AnimatorBuilder();
        animationBuilder.with(AnimationType.SHOW);
        return animationBuilder.toDismiss();
    }
    
    @Override
    public final void onViewCreated(View contentView) {
        tvRetry = (TextView) contentView.findViewById(2131364075);
        ivClose = (ImageView) contentView.findViewById(2131362915);
        tvRetry.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }
    
    
    @Override
    public final void onClick(View v) {
        if(v == tvRetry) {
            // Retry only records and does not close, so the popup is still showing afterwards.
            ActionRecorder.getInstance().record();
        }else if(v == ivClose){
            // Only the close icon leads to dismiss().
            dismiss();
        }
    }
    
    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder animationBuilder = new AnimatorBuilder();
        animationBuilder.with(AnimationType.DISMISS);
        return animationBuilder.toDismiss();
    }
    
    
}
