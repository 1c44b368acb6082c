/*
 * A reminder popup with AnimatorBuilder show and dismiss animations that closes itself two seconds
 * after being shown, using a handler on the main looper.
 */
package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.VipPayActivity;

import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopCountLimitRemind extends BasePopupWindow {

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept as one stored Runnable so removeCallbacks can find and cancel the exact task posted by
     * an earlier show.
     */
    private final Runnable dismissTask = this::dismiss;

    public PopCountLimitRemind(VipPayActivity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_create_count_limit);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // Every call schedules f on the main looper 2000 ms after the superclass showPopupWindow() runs.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, 2000);
    }
}
