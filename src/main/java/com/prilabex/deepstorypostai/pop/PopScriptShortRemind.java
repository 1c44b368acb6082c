/*
 * Reminds the user about a short script in a tinted popup with custom show and dismiss animations,
 * an action button and a close button. Any tap closes it. If a listener is set, the action button
 * then reaches the AiVideoAnswerActivity held by that listener and has it show a text dialog built
 * from its own dialog text.
 */
package com.prilabex.deepstorypostai.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.ui.AiVideoAnswerActivity;
import com.prilabex.deepstorypostai.ui.VideoAnswerShortScriptListener;

import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopScriptShortRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView actionButton;
    public ImageView closeButton;
    /**
     * Typed as the empty ShortRemindListener but used only as a VideoAnswerShortScriptListener;
     * any other implementation fails the cast in onClick with a ClassCastException.
     */
    public ShortRemindListener listener;

    /**
     * Both animators come from an AnimatorBuilder set to the matching AnimationType, and a new
     * builder is made on each call.
     */
    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    public PopScriptShortRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.black_modal_green_color));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_script_short_remind);
    }

    @Override
    public void onViewCreated(View parentView) {
        actionButton = (TextView) parentView.findViewById(2131364605);
        closeButton = (ImageView) parentView.findViewById(R.id.iv_dismiss);

        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // dismiss() runs for every click, before the action branch.
        dismiss();

        if (view == actionButton) {
            if (listener == null){
                return;
            }
            // The marker interface has no methods, so the action reaches the activity through the
            // concrete listener's field.
            AiVideoAnswerActivity activity = ((VideoAnswerShortScriptListener) listener).activity;
            activity.showTextDialog(activity.buildDialogText());
        }
    }

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface ShortRemindListener {

    }
}
