/*
 * Forwards the end of an animation to the slide show activity by calling its onAnimationFinished;
 * other adapter events stay unhandled.
 */
package app.ppt.callback;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;
import com.prilabex.libaippt.ui.AiPPTShowActivity;

//动画结束监听
public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final AiPPTShowActivity activity;


    public AnimationEndListener(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.onAnimationFinished();
    }
}
