package app.layoutbinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import v3.a_2;

/**
 * Holds typed child references only. There is no state and no getRoot.
 */
public final class EditTextBinding implements a_2 {
    
    public final EditText editText;

    public final ImageView imageView;

    public final TextView titleText;
    
    public final TextView subtitleText;
    
    
    // The root layout is not stored.
    public EditTextBinding(ConstraintLayout rootLayout , EditText edit, ImageView image, TextView textView, TextView secondText) {
        // The two TextView arguments are assigned in order, to titleText and then subtitleText.
        this.editText = edit;
        this.imageView = image;
        this.titleText = textView;
        this.subtitleText = secondText;
    }
}
