/*
 * Holds direct references to the views of one screen whose outer view is a ConstraintLayout: an
 * inner layout, a crop view, an image, a list and a title text. The constructor stores each
 * argument in a final field, and getRoot returns the outer layout so the host can attach it.
 */
package app.layoutbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CropBinding implements ViewBinding {
    /**
     * Holds the second layout argument, an inner layout, not the view that getRoot returns.
     */
    public final ConstraintLayout root;


    public final CropImageView cropView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    // The first layout argument is the root that getRoot gives.
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Arguments are stored in the order given, so the first two layouts must not be swapped.
     */
    public CropBinding(ConstraintLayout layout , ConstraintLayout cropLoadingLayout, CropImageView cropView, ImageView image, RecyclerView list, TextView textView ) {
      this.rootView = layout;
        this.root = cropLoadingLayout;
        this.cropView = cropView;
        this.imageView = image;
        this.recyclerView = list;
        this.titleText = textView;
    }

    @Override
    public final ConstraintLayout getRoot() {
      return rootView;
    }
}
