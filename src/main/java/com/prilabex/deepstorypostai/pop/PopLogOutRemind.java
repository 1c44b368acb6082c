/*
 * Shows a two-button notice popup with show and dismiss animations. Either button, or a tap
 * outside, only closes it, and nothing here reports which button was chosen.
 */
package com.prilabex.deepstorypostai.pop;

import anim.AnimationBuilder;
import anim.AnimationType;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

//信息提示弹框
public class PopLogOutRemind extends BasePopupWindow implements View.OnClickListener {
    
    /**
     * Both views share this popup as their click listener, and onClick does not tell them apart.
     */
    public TextView tvCancel, tvConfirm;
    
    public PopLogOutRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }
    
    public final View onCreateContentView() {
        return createPopupById(2131559104);
    }
    
    @Override
    public final Animation onCreateShowAnimation() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.with(AnimationType.SHOW);
        return animationBuilder.toShow();
    }
    
    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.with(AnimationType.DISMISS);
        return animationBuilder.toDismiss();
    }
    
    @Override
    public final void onViewCreated(View contentView) {
        tvCancel = (TextView) contentView.findViewById(2131364099);
        tvConfirm = (TextView) contentView.findViewById(2131363960);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Outside taps are enabled once the views exist, so the popup can also close without
        // either button being pressed.
        setOutSideDismiss(true);
    }
    
    @Override
    public final void onClick(View v) {
        // Cancel and confirm both come here and take the same path.
        dismiss();
    }
}
