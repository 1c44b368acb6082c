/*
 * CoordinatorLayout behavior that lifts a BaseCircleIndicator above any Snackbar overlapping it.
 * layoutDependsOn registers each Snackbar layout as a dependency. onDependentViewChanged
 * recomputes the indicator's vertical offset from those Snackbars whenever one moves.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Snackbar 出现时上移指示器
 */
public class SnackbarBehavior extends CoordinatorLayout.Behavior {
    public SnackbarBehavior() {
    }

    /**
     * The cast requires the child to be a BaseCircleIndicator; attaching this behavior to another
     * view throws ClassCastException.
     */
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // 该行为只用于指示器
        BaseCircleIndicator indicator = (BaseCircleIndicator) child;
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        View indicator = (BaseCircleIndicator) child;
        // Starting from 0 and taking the minimum means the indicator only ever moves up. Example:
        // a Snackbar 120 px tall at translation 0 gives -120, lifting the indicator by the full
        // height; while the Snackbar slides in at translation 60, the lift is 60.
        float translationY = 0.0f;
        List<View> dependencies = parent.getDependencies(indicator);
        for (int i = 0, z = dependencies.size(); i < z; i++) {
            View dependency1 = dependencies.get(i);
            if (dependency1 instanceof Snackbar.SnackbarLayout) {
                // Both must be visible; edges that merely touch count as overlapping.
                boolean overlap = parent.doViewsOverlap(indicator, dependency1);
                if (overlap) {
                    translationY = Math.min(translationY, dependency1.getTranslationY() - dependency1.getHeight());
                }
            }
        }
        indicator.setTranslationY(translationY);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }

    public SnackbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
