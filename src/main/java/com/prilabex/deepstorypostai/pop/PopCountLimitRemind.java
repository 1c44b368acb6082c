package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

import anim.AnimatorBuilder;
import anim.AnimationPreset;

import razerdp.basepopup.BasePopupWindow;

/**
 * Reminder shown from the VIP pay screen.
 */
public class PopCountLimitRemind extends BasePopupWindow {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public PopCountLimitRemind(VipPayActivity context) {
        super(context);
    }

    @Override
    public final View l() {
        return e(R.layout.pop_create_count_limit);
    }

    @Override
    public final Animator n() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(AnimationPreset.DEFAULT);
        return builder.toShow();
    }

    @Override
    public final Animator p() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.withConfig(AnimationPreset.DEFAULT);
        return builder.toDismiss();
    }

    @Override
    public final void y() {
        super.y();
        // Every call schedules f on the main looper 2000 ms after the superclass y() runs.
        handler.postDelayed(this::f, 2000);
    }
}
