/*
 * Offers one action. Tapping the close icon just dismisses the popup. Tapping the text button
 * dismisses it too and, when a listener is attached, reaches the AiTrailerMakeActivity held by
 * that listener and opens its text dialog, prefilled with the activity's current input. The
 * constructor inflates the layout, and the base popup then passes the view to onViewCreated, where
 * both click targets are bound to this class. AnimatorBuilder builds the show and dismiss
 * animations.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libaitrailer.AiTrailerMakeActivity;
import com.tormetra.libaitrailer.R;

import aimake.ReportAiVideoListener;
import anim.AnimatorBuilder;
import anim.AnimationType;
import razerdp.basepopup.BasePopupWindow;

public class PopLessUseAiBorn extends BasePopupWindow implements View.OnClickListener {

    public TextView useAiBornText;
    public ImageView closeImage;

    /**
     * The caller sets this before the text button is tapped; while it is null, the button only
     * closes the popup.
     */
    public BornActionListener bornListener;

    public PopLessUseAiBorn(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_less_use_ai_born);
    }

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

    @Override
    public void onViewCreated(View contentView) {
        useAiBornText = contentView.findViewById(R.id.tv_use_ai_born);
        closeImage = contentView.findViewById(R.id.img_pop_close);
        closeImage.setOnClickListener(this);
        useAiBornText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            //取消
            dismiss();
        } else if (view == useAiBornText) {
            // dismiss() runs before the null check, so it happens even when no listener is attached.
            dismiss();
            if (bornListener == null) return;

            // The listener is cast to ReportAiVideoListener, so it must be of that type or this
            // line throws ClassCastException.
            AiTrailerMakeActivity activity = ((ReportAiVideoListener) bornListener).activity;
            activity.showTextDialog(activity.getInputText());
        }
    }

    public interface BornActionListener {
    }
}
