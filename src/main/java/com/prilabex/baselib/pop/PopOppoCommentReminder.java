/*
 * Asks the user to leave an app-store review, showing a looping Lottie animation and the launcher
 * icon. Every logged action name embeds the source field. Showing logs "show"+source+"_comment",
 * the go button logs "go"+source+"_comment", and the cancel button or a back press logs
 * "cancel"+source+"_comment". The go button checks connectivity first and then opens the market
 * comment page through AppCommentHelper.
 */
package com.prilabex.baselib.pop;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.AppCommentHelper;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.ImageLoader;

import java.lang.ref.WeakReference;

import anim.AnimatorBuilder;
import anim.AnimationType;

import razerdp.basepopup.BasePopupWindow;

public class PopOppoCommentReminder extends BasePopupWindow implements View.OnClickListener {

    public final AppCommentHelper helper;
    /**
     * Inserted between the verb and "_comment" in each logged name, so a source of "X" gives
     * "goX_comment". It starts empty, which gives plain names such as "go_comment".
     */
    public String source;

    public ImageView logoImage;
    public TextView goButton;
    public TextView cancelButton;
    public TextView contentText;
    public LottieAnimationView lottieView;

    public PopOppoCommentReminder(Application application) {
        super(application);
        setContentView(onCreateContentView());
        Context context  = new WeakReference<>(application).get();
        helper = AppCommentHelper.getInstance();
        AppPrefs prefs = AppPrefs.getInstance();
        setOutSideDismiss(false);
        setBackPressEnable(false);
        source = "";
    }


    @Override
    public void onClick(View v) {

        // Dismissing first means the popup closes even when the network check below fails and
        // returns early.
        dismiss();

        if (v == goButton){
            Context con = getContext();

            // Without a network, only a short toast is shown, and nothing is logged.
            if(!CommonUtils.isNetworkAvailable(con)){
                Toast.makeText(con, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            AppCommentHelper.goToMarketComment();

            UserManage.logAction(con,"go"+source+"_comment");

        }else if(v == cancelButton){
            UserManage.logAction(getContext(),"cancel"+source+"_comment");
        }
    }

    @Override
    public void onViewCreated(View contentView) {

        logoImage = contentView.findViewById(R.id.img_logo);
        goButton = (TextView) contentView.findViewById(R.id.tv_go_comment);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        lottieView = contentView.findViewById(R.id.lottie_comment);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_after_moment);
        goButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        LottieAnimationView animationView = lottieView;

        Context context = getContext();

        String json;
        if (context != null) {

            // The animation asset name comes from a format string filled in with "comment". A null
            // context leaves json null.
            json = context.getString(R.string.format_lottie_name_anim_json, "comment");
        } else {
            json = null;

        }

        if (animationView != null) {
            animationView.setAnimation(json);
        }

        if (animationView != null) {
            animationView.setRepeatCount(LottieDrawable.INFINITE);
        }

        // If the animation view is missing, the null-guarded setup above is skipped and execution
        // ends here in a NullPointerException rather than quietly skipping playback.
        if (animationView == null) {
            throw new NullPointerException("请调用 lottie(LottieAnimationView) 以配置您的 LottieAnimationView");
        }

        animationView.playAnimation();

        ImageLoader.loadImage(getContext(),logoImage, R.mipmap.ic_launcher);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Logged only after super.showPopupWindow() returns.
        UserManage.logAction(getContext(),"show"+source+"_comment");
    }

    @Override
    public boolean onBackPressed() {
        // A back press is logged the same way as the cancel button. The return value is left to
        // the superclass.
        UserManage.logAction(getContext(),"cancel"+source+"_comment");
        return super.onBackPressed();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.DISMISS);
        return builder.toDismiss();
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimationType.SHOW);
        return builder.toShow();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_oppo_comment_reminder);
    }
}
