/*
 * View binding for item layouts, filled in by one of two constructors. The first stores its
 * TextView as both icon and label. The second leaves label null, puts a FrameLayout in divider and
 * a plain View in icon. In both cases getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The chip image becomes container and the Space becomes divider.
     */
    public ItemLayoutBinding(ConstraintLayout root, ImageView ivTag1, ImageView ivTag2, ImageView ivChip, Space spacer, TextView tvLabel) {
        rootView = root;
        container = ivChip;
        primaryImage = ivTag1;
        secondaryImage = ivTag2;
        divider = spacer;
        icon = tvLabel;
        label = tvLabel;
    }
    /** The confirm text of the photo page (icon in its constructor); null in the other layout. */
    public TextView label;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final View container;
    public final View divider;
    public final View icon;
    /**
     * Here container holds a ConstraintLayout, and the last ImageView becomes secondaryImage.
     */
    public ItemLayoutBinding(ConstraintLayout root, ConstraintLayout ivChip, FrameLayout ivTag1, ImageView ivTag2, ImageView tvLabel, View spacer) {
        rootView = root;
        container = ivChip;
        divider = ivTag1;
        primaryImage = ivTag2;
        secondaryImage = tvLabel;
        icon = spacer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
