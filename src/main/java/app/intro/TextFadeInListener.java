/*
 * When the animation it listens to ends, makes the fragment's tip text visible and fades it in
 * over 300 ms.
 */
package app.intro;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import app.anim.base.AnimationListenerAdapter;

public class TextFadeInListener extends AnimationListenerAdapter {
    public final GuideGenderFragment fragment;

    public TextFadeInListener(GuideGenderFragment guideGenderFragment) {
        this.fragment = guideGenderFragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        // Visibility is set before the fade starts so the view is drawn during the animation.
        fragment.binding.tipText.setVisibility(View.VISIBLE);
        fragment.binding.tipText.startAnimation(alphaAnimation);
    }
}
