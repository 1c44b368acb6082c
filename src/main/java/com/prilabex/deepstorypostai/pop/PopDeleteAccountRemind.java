/*
 * A two-button reminder popup whose confirm and cancel buttons both just dismiss it; it animates
 * with view Animations from AnimationBuilder rather than Animators and closes on an outside tap.
 */
package com.prilabex.deepstorypostai.pop;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;

import anim.AnimationBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopDeleteAccountRemind extends BasePopupWindow implements View.OnClickListener{
    public TextView confirmButton,cancelButton;

    public PopDeleteAccountRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.clear_account_remind);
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

    /**
     * Both buttons share this handler and it does not check which one was tapped, so confirm
     * performs no action of its own here.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    public final void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(2131364098);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Outside dismissal is switched on here, once the content view exists, rather than in the
        // constructor.
        setOutSideDismiss(true);
    }
}
