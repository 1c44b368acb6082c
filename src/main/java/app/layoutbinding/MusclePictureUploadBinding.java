/*
 * Bundles the views of an upload form under one ConstraintLayout: a picture upload widget, a video
 * upload view, a button, three edit fields, an image, a button bar and a title. Each field is
 * filled once by the constructor, and getRoot returns the first layout argument.
 */
package app.layoutbinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilabex.baselib.widgets.AiBoxFuncTestVideoUploadView;
import com.prilabex.baselib.widgets.AiMusclePictureUploadWidget;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MusclePictureUploadBinding implements ViewBinding {
    public final AiMusclePictureUploadWidget pictureUploadWidget;
    public final AiBoxFuncTestVideoUploadView videoUploadView;
    public final Button button;
    /**
     * The three edit fields take the three EditText arguments in order, first to nameEdit, then
     * secondEdit, then thirdEdit.
     */
    public final EditText nameEdit;
    public final EditText secondEdit;
    public final EditText thirdEdit;
    public final ImageView imageView;
    /**
     * The bar is a LinearLayoutCompat, not a ConstraintLayout, so code that expects the root
     * layout type cannot use it.
     */
    public final LinearLayoutCompat buttonBar;
    public final TextView titleText;
    
    
    // The root layout argument is the root that getRoot gives.
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Ten arguments map one-to-one onto the fields, and the first is kept only as rootView.
     */
    public MusclePictureUploadBinding(ConstraintLayout rootLayout , AiMusclePictureUploadWidget pictureWidget, AiBoxFuncTestVideoUploadView videoView, Button actionButton, EditText firstEdit, EditText secondEditText, EditText thirdEditText, ImageView image, LinearLayoutCompat layoutCompat, TextView textView ) {
      this.rootView = rootLayout;
        this.pictureUploadWidget = pictureWidget;
        this.videoUploadView = videoView;
        this.button = actionButton;
        this.nameEdit = firstEdit;
        this.secondEdit = secondEditText;
        this.thirdEdit = thirdEditText;
        this.imageView = image;
        this.buttonBar = layoutCompat;
        this.titleText = textView;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return rootView;
    }
}
