/*
 * Fades two views in together from fully transparent to opaque over 400 ms when run, and makes
 * both visible only once the fade starts.
 */
package app.intro;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;

public class FadeInRunnable implements Runnable {

    /**
     * Typed as plain View because only alpha and visibility are touched; the constructor still
     * limits callers to an image view and a text view.
     */
    public final View image;
    public final View label;

    public FadeInRunnable(ImageView image, TextView label) {
        this.image = image;
        this.label = label;
    }
    @Override
    public void run() {
        // 创建渐变动画
        ObjectAnimator fadeInImageAnimator = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);
        ObjectAnimator fadeInRunnableLabelAnimator = ObjectAnimator.ofFloat(label, "alpha", 0f, 1f);

        // 创建 AnimatorSet 并添加动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeInImageAnimator, fadeInRunnableLabelAnimator);

        // 设置动画时间为400毫秒
        animatorSet.setDuration(FadeInRunnable.DURATION);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                // Visibility is switched on at animation start rather than in the constructor, so
                // the views show up only while alpha is being driven from 0.
                image.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
            }
        });
        // 开始动画
        animatorSet.start();
    }

    /**
     * In milliseconds; it applies to both animators at once through the set's setDuration.
     */
    private static final int DURATION = 400;
}
