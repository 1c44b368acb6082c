/*
 * Prompt shown when there is nothing to build a work from. Its close icon only dismisses. Its
 * confirm button dismisses, then starts MainActivity with the AI-video tab id if ActionRecorder's
 * handler is set, and in every case finishes the activity that AppBootstrap reports as current.
 * Views are bound in onViewCreated once the constructor has set the layout, and both buttons route
 * to onClick.
 */
package com.tormetra.libaitrailer.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libaitrailer.R;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.deepstorypostai.ui.MainActivity;

import app.activity.AppBootstrap;
import anim.AnimatorBuilder;
import sytevo.HomeTab;
import anim.AnimationType;
import razerdp.basepopup.BasePopupWindow;

/**
 * desc : 无资源去做作品的弹出提示
 */
public class PopNoWorksGoFunc extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmText;
    public ImageView closeImage;

    public PopNoWorksGoFunc(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_no_works_go_use_func);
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
        confirmText = contentView.findViewById(R.id.tv_ok);
        closeImage = contentView.findViewById(R.id.img_pop_close);
        closeImage.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeImage) {
            dismiss();
        } else if (view == confirmText) {
            // dismiss() runs first, whether or not the navigation below takes place.
            dismiss();
            //回到首页的AI视频页
            if (ActionRecorder.getInstance().handler != null) {
                Activity currentActivity = AppBootstrap.getCurrentActivity();
                Intent intent = new Intent(currentActivity, MainActivity.class);
                // The "pageId" extra carries HomeTab.AI_VIDEO's id for MainActivity to read.
                intent.putExtra("pageId", HomeTab.AI_VIDEO.id);
                currentActivity.startActivity(intent);
            }
            // This runs outside the handler check, so the current activity is finished whether or
            // not MainActivity was started.
            AppBootstrap.getCurrentActivity().finish();
        }
    }
}
