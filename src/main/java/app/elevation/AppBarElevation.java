/*
 * Builds a state-driven elevation animation for an app bar view. When the view is enabled,
 * liftable and not lifted, elevation animates to 0. When it is otherwise enabled, elevation
 * animates to the given value. In any other state it drops to 0 at once.
 */
package app.elevation;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

import com.google.android.material.R;

public final class AppBarElevation {
    public static final int[] stateListAnimatorAttrs = new int[]{android.R.attr.stateListAnimator};

    public static void applyElevation(View appBarLayout, float elevation) {
        // The Material resource duration is shared by both animated transitions, so they run at
        // the same speed.
        int appBarElevationDuration = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // StateListAnimator uses the first state set that matches, so this more specific entry
        // must come before the plain enabled one. The minus sign on state_lifted means that state
        // must be absent.
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted},
                ObjectAnimator.ofFloat(appBarLayout, "elevation", 0).setDuration(appBarElevationDuration));
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation).setDuration(appBarElevationDuration));
        // An empty state set matches any state, so this entry catches disabled views. A zero
        // duration makes the elevation drop to 0 with no animation.
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", 0).setDuration(0));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }
}
