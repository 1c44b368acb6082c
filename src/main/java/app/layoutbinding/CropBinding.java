package app.layoutbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;

import v3.a_2;

/**
 * No state and a single shape. All fields are typed, so no casts are needed.
 */
public final class CropBinding implements a_2 {
    public final ConstraintLayout root;


    public final CropImageView cropImageView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    // The first layout is not stored.
    public CropBinding(ConstraintLayout layout , ConstraintLayout cropLoadingLayout, CropImageView cropView, ImageView image, RecyclerView list, TextView textView ) {
        // root is the second layout argument, the one named cropLoadingLayout, not the first.
        this.root = cropLoadingLayout;
        this.cropImageView = cropView;
        this.imageView = image;
        this.recyclerView = list;
        this.titleText = textView;
    }
}
