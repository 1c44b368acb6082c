/*
 * Lets one binding class serve three layout variants by storing each variant's views in a shared
 * set of View-typed fields and recording in state which constructor built it. A caller must know
 * the variant before casting a field to its real type. For example, imageView holds an ImageView
 * in both typed constructors, but secondImage holds a RecyclerView in variant 0 and an ImageView
 * in variant 1. getRoot gives the same root layout for every variant.
 */
package app.layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class GroupBinding implements ViewBinding
{
    // Layout variant this binding was created for.
    public final int state;

    public final ConstraintLayout root;
    /**
     * These fields are typed as View because each variant stores a different widget type in them.
     */
    public final View imageView;
    public final View groupView;
    public final View linearView;
    public final TextView titleText;
    public final View secondImage;
    
    /**
     * The caller supplies the state value, so this is the only constructor that can produce a
     * variant other than 0 or 1.
     */
    public GroupBinding(int variant, View firstView, View secondView, View thirdView, View fourthView, TextView textView, ConstraintLayout rootLayout) {
        this.state = variant;
        this.root = rootLayout;
        this.groupView = firstView;
        this.imageView = secondView;
        this.secondImage = thirdView;
        this.titleText = textView;
        this.linearView = fourthView;
    }
    
    /**
     * Variant 0 stores the list in secondImage and the second text in linearView, so both fields
     * need a cast back to their real types.
     */
    public GroupBinding(ConstraintLayout rootLayout, ImageView image, ConstraintLayout innerLayout, RecyclerView list, TextView textView, TextView secondText) {
        this.state = 0;
        this.root = rootLayout;
        this.imageView = image;
        this.groupView = innerLayout;
        this.secondImage = list;
        this.titleText = textView;
        this.linearView = secondText;
    }

    /**
     * Variant 1 stores a Group in groupView, which is why that field cannot be typed as
     * ConstraintLayout.
     */
    public GroupBinding(ConstraintLayout rootLayout, Group group, ImageView firstImage, ImageView secondImageView, LinearLayout linearLayout, TextView textView) {
        this.state = 1;
        this.root = rootLayout;
        this.groupView = group;
        this.imageView = firstImage;
        this.secondImage = secondImageView;
        this.linearView = linearLayout;
        this.titleText = textView;
    }

    /**
     * Every case, and default for any other state, returns root, so the variant never changes the
     * result.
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
