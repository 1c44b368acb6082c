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

    public TextView tvGoUseFunc;
    public TextView tvOk;
    public ImageView imgPopClose;

    public PopUploadRemind(Context context) {
        super(context);
    }

    @Override
    public final Animator n() {
        AnimatorBuilder animUtils = new AnimatorBuilder();
        animUtils.with(AnimationType.SHOW);
        return animUtils.toShow();
    }

    @Override
    public final Animator p() {
        AnimatorBuilder animUtils = new AnimatorBuilder();
        animUtils.with(AnimationType.DISMISS);
        return animUtils.toDismiss();
    }

    @Override
    public final View l() {
        View contentView = e(R.layout.pop_upload_remind);
        return contentView;
    }

    @Override
    public final void s(View contentView) {
        tvGoUseFunc = (TextView) contentView.findViewById(R.id.tv_go_use_func);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        imgPopClose = (ImageView) contentView.findViewById(R.id.img_pop_close);

        tvGoUseFunc.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        imgPopClose.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Clicks are matched by reference against the views bound in s(). A click from any other
        // view does nothing. Every branch calls f() first.
        if (v == imgPopClose) {
            f();
        } else if (v == tvGoUseFunc) {
            f();
            // The next popup is built on the activity AppBootstrap reports as current at click
            // time, not on this popup's own context.
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            new PopNoWorksGoFunc(currentActivity).y();
        } else if (v == tvOk) {
            f();
            Activity currentActivity = AppBootstrap.getCurrentActivity();
            new PopUploadMaterial(currentActivity).y();
        }
    }
}
