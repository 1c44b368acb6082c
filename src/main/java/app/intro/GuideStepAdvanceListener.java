/*
 * Advances the guide activity's step index at the end of each step animation. It then either
 * animates the next step or, after the last step, posts a delayed task to the activity's handler.
 */
package app.intro;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;
import com.tormetra.libaitrailer.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.ui.guide.GuideActivity;

public class GuideStepAdvanceListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;

    public GuideStepAdvanceListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GuideActivity guideActivity = activity;
        // The index is shared with the activity and is incremented before the check. For example,
        // with 3 layouts the end of the third step makes it 3 and stops the chain.
        guideActivity.currentIndex++;
        // After the last step, continue with a delay; otherwise animate the next step
        if (guideActivity.currentIndex == guideActivity.layouts.size()) {
            // The task is posted 200 ms after the last step ends.
            activity.handler.postDelayed(new UiActionRunnable(1000, activity, 4), 200L);
        } else {
            GuideActivity.animateStep(activity);
        }
    }
}
