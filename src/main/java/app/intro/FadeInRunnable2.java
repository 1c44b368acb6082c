/*
 * Fades an image view and a text view in together when run. Two alpha animators from 0 to 1 are
 * grouped in one AnimatorSet, so both start and finish at the same moment. A listener makes both
 * views VISIBLE as the set starts, so callers can keep them hidden until the fade begins. All work
 * happens in run, so the object can be posted to a Handler or a view.
 */
package app.intro;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;

/**
 * 动画效果
 */
public final class FadeInRunnable2 implements Runnable {
    public final View imageView;
    public final View textView;

    public FadeInRunnable2(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void run() {
        ObjectAnimator fadeInImage = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        ObjectAnimator fadeInText = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeInImage, fadeInText);

        // 设置动画持续时间
        animatorSet.setDuration(400);

        // 设置动画监听器
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animationStart, boolean isReverse) {
                super.onAnimationStart(animationStart, isReverse);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }
        });
        // 启动动画
        animatorSet.start();
    }
}
