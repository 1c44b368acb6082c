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
        // The Dialog constructor below skips these three calls, so popups built from a dialog keep
        // the base defaults.
        w(false);
        x(false);
        v(context.getColor(R.color.color_trans_0));
    }

    public LoadingPopView(Dialog context) {
        super(context);
    }

    @Override
    public Animator n() {
        // A new builder is made per call, so the show and hide animators are separate objects.
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.with(AnimationType.SHOW);
        return animatorBuilder.toShow();
    }

    @Override
    public void s(View contentView) {
        
    }

    @Override
    public Animator p() {
        AnimatorBuilder animatorBuilder = new AnimatorBuilder();
        animatorBuilder.with(AnimationType.HIDE);
        return animatorBuilder.toDismiss();
    }

    @Override
    public View l() {
        return e(R.layout.layout_loading_pop_view);
    }

    @Override
    public void y() {
        // Returns without calling super while i() is true.
        if(i()) {
            return;
        }
        super.y();
    }
}
