/*
 * Binds a frame view, a title text and a tab view under a ConstraintLayout. state comes from the
 * caller, or is fixed at 2 by the typed constructor. getRoot returns the same root for every
 * state.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;

    public final ConstraintLayout root;

    /**
     * The last argument is stored as state unchanged, so any int is accepted.
     */
    public TabBinding(ConstraintLayout rootLayout , View view, TextView textView, View secondView, int five) {
        this.state = five;
        this.root = rootLayout;
        this.frame = view;
        this.titleText = textView;
        this.tabLayoutView = secondView;
    }
    
    /**
     * Declared after the first constructor, which Java allows; both constructors assign all three.
     */
    public  final View frame;
    public  final TextView titleText;
    public  final View tabLayoutView;
    
    /**
     * Fixes state at 2 and keeps the real FrameLayout and TabLayout as plain Views.
     */
    public TabBinding(ConstraintLayout rootLayout, FrameLayout frameLayout, TabLayout tabLayout, TextView textView ) {
        this.state = 2;
        this.root = rootLayout;
        this.frame = frameLayout;
        this.tabLayoutView = tabLayout;
        this.titleText = textView;
    }

    /**
     * Every case, and default, returns root.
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
