/*
 * A popup built on BasePopupWindow that shows the loading layout, with show and dismiss animators
 * from AnimatorBuilder. The Context constructor makes the popup modal, since outside taps and the
 * back key do not dismiss it, and sets a background color resource. The Dialog constructor only
 * sets the content view. showPopupWindow ignores calls while the popup is already showing.
 */
package com.prilabex.baselib.widgets;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import anim.AnimationType;
import anim.AnimatorBuilder;

import com.prilabex.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class LoadingPopView extends BasePopupWindow {

    public LoadingPopView(Context context) {
        super(context);
        // The content view is set during construction from the loading layout.
        setContentView(onCreateContentView());
        setOutSideDismiss(false);
        setBackPressEnable(false);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public LoadingPopView(Dialog context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.with(AnimationType.SHOW);
        return animatorBuilder.toShow();
    }

    @Override
    public void onViewCreated(View contentView) {
        
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.with(AnimationType.HIDE);
        return animatorBuilder.toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_loading_pop_view);
    }

    @Override
    public void showPopupWindow() {
        // Repeated show calls while visible are ignored instead of being passed to the base class.
        if(isShowing()) {
            return;
        }
        super.showPopupWindow();
    }
}
