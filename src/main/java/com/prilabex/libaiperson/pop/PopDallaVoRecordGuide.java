/*
 * Shows a record guide popup with a close button, a record-now button and a "don't remind me"
 * checkbox. Checkbox changes are written straight into the user bean and saved. Record-now
 * dismisses the popup and launches RecordMeiyanVideoActivity from the activity AppBootstrap
 * currently tracks. Show and dismiss use animators built by AnimatorBuilder.
 */
package com.prilabex.libaiperson.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.AppBootstrap;

import anim.AnimatorBuilder;

import anim.AnimationType;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.libaiperson.R;
import com.prilabex.libaiperson.RecordMeiyanVideoActivity;

import app.callbacks.ToastHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopDallaVoRecordGuide extends BasePopupWindow implements View.OnClickListener,
                                                                       CompoundButton.OnCheckedChangeListener {
    public TextView recordNowButton;
    public ImageView closeButton;
    public CheckBox notRemindCheckBox;
    public TextView notRemindText;

    public PopDallaVoRecordGuide(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onClick(View v) {
        // Tapping the label flips the checkbox, which fires onCheckedChanged, so the label and the
        // box itself save the setting through the same path.
        if (v == notRemindText) {
            notRemindCheckBox.setChecked(!notRemindCheckBox.isChecked());
        } else if (v == closeButton) {
            dismiss();
        } else if (v == recordNowButton) {
            dismiss();
            // The launch uses the current activity from AppBootstrap rather than the popup's own
            // context.
            Activity activity = AppBootstrap.getCurrentActivity();
            ToastHelper.launchActivity(activity, RecordMeiyanVideoActivity.class);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is saved at once with no batching, so toggling twice writes the bean twice
        // and the last state wins.
        UserManage.getUserBean().isNotRemindRecordGuide = isChecked;
        UserManage.saveUserBean();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_person_record_guide);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        recordNowButton = contentView.findViewById(R.id.tv_record_now);
        notRemindCheckBox = contentView.findViewById(R.id.cb_not_remind);
        notRemindText = contentView.findViewById(R.id.tv_not_remind);

        closeButton.setOnClickListener(this);
        notRemindText.setOnClickListener(this);
        recordNowButton.setOnClickListener(this);

        // The checked listener is attached last, after all views are bound, because
        // onCheckedChanged only touches the user bean.
        notRemindCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // The show animator is built from AnimationType.SHOW, and onCreateDismissAnimator mirrors
        // it with DISMISS.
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
}
