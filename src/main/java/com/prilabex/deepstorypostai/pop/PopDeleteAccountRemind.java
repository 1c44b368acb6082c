package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import anim.AnimationBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

/**
 * Account deletion reminder; neither button deletes anything in this class.
 */
public class PopDeleteAccountRemind extends BasePopupWindow implements View.OnClickListener{
    public TextView confirmButton,cancelButton;

    public PopDeleteAccountRemind(Context context) {
        super(context);
    }

    @Override
    public final View l() {
        return e(R.layout.clear_account_remind);
    }

    @Override
    public final Animation m() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.with(AnimationType.SHOW);
        return animationBuilder.toShow();
    }

    @Override
    public final Animation o() {
        AnimationBuilder animationBuilder = new AnimationBuilder();
        animationBuilder.with(AnimationType.DISMISS);
        return animationBuilder.toDismiss();
    }

    @Override
    public final void onClick(View view) {
        // Confirm and cancel are handled identically.
        f();
    }

    @Override
    public final void s(View contentView) {
        confirmButton = contentView.findViewById(2131364098);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        w(true);
    }
}
