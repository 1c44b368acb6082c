/*
 * Keeps three views plus a variant number for a tab-and-frame layout. The typed constructor fixes
 * state at 2. The generic one takes state from its last argument, whatever its name suggests.
 * getRoot returns the root in all cases.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabFrameBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;

    /**
     * In variant 2 this holds the TextView argument.
     */
    public final View divider;
    public final View frame;

    public final View tabLayoutView;
    
    public final ConstraintLayout root;
    
    
    public TabFrameBinding(ConstraintLayout rootLayout, FrameLayout frameLayout, TabLayout tabLayout, TextView textView) {
        this.state = 2;
        this.root = rootLayout;
        this.frame = frameLayout;
        this.tabLayoutView = tabLayout;
        this.divider = textView;
    }
    
    /**
     * Argument order is frame, divider, tab view, which differs from the typed constructor's
     * frame, tab, text order.
     */
    public TabFrameBinding(ConstraintLayout rootLayout , View firstView, View secondView, View thirdView, int isPhoto) {
        this.state = isPhoto;
        this.root = rootLayout;
        this.frame = firstView;
        this.divider = secondView;
        this.tabLayoutView = thirdView;
    }

    /**
     * All branches return root.
     */
    public final ConstraintLayout getRoot() {
        switch(this.state)
        {
            default:
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
        }
    }
}
