/*
 * Shows a reminder popup whose three tappable views each dismiss it, and two of them then open a
 * follow-up popup. The content view is set in the constructor, and the views are looked up and
 * wired in onViewCreated. Show and dismiss animations come from an AnimatorBuilder configured by
 * type.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libaitrailer.R;

import anim.AnimatorBuilder;
import anim.AnimationType;
import app.activity.AppBootstrap;
import razerdp.basepopup.BasePopupWindow;

//提示上传作品弹窗
public class PopUploadRemind extends BasePopupWindow implements View.OnClickListener {

    /**
     * These stay null until onViewCreated assigns them.
     */
    public TextView tvGoUseFunc;
    public TextView tvOk;
    public ImageView imgPopClose;

    public PopUploadRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final Animator onCreateShowAnimator() {
        // A fresh builder is made on each call, so the show and dismiss animators are never
        // shared.
        AnimatorBuilder animUtils = new AnimatorBuilder();
        animUtils.with(AnimationType.SHOW);
        return animUtils.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimatorBuilder animUtils = new AnimatorBuilder();
        animUtils.with(AnimationType.DISMISS);
        return animUtils.toDismiss();
    }

    public final View onCreateContentView() {
        View contentView = createPopupById(R.layout.pop_upload_remind);
        return contentView;
    }

    @Override
    public final void onViewCreated(View contentView) {
        // The casts assume these layout ids are a TextView, a TextView and an ImageView; a
        // mismatch throws ClassCastException.
        tvGoUseFunc = (TextView) contentView.findViewById(R.id.tv_go_use_func);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        imgPopClose = (ImageView) contentView.findViewById(R.id.img_pop_close);

        tvGoUseFunc.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        imgPopClose.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Views are compared by identity, so only the three registered views react and any other
        // view is ignored.
        if (v == imgPopClose) {
            dismiss();
        } else if (v == tvGoUseFunc) {
            dismiss();
            // The next popup uses the activity that is current at tap time rather than the
            // constructor's context.
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            new PopNoWorksGoFunc(currentActivity).showPopupWindow();
        } else if (v == tvOk) {
            dismiss();
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            new PopUploadMaterial(currentActivity).showPopupWindow();
        }
    }
}
