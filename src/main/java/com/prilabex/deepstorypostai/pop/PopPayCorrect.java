/*
 * Shows a status bubble that neither an outside tap nor the back key can close. PopPaySubscribeVip
 * creates it while it rechecks VIP status and dismisses it once the user is seen as VIP.
 */
package com.prilabex.deepstorypostai.pop;

import anim.AnimatorBuilder;
import anim.AnimationType;
import android.animation.Animator;
import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

//矫正中气泡
public class PopPayCorrect extends BasePopupWindow {
    
    public PopPayCorrect(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        // With back disabled and onBackPressed returning true, only code that holds a reference
        // can close the bubble.
        setBackPressEnable(false);
    }
    
    public final View onCreateContentView() {
        return createPopupById(2131559117);
    }
    
    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder animationBuilder = new AnimatorBuilder();
        animationBuilder.with(AnimationType.SHOW);
        return animationBuilder.toShow();
    }
    
    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder animationBuilder = new AnimatorBuilder();
        animationBuilder.with(AnimationType.DISMISS);
        return animationBuilder.toDismiss();
    }
    
    @Override
    public final void onViewCreated(View contentView) {
    
    }
    
    @Override
    public final boolean onBackPressed() {
        // Returning true consumes the back event, so it never reaches the activity underneath.
        return true;
    }
}
