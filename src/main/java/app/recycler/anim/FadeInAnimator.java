/*
 * Row animation that fades a newly bound item from fully transparent to opaque over the wrapping
 * adapter's duration.
 */
package app.recycler.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeInAnimator extends AnimationAdapter {

    public FadeInAnimator(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public final Animator[] createAnimators(View v) {
        return new Animator[]{
                ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
        };
    }
}
