/*
 * Binds a group, a divider-like view and two texts under a ConstraintLayout, with a caller-set
 * variant in state. The typed constructor forwards to the general one with state 0, passing its
 * arguments in a different order. getRoot returns the root for any state.
 */
package app.layoutbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    // Layout variant this binding was created for.
    public final int state;
    public final ViewGroup groupView;
    public final ConstraintLayout root;

    public final View divider;
    public final TextView titleText;

    public final TextView subtitleText;
    
    // The image view is accepted but not stored.
    public RecyclerBinding(ConstraintLayout rootLayout, ViewGroup group, ImageView image, View view, TextView textView, TextView secondText, int second) {
        // The last argument becomes state as given, with no range check.
        this.state = second;
        this.root = rootLayout;
        this.groupView = group;
        this.divider = view;
        this.titleText = textView;
        this.subtitleText = secondText;
    }

    public RecyclerBinding(ConstraintLayout rootLayout, ImageView image, ConstraintLayout innerLayout, RecyclerView list, TextView textView, TextView secondText) {
        // Calls the general constructor with innerLayout as the group and the RecyclerView as the
        // divider, so divider holds the list in this variant.
        this(rootLayout, innerLayout, image, list, textView, secondText, 0);
    }

    /**
     * Cases 0 and 1 and default all return root.
     */
    public final ConstraintLayout getRoot() {
        switch(this.state)
        {
            default:
            case 0:
                return this.root;

            case 1:
                return this.root;
        }
    }
}
