package app.ppt.callback;

import android.animation.Animator;

import app.anim.base.AnimatorListenerAdapter2;
import com.prilabex.libaippt.ui.AiPPTShowActivity;

//动画结束监听
public final class AnimationEndListener extends AnimatorListenerAdapter2 {

    public final AiPPTShowActivity activity;


    public AnimationEndListener(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.onAnimationFinished();
    }
}
