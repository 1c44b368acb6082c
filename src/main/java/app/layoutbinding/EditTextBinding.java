/*
 * Keeps the views of an editable-text screen: an edit field, an image and two text lines under one
 * ConstraintLayout. The constructor fills every final field once, and getRoot returns the layout
 * passed first.
 */
package app.layoutbinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditTextBinding implements ViewBinding {
    
    public final EditText editText;

    public final ImageView imageView;

    public final TextView titleText;
    
    public final TextView subtitleText;
    
    
    // The root layout argument is the root that getRoot gives.
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The first text argument becomes titleText and the second becomes subtitleText.
     */
    public EditTextBinding(ConstraintLayout rootLayout , EditText edit, ImageView image, TextView textView, TextView secondText) {
      this.rootView = rootLayout;
        this.editText = edit;
        this.imageView = image;
        this.titleText = textView;
        this.subtitleText = secondText;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return rootView;
    }
}
