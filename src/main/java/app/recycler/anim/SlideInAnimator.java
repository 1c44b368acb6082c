/*
 * Row animation that slides a newly bound item up into place, starting one measured item height
 * below its rest position; a view measured at height 0 does not move.
 */
package app.recycler.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SlideInAnimator extends AnimationAdapter {

    public SlideInAnimator(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public final Animator[] createAnimators(View v) {
        return new Animator[]{
                ObjectAnimator.ofFloat(v, "translationY", (float) v.getMeasuredHeight(), 0f)
        };
    }
}
